/*
 * onCreateView binds the list, empty view and clean button, starts a background scan through
 * TaskRunner and wires the clean action. The scan fills the groups and size fields off the UI
 * thread. onPostExecute then builds SimilarPhotoAdapter over that same groups list, so selection
 * taps, the clean task and adapter callbacks all edit one shared list. The clean task removes
 * selected photos from the list in the background and redraws afterwards. onPhotosChanged reacts
 * to deletions the adapter reports.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;

/**
 * Groups similar photos from the device and lets the user select photos in them and delete the
 * selection. The button label shows a byte total.
 */
@SuppressLint("ValidFragment")
public class SimilarPhotoFragment extends LazyFragment implements SimilarPhotoAdapter.OnPhotosChangedListener {

    private RecyclerView recyclerView;
    private SimilarPhotoAdapter adapter;
    private LinearLayout emptyView;
    private Button cleanButton;

    /**
     * Shared by the background tasks, the adapter and every callback; the scan replaces it with
     * the grouping result.
     */
    private List<PhotoGroup> groups = new ArrayList<>();
    /**
     * Byte total for the clean button label. It counts every remaining photo after a scan or a
     * reported deletion, but only selected photos after a tap.
     */
    private long size;
    private List<Image> images;


    /*===========页面初始化设置============*/
    @SuppressLint("ValidFragment")
    public SimilarPhotoFragment(List<Image> images) {
        this.images = images;
    }

    @Override
    public void loadData() {
    }


