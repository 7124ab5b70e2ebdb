/*
 * Shows a three-column selection grid of MediaItem photos. Each cell loads its image from the
 * item's path and shows a check icon only when the item's isSelect is true. Selection is read from
 * the items on each bind, so a change shows only after the item is updated and the adapter is
 * notified.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import manager.lhy.com.filemanager.R;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MediaItem> photos;

    public PhotoAdapter(Context context, List<MediaItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.select_recycleview_grid_3, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder h = (PhotoViewHolder) holder;

        String p = photos.get(position).getPath();
        GlideApp.with(context).load(p).placeholder(R.drawable.image).into(h.image);
        // Both branches set the visibility, because a reused holder would otherwise keep the
        // previous item's check icon.
        if (!photos.get(position).isSelect()) {
            h.selectIcon.setVisibility(View.GONE);
        } else {
            h.selectIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private AppCompatImageView selectIcon;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv);
            selectIcon = (AppCompatImageView) view.findViewById(R.id.iv_select);

        }
    }

}
