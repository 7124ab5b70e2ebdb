/*
 * Shows a three-column grid of images or videos, chosen by the "type" extra, and lets the user
 * select items and move them into a vault folder. Images are loaded through the presenter from the
 * "path" folder, while videos come from SelectImageFloderActivity.selectedVideos. Tapping an item
 * toggles its flag, and select-all sets or clears every flag. Lock with a selection and no folder
 * path from the bus opens a folder dialog. Picking a folder copies each selected file into it,
 * stores a database record, renames the original to an encoded name, updates the folder count,
 * drops moved items from the grid and posts "SelectImageActivity" on the bus.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AppConstants;
import app.adapter.EventBus;
import app.adapter.FileOperationApi;
import app.adapter.FileUtils;
import app.adapter.KeyValue;
import app.adapter.MediaGridAdapter;
import app.adapter.MediaStoreHelper;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ResultCallback;
import app.adapter.SelectableMedia;
import app.adapter.SelectableRecord;
import app.adapter.VaultAdapter;
import app.adapter.VaultEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.VaultEntityDao;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.customview.RippleView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 隐私图片 视频界面
 *
 */
public class SelectImageActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    private ImageView backImage;
    private ImageButton lockButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageButton selectAllButton;
    /**
     * Created with the application context in onCreate; loads image lists and vault folders
     * asynchronously through callbacks.
     */
    private FileOperationApi presenter;
    private MediaGridAdapter adapter;
    private Subscription subscription;
    /**
     * Null until the load callback succeeds; after a move it is emptied and refilled in place, so
     * the adapter's list stays the same object.
     */
    private List<Image> images;
    /**
     * The same List object as SelectImageFloderActivity.selectedVideos, so the clear and addAll
     * after a move change that list as well.
     */
    private List<Video> videos;
    //表示文件夹
    List<VaultEntity> folders;
    private String title;
    private AlertDialog folderDialog;
    private RelativeLayout noDataLayout;

    private String path;
    /**
     * Once set from the bus, the lock button no longer opens the folder dialog.
     */
    private String selectedFolderPath = null;
    private int type; //0表示图片 1表示视频
    /**
     * Flips on each select-all press only; single taps do not change it.
     */
    private boolean allSelected = false;
    private RippleView backView, lockView, selectAllView;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_select_img);


        presenter = new AppActionImpl(getApplicationContext());
        subscription = EventBus.getInstance().asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every bus object is treated as a KeyValue; only the key
                        // "ShowSelectImgActivity" changes state, by storing its string value as
                        // selectedFolderPath.
                        KeyValue keyValue = (KeyValue) o;
                        if (keyValue.getKey().equals("ShowSelectImgActivity")) {
                            selectedFolderPath = keyValue.getStringValue();
                        }else if (keyValue.getKey().equals("SelectImageFloderActivity")){

                        }

                    }
                });
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        backView = (RippleView) findViewById(R.id.rv_back);
        lockView = (RippleView) findViewById(R.id.rv_lock);
        selectAllView = (RippleView) findViewById(R.id.rv_select_all);
        selectAllButton = (ImageButton) findViewById(R.id.select_all);
        lockButton = (ImageButton) findViewById(R.id.lock);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        path = intent.getStringExtra("path");

        // A missing extra gives 0, the image mode.
        type = getIntent().getIntExtra("type", 0);
        // Videos are not loaded here but reused from the folder screen's static list.
        videos = SelectImageFloderActivity.selectedVideos;
        titleView.setText(title);

        backView.setOnRippleCompleteListener(this);
        lockView.setOnRippleCompleteListener(this);
        selectAllView.setOnRippleCompleteListener(this);

    }

    @Override
    protected void initData() {
        // 图片
        if (type == 0) {
            // For images, the list arrives only through this callback. Until onSuccess runs,
            // images and the adapter stay null, and the lock and select-all buttons do nothing.
            presenter.loadImagesInFolder(path, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object result) {
                    images = (List<Image>) result;
                    //选择的是图片
                    adapter = new MediaGridAdapter(SelectImageActivity.this, images, null, videos, null, AppConstants.STATE_IDLE, type);
                    // Three columns, matching the video branch.
                    GridLayoutManager manager = new GridLayoutManager(SelectImageActivity.this, 3);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(adapter);

                    // An empty result shows the no-data layout; the empty grid is still attached.
                    if (images.size() <= 0 || images == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String exception) {
                    // A load failure shows the same no-data layout and leaves the adapter null.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        //视频
        else if (type == 1) {
            // Videos are available at once, so the grid is built without waiting; images is unused
            // in this mode.
            adapter = new MediaGridAdapter(SelectImageActivity.this, images, null, videos, null, AppConstants.STATE_SUCCESS, type);
            GridLayoutManager manager = new GridLayoutManager(SelectImageActivity.this, 3);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            if (videos.size() <= 0 || videos == null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {
        // The touch position indexes images or videos directly, so both lists must stay in the
        // adapter's order.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (type == 0) {
                    if (images.get(position).isSelect()) {
                        images.get(position).setSelect(false);
                    } else {
                        images.get(position).setSelect(true);
                    }
                } else if (type == 1) {
                    if (videos.get(position).isSelect()) {
                        videos.get(position).setSelect(false);
                    } else {
                        videos.get(position).setSelect(true);
                    }
                }
                // The whole grid is redrawn after each toggle.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onRippleComplete(RippleView rv) {
        // Until the images have loaded there is nothing to lock or select.
        if (adapter == null && rv.getId() != R.id.rv_back) {
            return;
        }
        switch (rv.getId()) {
            //返回按钮
            case R.id.rv_back:
                finish();
                break;
            //锁定
            case R.id.rv_lock:
                if (type == 0) {
                    //表示是否选择图片
                    boolean isSelect = false;
                    // Any single selected image is enough to offer the folder dialog.
                    for (Image image : images) {
                        if (image.isSelect()) {
                            isSelect = true;
                        }
                    }
                    // For example, with one of five images selected and no folder path received,
                    // the dialog opens; with nothing selected, the press does nothing.
                    if (isSelect && selectedFolderPath ==null) {
                        showFolderDialog();
                    }
                } else if (type == 1) {
                    //表示是否选择视频
                    boolean isSelect = false;
                    for (Video video : videos) {
                        if (video.isSelect()) isSelect = true;
                    }

                    if (isSelect&& selectedFolderPath ==null) {
                        showFolderDialog();
                    }
                }
                break;
            //全选
            case R.id.rv_select_all:
                // After select-all, switching one item off by tap and pressing again clears every
                // item, because allSelected is still true.
                if (allSelected) {
                    allSelected = false;
                    //图片
                    if (type == 0) {
                        for (int i = 0; i < images.size(); i++) {
                            images.get(i).setSelect(false);
                        }
                    }
                    //视频
                    else if (type == 1) {
                        for (int i = 0; i < videos.size(); i++) {
                            videos.get(i).setSelect(false);
                        }
                    }

                } else {
                    allSelected = true;
                    //图片
                    if (type == 0) {
                        for (int i = 0; i < images.size(); i++) {
                            images.get(i).setSelect(true);
                        }
                    }
                    //视频
                    else if (type == 1) {
                        for (int i = 0; i < videos.size(); i++) {
                            videos.get(i).setSelect(true);
                        }
                    }

                }
                adapter.notifyDataSetChanged();
                break;

        }
    }


    /**
     * Inflates the folder list layout and shows the dialog, which is created on the first call and
     * reused after that. It then loads the vault folders of the current type asynchronously into
     * the list. A tap on a folder moves every selected item into it.
     */
    public void showFolderDialog() {
        final RecyclerView folderList;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_floder, null);
        if (folderDialog == null) {
            folderDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .show();
        } else {
            folderDialog.show();
        }

        folderList = (RecyclerView) view.findViewById(R.id.recycleview);
        // folders is filled only when this callback succeeds; the row taps below index it.
        presenter.loadVaultFolders(type, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object result) {
                folders = (List<VaultEntity>) result;
                // This local adapter feeds only the folder list; the grid's field adapter is the
                // one refreshed after files are moved.
                final VaultAdapter adapter = new VaultAdapter(folders, SelectImageActivity.this, type);
                LinearLayoutManager manager = new LinearLayoutManager(SelectImageActivity.this);
                folderList.setLayoutManager(manager);
                folderList.setAdapter(adapter);

            }

            @Override
            public void onError(String exception) {

            }
        });
        folderList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                //此时隐私空间的名称
                String name = folders.get(position).getName();

                // Looks up the vault record by folder name and media type, expecting exactly one
                // match; its path and count are used below.
                VaultEntity queryEntity = FileManagerApplication.getVaultEntityDao().queryBuilder()
                        .where(VaultEntityDao.Properties.Name.eq(name),   // 根据名字和文件的类型来查找对方对象
                                VaultEntityDao.Properties.Type.eq(type)).unique();

                //数据库当前已经有的图片数量
                int count = queryEntity.getCount();
                // count starts at the folder's stored count and grows by one per moved file. A
                // folder holding 4, with three selected and one failed copy, ends at 6.
                if (type == 0) {
                    List<Image> remainingImages = new ArrayList<>();
                    for (Image image : images) {
                        if (image.isSelect()) {
                            // The copy comes first; the record and the rename happen only after it
                            // succeeds, so a failure leaves the original untouched.
                            File file = new File(image.getImagePath());
                            //此时的文件的地址和放在数据库的地方是一样的
                            File vaultFile = new File(queryEntity.getPath() + "/" + image.getImageName());

                            try {
                                FileUtils.copyFile(file, vaultFile);
                            } catch (IOException e) {
                                // A failed copy is logged and the photo stays where it was, with
                                // no record.
                                e.printStackTrace();
                                Log.i("copyFile", "onItemClick: " + e.toString());
                                remainingImages.add(image);
                                continue;
                            }
                            // The encoded name is derived from the original path, and the renamed
                            // file stays in the listed folder path.
                            String encodeName = MediaStoreHelper.encodeFileName(image.getImagePath());

                            // 加密之后的地址
                            String encodePath = path + "/" + encodeName;

                            // The record keeps the original path, the encoded path, the vault
                            // copy, the file name and the folder name; a null id leaves the key to
                            // the DAO.
                            SelectableRecord record = new SelectableRecord(null, image.getImagePath(), encodePath, vaultFile.getAbsolutePath(), image.getImageName(), name, false);
                            FileManagerApplication.getSelectImageDao().insert(record);
                            // The original file is renamed to its encoded path only after its
                            // record is stored.
                            MediaStoreHelper.renameFile(image.getImagePath(), encodePath);

                            count++;

                        } else {
                            // Unselected items stay in the grid.
                            remainingImages.add(image);
                        }
                    }
                    //修改数量 统计出
                    queryEntity.setCount(count);
                    // The count is written once, after the whole loop.
                    FileManagerApplication.getVaultEntityDao().update(queryEntity);

                    images.clear();
                    // The list is refilled in place so the adapter, which holds this same list,
                    // shows only the items that were not moved.
                    images.addAll(remainingImages);
                    adapter.notifyDataSetChanged();

                    KeyValue keyValue = new KeyValue("SelectImageActivity", null);
                    // Posts a KeyValue keyed "SelectImageActivity" with a null value so bus
                    // subscribers can refresh.
                    EventBus.getInstance().post(keyValue);


                } else if (type == 1) {
                    List<Video> remainingVideos = new ArrayList<>();
                    for (Video video : videos) {
                        if (video.isSelect()) {
                            File file = new File(video.getPath());
                            File vaultFile = new File(queryEntity.getPath() + "/" + video.getName());
                            try {
                                FileUtils.copyFile(file, vaultFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                remainingVideos.add(video);
                                continue;
                            }
                            String encodeName = MediaStoreHelper.encodeFileName(video.getPath());
                            // Unlike images, a video's encoded path goes into a folder derived
                            // from the video itself.
                            String newFloder = MediaStoreHelper.getVideoFolder(video);

                            String encodePath = newFloder + "/" + encodeName;
                            // The video thumbnail is stored as a Base64 string alongside the
                            // paths.
                            SelectableMedia media = new SelectableMedia(null, MediaStoreHelper.bitmapToBase64(video.getBitmap()), video.getPath(), vaultFile.getAbsolutePath(), encodePath, video.getName(), name, false);
                            FileManagerApplication.getSelectVideoDao().insert(media);

                            MediaStoreHelper.renameFile(video.getPath(), encodePath);
                            count++;

                        } else {
                            remainingVideos.add(video);
                        }
                    }

                    queryEntity.setCount(count);
                    FileManagerApplication.getVaultEntityDao().update(queryEntity);

                    videos.clear();
                    videos.addAll(remainingVideos);
                    adapter.notifyDataSetChanged();

                    KeyValue keyValue = new KeyValue("SelectImageActivity", null);
                    EventBus.getInstance().post(keyValue);
                }
                // Closes the dialog and confirms in both branches, even when some copies failed.
                folderDialog.dismiss();
                showToast("The file has been added");

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids ending a subscription that is already closed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