    /*================显示Fragment================*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_photo_similar, null);
        bindViews(view);
        loadSimilarPhotos();
        bindCleanClick();

        return view;
    }


    /*====================绑定UI到对应的id========================*/
    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        cleanButton = (Button) view.findViewById(R.id.btn);
        emptyView = (LinearLayout) view.findViewById(R.id.nofile);
    }


    /*==============================加载相似的图片，设置相应参数===========================*/
    private void loadSimilarPhotos() {
        cleanButton.setVisibility(View.VISIBLE);
        showLoading();

        // Scanning and grouping run on the IO thread. Binding views runs afterwards on the UI
        // thread.
        TaskRunner.execute(new BackgroundTask<Object,List<PhotoGroup>>("") {


            /*===============子线程工作，获取照片、给图片赋值，处理照片数组================*/
            @Override
            public List<PhotoGroup> doInBackground(Object o) {
                List<MediaItem> allPhotos = ImageQuery.queryImages(getActivity());
                Log.i("similarPhoto", "doInIOThread: " + allPhotos.size());
                List<MediaItem> phots = new ArrayList<>();
                //需要展示的照片<=1000
                if (allPhotos.size() >= 1000) {
                    phots.addAll(allPhotos.subList(0, 1000));
                } else {
                    phots.addAll(allPhotos);
                }
                //分组
                groups = ImageDuplicateFinder.groupDuplicates(getActivity(), phots);

                // Drops empty groups. Stepping i back after a removal keeps the element that
                // shifted into slot i from being skipped.
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getPhotos().size() <= 0 || groups.get(i).getPhotos() == null) {
                        groups.remove(i);
                        -- i;
                    }
                }
                /*==========赋值=========*/
                size = 0L;
                for (PhotoGroup group : groups) {
                    for (MediaItem item : group.getPhotos()) {
                        size = size + item.getSize();
                    }
                }

                return groups;
            }

            /*==============在UI线程中,对上一个方法的返回值进行处理=================*/
            @Override
            public void onPostExecute(List<PhotoGroup> photoGroups) {
                hideLoading();
                // formatSize turns the scan's byte count into the label text.
                cleanButton.setText("One-Click Cleaning(" + FileSizeUtils.formatSize(size) + ")");

                /*=======显示图片=========*/
                adapter = new SimilarPhotoAdapter(getActivity(), groups);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setClickable(false);
                recyclerView.setNestedScrollingEnabled(false);

                // The empty view and the button background follow whether any group survived the
                // filter.
                if (groups.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    cleanButton.setBackgroundResource(R.drawable.clean_bg);
                } else  {
                    emptyView.setVisibility(View.VISIBLE);
                    cleanButton.setBackgroundResource(R.drawable.clean_bg_null);
                }

                // Deletions inside the adapter come back to this fragment through onPhotosChanged.
                adapter.setOnPhotosChangedListener(SimilarPhotoFragment.this);
                adapter.setOnPhotoClickListener(new SimilarPhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(int groupPosition, int photoPosition) {

                        Log.i("group", "recycleClick: " + groupPosition + "  " + photoPosition + "  " + groups.get(groupPosition).getPhotos().size() );

                        // Toggles one photo, then recomputes the total over selected photos only.
                        if (groups.get(groupPosition).getPhotos().get(photoPosition).isSelect()) {
                            groups.get(groupPosition).getPhotos().get(photoPosition).setSelect(false);
                        } else {
                            groups.get(groupPosition).getPhotos().get(photoPosition).setSelect(true);
                        }
                        adapter.notifyDataSetChanged();

                        size = 0L;
                        for (PhotoGroup group : groups) {
                            for (MediaItem item : group.getPhotos()) {
                                if (item.isSelect()) {
                                    size = size + item.getSize();
                                }
                            }
                        }
                        // Whole megabytes by integer division, e.g. 5,767,168 bytes gives
                        // 5,767,168 / 1024 / 1024 = 5 (5.5 MB truncated).
                        cleanButton.setText("One-Click Cleaning(" + size / 1024 /1024 + "MB)");

                    }
                });

            }
        });

    }


    /*================清理照片=================*/
    private void bindCleanClick() {
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there are no groups; the deletion itself then runs off the UI
                // thread.
                if (groups.size() > 0 && groups != null) {
                    showLoading();

                    TaskRunner.execute(new BackgroundTask("") {
                        @Override
                        public Object doInBackground(Object o) {
                            // Deletes each selected file and its media store entry, then drops it
                            // from the list. Stepping j back keeps the shifted next photo from
                            // being skipped. Groups left empty are dropped the same way.
                            for (int i=0; i<groups.size(); i++) {
                                for (int j=0;j<groups.get(i).getPhotos().size();j++) {
                                    if (groups.get(i).getPhotos().get(j).isSelect()) {
                                        // Both the file on disk and its media store record are
                                        // removed, located by the photo's path.
                                        FileUtils.deleteFile(new File(groups.get(i).getPhotos().get(j).getPath()));
                                        FileUtils.deleteMediaFile(getActivity(), groups.get(i).getPhotos().get(j).getPath());
                                        groups.get(i).getPhotos().remove(j);
                                        -- j;
                                    }
                                }
                                if (groups.get(i).getPhotos().size() <= 0 || groups.get(i).getPhotos() == null) {
                                    groups.remove(i);
                                    -- i;
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Object o) {
                            hideLoading();
                            // The list was edited in the background; the adapter is only told now,
                            // on the UI thread.
                            adapter.notifyDataSetChanged();

                            StatsHelper.logEvent("清理相似");
                            showToast("Clean up success");

                            // The label is reset to the formatted form of zero bytes, since every
                            // selected photo is gone.
                            cleanButton.setText("One-Click Cleaning(" + FileSizeUtils.formatSize(0.0F) + ")");
                            // The empty view is only switched on here, never off, as cleaning
                            // cannot add groups.
                            if (groups.size() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                cleanButton.setBackgroundResource(R.drawable.clean_bg_null);
                            }
                        }
                    });

                }

            }
        });
    }


    /*================照片删除后的回调================*/
    @Override
    public void onPhotosChanged(int groupPosition, List<PhotoGroup> groups) {
        // Works on the list passed in, which shadows the field. An emptied group is removed and the
        // rows are bound again. The total is then recomputed over all remaining photos.
        if (groups.get(groupPosition).getPhotos().size() <= 0 || groups.get(groupPosition).getPhotos() == null) {
            Log.i("group", "delete: " + groupPosition + "  " + groups.size() );
            groups.remove(groupPosition);
            Log.i("group", "delete: " + groupPosition + "  " + groups.size() );
            adapter.notifyDataSetChanged();
        }

        size=0L;
        for (PhotoGroup group : groups) {
            for (MediaItem item : group.getPhotos()) {
                size = size + item.getSize();
            }
        }

        // The toast and the label update run on every call, whether or not a group was removed.
        showToast("Delete success");
        cleanButton.setText("One-Click Cleaning(" + FileSizeUtils.formatSize(size) + ")");

        if (groups.size() > 0) {
            emptyView.setVisibility(View.GONE);
            cleanButton.setBackgroundResource(R.drawable.clean_bg);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            cleanButton.setBackgroundResource(R.drawable.clean_bg_null);
        }

    }


}
