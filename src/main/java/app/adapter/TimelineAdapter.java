/*
 * Shows LogItem entries as a timeline that mixes header rows with file rows. getItemViewType maps
 * tag 0 to titleType and tag 1 to contentType, and onCreateViewHolder inflates the matching layout
 * for that type. onBindViewHolder sets a time description for headers. For file rows it sets the
 * file name and loads an icon with Glide. The icon's source object depends on the file type, so
 * the thumbnail is cast separately in each case.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;

public class TimelineAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    private List<LogItem> items;
    /**
     * View type for header rows, matched against item tag 0.
     */
    private int titleType = 0;
    /**
     * View type for file rows, matched against item tag 1.
     */
    private int contentType = 1;
    private Context context;

    public TimelineAdapter(Context context, List<LogItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, tag 0 gives titleType 0, tag 1 gives contentType 1, and any other tag gives
        // -1.
        return items.get(position).getTag() == 0? titleType : (items.get(position).getTag() == 1? contentType : -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == titleType){
            view = LayoutInflater.from(context).inflate(R.layout.item_timeline_title, null);
        }
        if(viewType == contentType){
            view = LayoutInflater.from(context).inflate(R.layout.item_timeline_content, null);
        }
        // One holder class serves both layouts; only the views that belong to the bound row kind
        // are used.
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        TimelineViewHolder viewHolder = (TimelineViewHolder)holder;
        // Compares the tag with titleType, which is 0, so every item whose tag is not 0 is bound
        // as a file row.
        if(items.get(position).getTag() == titleType){
            viewHolder.titleView.setText(items.get(position).getTimeDescribe());
        }
        else{
            viewHolder.nameView.setText(items.get(position).getFileName());
            // Any file type other than 5, 3, 4 or 6 makes no Glide request for the icon.
            switch(items.get(position).getFileType()){
                // music: the thumbnail is a cover bitmap
                case 5:
                    // The item must hold a Bitmap for type 5; any other object throws
                    // ClassCastException here.
                    Bitmap bitmap = (Bitmap)items.get(position).getThumbnail();
                    GlideApp.with(context).load(bitmap).placeholder(R.drawable.music).into(viewHolder.iconView);
                    break;
                // image: the thumbnail is a file path
                case 3:
                    String imagePath = (String)items.get(position).getThumbnail();
                    GlideApp.with(context).load(imagePath).placeholder(R.drawable.image).into(viewHolder.iconView);
                    break;
                // video: the thumbnail is a file path
                case 4:
                    String videoPath = (String) items.get(position).getThumbnail();
                    GlideApp.with(context).load(videoPath).placeholder(R.drawable.video).into(viewHolder.iconView);
                    break;

                // document
                case 6:
                    // Documents have no per-item thumbnail and always load the same fixed
                    // drawable.
                    GlideApp.with(context).load(R.drawable.doc).into(viewHolder.iconView);
                    break;
            }
        }
    }

    @Override
    public int getItemCount () {
        // Counts header and file rows together, since both live in one list.
        return items.size();
    }

    class TimelineViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private TextView titleView, nameView;

        public TimelineViewHolder(View view) {
            super(view);
            titleView =  view.findViewById(R.id.title);
            nameView = view.findViewById(R.id.program_name);
            iconView = view.findViewById(R.id.icon);
        }
    }
}
