/*
 * One adapter serves seven media categories, chosen by viewType: 0 images, 1 videos, 2 audios, 3
 * apps, 4 docs, 5 archives, 6 downloads. getItemCount and onBindViewHolder both read the list for
 * that category, so only the list matching viewType needs data. Each bind fills the title and date
 * text and has Glide load a 150x150 thumbnail. Images, videos, audios and apps get placeholders;
 * docs, archives and downloads get fixed drawables. The title, date, bitmap and imagePath fields
 * are scratch values shared by all binds.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.view.customview.AutoSplitTextView;
import manager.lhy.com.filemanager.view.customview.ZQImageViewRoundOval;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Image> images;
    private List<Video> videos;
    private List<DocumentItem> audios;
    private List<FileItem> apps;
    private List<FileItem> docs = new ArrayList<>();
    private List<FileItem> archives = new ArrayList<>();
    private List<File> downloads;
    private Context context;
    private int viewType;
    private boolean gridMode;

    public FileListAdapter(Context context, List<Image> images, List<Video> videos, List<DocumentItem> audios, List<FileItem> apps, List<FileItem> docs, List<FileItem> archives, List<File> downloads,boolean gridMode,int viewType) {
        this.context = context;
        this.images = images;
        this.videos = videos;
        this.audios = audios;
        this.apps = apps;
        this.docs = docs;
        this.archives = archives;
        this.downloads = downloads;
        this.gridMode = gridMode;
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int mode) {
        // In grid mode, images and videos use the grid_2 layout and every other category uses
        // grid_3. List mode uses the linear layout for all categories.
        int layout = gridMode ? (viewType == 0||viewType == 1)?R.layout.file_recycleview_grid_2:R.layout.file_recycleview_grid_3 : R.layout.file_recycleview_linear;
        View root = LayoutInflater.from(context).inflate(layout, null);
        return new FileViewHolder(root);
    }

    /**
     * Every viewType branch sets title and date before they reach the views, so no text carries
     * over from the previous row.
     */
    private String title;
    private String date;
    private Bitmap bitmap;
    private String imagePath;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.thumbnail.setType(1);
        viewHolder.thumbnail.setRoundRadius(10);
        // The branches are separate if statements, but viewType matches at most one of them.
        if (viewType == 0) {
            title = images.get(position).getImageName();
            date = images.get(position).getModfiyTime();
            imagePath = images.get(position).getImagePath();
            GlideApp.with(context).load(imagePath)
                    .placeholder(R.drawable.image)
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 1) {
            title = videos.get(position).getName();
            // The stored date is read as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm:ss"
            // by Counter.formatDateTime.
            date = Counter.formatDateTime(Long.valueOf(videos.get(position).getDate()));
            GlideApp.with(context).load(videos.get(position).getPath())
                    .placeholder(R.drawable.video)
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 2) {
            title = audios.get(position).getName();
            date = Counter.formatDateTime(Long.valueOf(audios.get(position).getDate()));
            bitmap = audios.get(position).getBitmap();
            GlideApp.with(context).load(bitmap)
                    .placeholder(R.drawable.music)
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 3) {
            // Apps, docs and archives already carry a modified-time string, so no formatting is
            // needed.
            date = apps.get(position).getFileModifiedTime();
            title = apps.get(position).getFileName();
            // The app icon must be a BitmapDrawable or this cast throws ClassCastException; a null
            // drawable passes the cast.
            BitmapDrawable drawable = (BitmapDrawable) apps.get(position).getDrawable();
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
            GlideApp.with(context).load(drawable)
                    .placeholder(R.drawable.app)
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 4) {
            date = docs.get(position).getFileModifiedTime();
            title = docs.get(position).getFileName();
            // Boxing the resource id as an Integer makes Glide load it as a drawable resource.
            GlideApp.with(context).load(Integer.valueOf(R.drawable.doc))
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 5) {
            date = archives.get(position).getFileModifiedTime();
            title = archives.get(position).getFileName();
            GlideApp.with(context).load(Integer.valueOf(R.drawable.yasuo))
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        if (viewType == 6) {
            date = Counter.formatDateTime(Long.valueOf(downloads.get(position).lastModified()));
            title = downloads.get(position).getName();
            GlideApp.with(context).load(Integer.valueOf(R.drawable.download))
                    .override(150, 150)
                    .into(viewHolder.thumbnail);
        }
        viewHolder.titleView.setText(title);
        viewHolder.dateView.setText(date);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Null lists count as zero items for categories 0 to 5. Downloads has no null check, so
        // viewType 6 needs a non-null list. A viewType outside 0 to 6 gives no rows.
        if (viewType == 0) {
            if (images != null)
                size = images.size();
        } else if (viewType == 1) {
            if (videos != null)
                size = videos.size();
        } else if (viewType == 2) {
            if (audios != null)
                size = audios.size();
        } else if (viewType == 3) {
            if (apps != null)
                size = apps.size();
        } else if (viewType == 4) {
            if (docs != null)
                size = docs.size();
        } else if (viewType == 5) {
            if (archives != null)
                size = archives.size();
        } else if (viewType==6){
            size = downloads.size();
        }
        return size;
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        private ZQImageViewRoundOval thumbnail;
        private TextView titleView;
        private AutoSplitTextView dateView;
        private int height, width;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv);
            titleView = itemView.findViewById(R.id.tv);
            dateView = itemView.findViewById(R.id.tv1);
            // Measuring with UNSPECIFIED specs before layout gives the thumbnail's natural size,
            // which is then read into height and width.
            thumbnail.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            height = thumbnail.getMeasuredHeight();
            width = thumbnail.getMeasuredWidth();
        }
    }
}
