/*
 * Lists groups of similar photos, each row with a nested three-column grid of that group's photos
 * and a delete button. A PhotoAdapter per group is kept in adapters and replaced at every bind.
 * The delete button removes selected photos from disk through FileUtils and from the group's list,
 * refreshes the nested grid, then reports all groups to OnPhotosChangedListener. Taps in a nested
 * grid reach OnPhotoClickListener with the group index held in the holder's tag and the photo
 * position within the grid.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;

public class SimilarPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list; deleting removes entries from the photo lists inside it.
     */
    private List<PhotoGroup> groups;

    /**
     * Holds one PhotoAdapter per group, indexed like groups and rebuilt for a row at each bind.
     * Groups must not be added after construction, or adapters.set(position, ...) throws.
     */
    private ArrayList<PhotoAdapter> adapters = new ArrayList<>();
    /**
     * Both listeners may stay null; each is checked before use.
     */
    private OnPhotosChangedListener photosChangedListener;
    private OnPhotoClickListener photoClickListener;


    public SimilarPhotoAdapter(Context context, List<PhotoGroup> groups) {
        this.context = context;
        this.groups = groups;
        for (int j = 0; j < groups.size(); j++) {
            adapters.add(new PhotoAdapter(context, groups.get(j).getPhotos()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_similar, null);
        return new SimilarGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimilarGroupViewHolder h = (SimilarGroupViewHolder) holder;
        // The tag lets the nested grid's click handler, attached once in the holder's constructor,
        // report the group this holder shows now, even after it is reused for another row.
        h.setTag(position);
        // A new PhotoAdapter over the group's current photo list is built at every bind, so the
        // nested grid shows removals made since the last bind.
        adapters.set(position, new PhotoAdapter(context, groups.get(position).getPhotos()));
        h.photoList.setAdapter(adapters.get(position));

        // The listener is replaced at each bind and captures that bind's position, so a reused
        // holder deletes from its current group.
        h.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delete every selected photo of this group and drop it from the list
                for (int i = 0; i < groups.get(position).getPhotos().size(); i++) {
                    if (groups.get(position).getPhotos().get(i).isSelect()) {
                        Log.i("group", "onClick: " + groups.get(position).getPhotos().get(i).getPath());
                        try {
                            File file = new File(groups.get(position).getPhotos().get(i).getPath());
                            Log.i("group", "onClick: " + file);
                            Log.i("group", "onClick: " + FileUtils.checkFile(file));
                            FileUtils.deleteFile(context, groups.get(position).getPhotos().get(i).getPath());
                            // A photo whose delete threw stays in the list. Removing shifts the
                            // next photo into index i, so i is stepped back to examine it.
                            groups.get(position).getPhotos().remove(i);
                            i--;
                        } catch (Exception e) {
                            Log.i("group", "onClick: " + e.toString());
                        }
                    }

                }
                // Only the nested grid is refreshed; the outer list is not notified, even when the
                // group ends up empty.
                adapters.get(position).notifyDataSetChanged();

                Log.i("group--->", "onClick: " + photosChangedListener);
                if (photosChangedListener != null) {
                    Log.i("group--->", "onClick: " + groups.get(position).getPhotos().size());
                    // Called after every delete click, even when no photo was selected.
                    photosChangedListener.onPhotosChanged(position, groups);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per group, so an emptied group still has a row.
        return groups.size();
    }

    public void setOnPhotosChangedListener(OnPhotosChangedListener listener) {
        this.photosChangedListener = listener;
    }

    public interface OnPhotosChangedListener {
        void onPhotosChanged(int position, List<PhotoGroup> groups);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int groupPosition, int photoPosition);
    }

    class SimilarGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView photoList;
        private ImageButton deleteButton;
        private int tag;

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        public SimilarGroupViewHolder(View view) {
            super(view);
            photoList = (RecyclerView) view.findViewById(R.id.recycleview);
            deleteButton = (ImageButton) view.findViewById(R.id.delete);
            // The layout manager and touch listener are attached once per holder, so rebinding
            // never adds more listeners.
            photoList.setLayoutManager(new GridLayoutManager(context, 3));
            photoList.addOnItemTouchListener(new RecyclerItemTouchListener(context, new RecyclerItemTouchListener.ItemClickCallback() {

                @Override
                public void onItemClick(View v, int position) {

                    if (photoClickListener != null) {
                        // position is the photo's index within the nested grid; getTag supplies
                        // the group index.
                        photoClickListener.onPhotoClick(getTag(), position);
                    }
                }

                @Override
                public void onItemLongClick(View v, int position) {

                }
            }));
        }
    }

}
