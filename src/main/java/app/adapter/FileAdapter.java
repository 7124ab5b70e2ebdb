/*
 * Shows a list of File objects in a RecyclerView as grid cells or linear rows, a choice fixed by
 * gridMode at construction. Each bind fills in the file name and a rounded thumbnail or type icon
 * loaded through GlideApp. Linear rows also show the last-modified time formatted by Counter.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.view.customview.ZQImageViewRoundOval;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<File> files;
    private boolean gridMode;
    /**
     * Overwritten on every bind, so it only ever holds the name of the most recently bound file.
     */
    private String currentName;

    public FileAdapter(Context context, List<File> files, boolean gridMode) {
        this.context = context;
        this.files = files;
        this.gridMode = gridMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // There is a single view type and gridMode never changes, so switching layouts takes a new
        // adapter. Inflating with a null parent leaves the root layout parameters from the XML
        // unapplied.
        if (gridMode) {
            view = LayoutInflater.from(context).inflate(R.layout.file_recycleview_grid_3, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.local_storage_recycleview_linear, null);
        }
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FileViewHolder h = (FileViewHolder) holder;
        currentName = files.get(position).getName();
        
        h.image.setType(1);
        h.image.setRoundRadius(10);
        // Only linear rows get a time; grid cells leave the time view untouched.
        if (!gridMode)
            h.time.setText(Counter.formatDateTime(files.get(position).lastModified()));
        // Checks run in order: directories, then images and videos judged by path, then the icon
        // from FileUtils.getFileIcon. A directory named like an image still gets the folder icon.
        if (files.get(position).isDirectory()){
            GlideApp.with(context).load(R.drawable.files).into(h.image);
        }else if (FileUtils.isImage(files.get(position).getAbsolutePath())) {
            GlideApp.with(context).load(files.get(position).getAbsolutePath()).placeholder(R.drawable.image).into(h.image);
        } else if (FileUtils.isVideo(files.get(position).getAbsolutePath())) {
            GlideApp.with(context).load(files.get(position).getAbsolutePath()).placeholder(R.drawable.video).into(h.image);
        } else {
            GlideApp.with(context).load(FileUtils.getFileIcon(files.get(position).getAbsolutePath())).into(h.image);
        }
        h.name.setText(currentName);
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list directly, so any change to it must be followed by a
        // notify call.
        return files.size();
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        private ZQImageViewRoundOval image;
        private TextView name;
        private TextView time;

        public FileViewHolder(View itemView) {
            super(itemView);
            image = (ZQImageViewRoundOval) itemView.findViewById(R.id.iv);
            name = (TextView) itemView.findViewById(R.id.tv);
            time = (TextView) itemView.findViewById(R.id.time);

        }
    }

}
