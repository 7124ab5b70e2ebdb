/*
 * Shows one grid cell per media folder, in a mode fixed by type. With type 0 the cells come from
 * groups of ImgFolderBean, showing the first image as a cover with the name and count. With type 1
 * they come from map, each key leading to a list of Video, showing the first video's path as a
 * cover with the key and the list size. Any other type shows nothing.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.view.customview.ZQImageViewRoundOval;

public class MediaGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImgFolderBean> groups;
    /**
     * Filled only in the constructor and only when type is 1. It turns a position into a map key,
     * in the map's iteration order at that time.
     */
    private List<String> keys=new ArrayList<>();
    private Map<String, List<Video>> map;
    private int type;
    private Set<String> keySet;

    public MediaGroupAdapter(Context context, List<ImgFolderBean> groups,
                             Map<String, List<Video>> map,
                             int type) {
        this.context = context;
        this.groups = groups;
        this.map = map;
        this.type = type;
        if (type == 1) {
            keySet = map.keySet();
            for (String k : keySet) {
                keys.add(k);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.file_recycleview_grid_2, null);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MediaViewHolder h = (MediaViewHolder) holder;
        h.image.setType(1);
        h.image.setRoundRadius(10);
        if (type == 0) {
            GlideApp.with(context).load(groups.get(position).getFirstImgPath()).placeholder(R.drawable.image).into(h.image);
            // The title joins the name and count, for example "Camera" and 12 give "Camera(12)".
            h.title.setText(groups.get(position).getName() + "(" + groups.get(position).getCount() + ")");
        }
        if (type == 1) {
            // get(0) requires every video list in map to be non-empty.
            GlideApp.with(context).load(map.get(keys.get(position)).get(0).getPath()).placeholder(R.drawable.video).into(h.image);
            h.title.setText(keys.get(position) + "(" + map.get(keys.get(position)).size() + ")");
        }

    }

    @Override
    public int getItemCount() {
        // For type 1 the count is map.size(), which equals keys.size() as long as the map keeps
        // the keys it had at construction.
        return type == 0 ? groups.size() : type == 1 ? map.size() : 0;
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        private ZQImageViewRoundOval image;
        private TextView title;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = (ZQImageViewRoundOval) itemView.findViewById(R.id.iv);
            title = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
