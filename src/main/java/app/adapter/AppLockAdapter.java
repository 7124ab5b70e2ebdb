/*
 * Shows a list of AppInfo items as rows, one row per item. onCreateViewHolder inflates the row
 * layout and the view holder finds its icon, title and lock views once; onBindViewHolder then
 * fills them for a position. Glide loads the app icon with a placeholder, the title shows the APK
 * path, and the lock image follows the item's isSelect flag. The item count is the list's size, so
 * the list must not be null.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;

public class AppLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppInfo> items;
    private int tag;
    private List<AppLockBean> appLocks;

    public AppLockAdapter(Context context, List<AppInfo> items, int tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
        // The app-lock rows are read once here from the DAO; this adapter never reads them again.
        appLocks = FileManagerApplication.getAppLockBeanDao().queryBuilder().list();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_applcok_recycle, null);
        return new AppLockViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLockViewHolder viewHolder = (AppLockViewHolder) holder;
        GlideApp.with(context)
                .load(items.get(position).getIcon())
                .placeholder(R.drawable.app)
                .into(viewHolder.icon);
        viewHolder.title.setText(items.get(position).getApkPath());
        // Selected items get the closed-lock image and the others the open one. The image is set
        // on every bind, so a recycled row never keeps the previous item's state.
        viewHolder.lockIcon.setImageResource(items.get(position).isSelect() ? R.drawable.lock : R.drawable.open_lock);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AppLockViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ImageView lockIcon;

        public AppLockViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.tv);
            lockIcon = itemView.findViewById(R.id.lock);
        }
    }
}
