/*
 * Lists scan result summaries, each row with a color swatch, a name and a line of text. It uses
 * the same ItemSummary type as HomeAdapter, but reads getCategory as a color and fills the text
 * line from getIconPath.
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

public class ScanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ItemSummary> items;

    public ScanResultAdapter(Context context, List<ItemSummary> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.scan_recycleview, null);
        return new ScanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanViewHolder h = (ScanViewHolder) holder;
        // getCategory is used here as a color value, unlike HomeAdapter, which uses it as a
        // drawable id.
        h.image.setBackgroundColor(items.get(position).getCategory());
        h.name.setText(items.get(position).getName());
        h.num.setText(items.get(position).getIconPath());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ScanViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView num;

        public ScanViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
        }
    }

}
