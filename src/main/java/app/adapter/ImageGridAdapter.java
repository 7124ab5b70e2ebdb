/*
 * Shows a grid of Image entries, each cell with a rounded thumbnail loaded from the image path,
 * the image name and its modification time as a ready-made string.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.view.customview.ZQImageViewRoundOval;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Image> images;

    public ImageGridAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root layout parameters from the XML are not applied to the cell.
        View view = LayoutInflater.from(context).inflate(R.layout.file_recycleview_grid_2,null);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder h = (ImageViewHolder) holder;
        String name = images.get(position).getImageName();
        String time = images.get(position).getModfiyTime();
        String path = images.get(position).getImagePath();
        h.image.setType(ZQImageViewRoundOval.TYPE_ROUND);
        h.image.setRoundRadius(10);
        // override(150,150) has Glide decode each thumbnail at 150 by 150 pixels whatever the cell
        // size, and the placeholder shows until loading ends.
        GlideApp.with(context).load(path).placeholder(R.drawable.image).override(150,150).into(h.image);
        h.name.setText(name);
        // The time string is shown as stored, with no formatting.
        h.time.setText(time);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ZQImageViewRoundOval image;
        private TextView name;
        private TextView time;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ZQImageViewRoundOval) itemView.findViewById(R.id.iv);
            name = (TextView) itemView.findViewById(R.id.tv);
            time = (TextView) itemView.findViewById(R.id.tv1);
        }
    }

}
