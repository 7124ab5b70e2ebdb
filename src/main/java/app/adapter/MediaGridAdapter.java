/*
 * Binds one of four lists to a grid of thumbnail cells, chosen by mediaKind and type. mediaKind 0
 * shows images or imageFolders, and mediaKind 1 shows videos or videoFolders. getItemCount and
 * onBindViewHolder apply the same selection, so the count always comes from the list being bound.
 * Each cell loads its thumbnail with Glide behind a placeholder drawable. It shows the select icon
 * only for entries whose isSelect is true, and sets a title text.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.Video;

public class MediaGridAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    private List<Image> images;
    private List<SelectableRecord> imageFolders;
    private List<Video> videos;
    private List <SelectableMedia> videoFolders;
    /**
     * Picks which list of the chosen media kind is shown, compared with AppConstants values in
     * both onBindViewHolder and getItemCount.
     */
    private int type;
    /**
     * 0 selects images and image folders, 1 selects videos and video folders, and any other value
     * shows an empty grid.
     */
    private int mediaKind;

    // context
    private Context context;

    /**
     * The lists are kept by reference, not copied. Only the one picked by mediaKind and type is
     * ever read, so the others are never dereferenced.
     */
    public MediaGridAdapter (Context context, List<Image> images, List<SelectableRecord> imageFolders, List<Video> videos,
                             List <SelectableMedia> videoFolders, int type, int mediaKind){
        this.context = context;
        this.images = images;
        this.imageFolders = imageFolders;
        this.videos = videos;
        this.type = type;
        this.mediaKind = mediaKind;
        this.videoFolders = videoFolders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // Every cell uses the same layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.select_recycleview_grid_3, null);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MediaViewHolder.
        MediaViewHolder viewHolder = (MediaViewHolder)holder;
        // display images
        if(mediaKind == 0){
            if (type == AppConstants.STATE_IDLE) {
                GlideApp.with(context).load(images.get(position).getImagePath()).placeholder(R.drawable.image).into(viewHolder.thumbnail);
                // Both branches set the icon's visibility because holders are recycled. A cell
                // reused from a selected item would otherwise keep showing its icon.
                if(images.get(position).isSelect()){
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(images.get(position).getImageName());
            }
            // display imageFolders
            if (type == AppConstants.STATE_LOADING) {
                // Image folder cells use the image placeholder, like single images.
                GlideApp.with(context).load(imageFolders.get(position).getModifiedTime()).placeholder(R.drawable.image).into(viewHolder.thumbnail);
                if(imageFolders.get(position).isSelect()){
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(imageFolders.get(position).getSize());
            }
        }
        else if (mediaKind == 1){
            // display videos
            if (type == AppConstants.STATE_SUCCESS) {
                GlideApp.with(context).load(videos.get(position).getPath()).placeholder(R.drawable.video).into(viewHolder.thumbnail);
                if(videos.get(position).isSelect()){
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(videos.get(position).getName());
            }
            // display videoFolders
            if (type == AppConstants.STATE_FAILED) {
                // Video folder cells use the video placeholder, like single videos.
                GlideApp.with(context).load(videoFolders.get(position).getModifiedTime()).placeholder(R.drawable.video).into(viewHolder.thumbnail);
                if(videoFolders.get(position).isSelect()){
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(videoFolders.get(position).getSize());
            }
        }


    }

    @Override
    public int getItemCount () {
        if(mediaKind == 0){
            // images
            if (type == AppConstants.STATE_IDLE) {
                return images.size();
            }
            // image folders
            else if (type == AppConstants.STATE_LOADING) {
                return imageFolders.size();
            }
        }
        else if(mediaKind == 1){
            // videos
            if (type == AppConstants.STATE_SUCCESS) {
                return videos.size();
            }
            // videoFolders
            else if (type == AppConstants.STATE_FAILED) {
                return videoFolders.size();
            }
        }

        // Any other pairing of mediaKind and type yields no items, so onBindViewHolder is never
        // called for it.
        return 0;
    }

    /**
     * Looks up the thumbnail, the select icon and the title view once for each inflated cell.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumbnail;
        private TextView titleView;
        private AppCompatImageView selectIcon;

        public MediaViewHolder(View view) {
            super(view);
            thumbnail =  view.findViewById(R.id.iv);
            selectIcon = view.findViewById(R.id.iv_select);
            titleView = view.findViewById(R.id.tv);
        }
    }
}
