/*
 * Lists the hidden images or videos of one vault folder, named by the "floderName" extra, in a
 * three-column grid. initData runs on every resume, so files hidden in the picker show up on
 * return. The change ripple toggles select mode. In select mode, taps toggle an item's selection
 * and the toolbar offers select-all, delete and unlock; outside it, taps open the image viewer or
 * play the video. Delete and unlock act on the selected items. They remove each file, its media
 * store entry and its DAO row, then lower the folder's VaultEntity count by the number removed,
 * reload the list from the DAO, and post a KeyValue tagged "ShowSelectImgActivity" with a null
 * value.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.KeyValue;
import app.adapter.SelectableRecord;
import app.adapter.SelectableMedia;
import app.adapter.VaultEntity;
import app.adapter.ResultCallback;
import app.adapter.FileOperationApi;
import app.adapter.AppConstants;
import app.adapter.MediaStoreHelper;
import app.adapter.FileUtils;
import app.adapter.EventBus;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.MediaGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.SelectImageDao;
import manager.lhy.com.filemanager.model.bean.SelectVideoDao;
import manager.lhy.com.filemanager.model.bean.VaultEntityDao;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.customview.RippleView;
import manager.lhy.com.filemanager.view.customview.floatmenu.FloatingActionButton;

public class ShowSelectImgActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    private RippleView changeRipple;
    private RippleView deleteRipple;
    private RippleView allRipple;
    private RippleView unlockRipple;

    private RecyclerView recyclerView;
    private RippleView rv_back;
    private ImageView changeIcon;


    private TextView tv_title;
    private FloatingActionButton floatButton;
    private LinearLayout toolbarMenu;
    private String floderName;
    /**
     * Null until loadHiddenImages succeeds, and it stays null in video mode.
     */
    private List<SelectableRecord> images;
    /**
     * Null until loadHiddenVideos succeeds, and it stays null in image mode.
     */
    private List<SelectableMedia> videos;
    /**
     * A new adapter replaces this one on every successful load.
     */
    private MediaGridAdapter imageAdapter;
    private LinearLayout noFileLayout;
    // 0 = images, 1 = videos
    private int type;
    private FileOperationApi appAction;
    /**
     * When true, a tap toggles the item's selection instead of opening it. Only the rv_change
     * ripple changes this flag.
     */
    private boolean selectMode = false;
    /**
     * Decides what the next rv_all tap does: true means clear every selection, false means select
     * every item. Only rv_all changes it.
     */
    private boolean allSelected = false;
    /**
     * When true, rv_change can switch mode even if the list is empty. For example, after the last
     * file is deleted the flag is true, so tapping change still leaves select mode.
     */
    private boolean selectAllFlag = false;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_show_select_img);
        appAction = new AppActionImpl(getApplicationContext());
        floderName = getIntent().getStringExtra("floderName");
        // Defaults to 0 (images) when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen resumes, for example after returning from the
        // picker.
        initData();
    }

    @Override
    protected void initView() {
        deleteRipple = (RippleView) findViewById(R.id.rv_delete);
        allRipple = (RippleView) findViewById(R.id.rv_all);
        unlockRipple = (RippleView) findViewById(R.id.rv_unlock);
        rv_back = (RippleView) findViewById(R.id.rv_back);
        changeRipple = (RippleView) findViewById(R.id.rv_change);
        changeIcon = (ImageView) findView(R.id.iv_change);
        tv_title = (TextView) findViewById(R.id.tv_title);

        floatButton = (FloatingActionButton) findViewById(R.id.flb);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        toolbarMenu = (LinearLayout) findViewById(R.id.toolbar_menu_container);
        noFileLayout = (LinearLayout) findViewById(R.id.nofile);

        rv_back.setOnRippleCompleteListener(this);
        changeRipple.setOnRippleCompleteListener(this);
        deleteRipple.setOnRippleCompleteListener(this);
        allRipple.setOnRippleCompleteListener(this);
        unlockRipple.setOnRippleCompleteListener(this);

        toolbarMenu.setVisibility(View.GONE);
        floatButton.setVisibility(View.VISIBLE);

        tv_title.setText(floderName);
    }

    @Override
    protected void initData() {
        if (type == 0) {
            appAction.loadHiddenImages(floderName, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object result) {
                    images = (List<SelectableRecord>) result;
                    // The images list and the possibly null videos list are both passed, together
                    // with the state constant and a trailing 0 for image mode.
                    imageAdapter = new MediaGridAdapter(ShowSelectImgActivity.this, null, images, null, videos, AppConstants.STATE_LOADING, 0);
                    GridLayoutManager manager = new GridLayoutManager(ShowSelectImgActivity.this, 3);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(imageAdapter);

                    // The no-file layout is set both ways here, because a reload on resume can
                    // turn an empty folder into a non-empty one.
                    if (images.size() <= 0) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    } else {
                        noFileLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        } else if (type == 1) {
            appAction.loadHiddenVideos(floderName, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object result) {
                    videos = (List<SelectableMedia>) result;
                    imageAdapter = new MediaGridAdapter(ShowSelectImgActivity.this, null, images, null, videos, AppConstants.STATE_FAILED, 1);
                    GridLayoutManager manager = new GridLayoutManager(ShowSelectImgActivity.this, 3);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(imageAdapter);

                    if (videos.size() <= 0) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    } else {
                        noFileLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }
    }

    @Override
    protected void initListeners() {
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(ShowSelectImgActivity.this, new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped item's selected flag. notifyDataSetChanged then redraws the
                // whole grid.
                if (selectMode) {
                    if (type == 0) {
                        if (images.get(position).isSelect()) {
                            images.get(position).setSelect(false);
                        } else {
                            images.get(position).setSelect(true);
                        }
                        imageAdapter.notifyDataSetChanged();
                    } else if (type == 1) {
                        if (videos.get(position).isSelect()) {
                            videos.get(position).setSelect(false);
                        } else {
                            videos.get(position).setSelect(true);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (type == 0) {
                        // Builds one Image per record in the same order, using getSize for the
                        // name and getModifiedTime for the path. The "current" index therefore
                        // points at the tapped item in the viewer.
                        List<Image> temp = new ArrayList<>();
                        for (SelectableRecord record : images) {
                            Image image = new Image();
                            image.setImageName(record.getSize());
                            image.setImagePath(record.getModifiedTime());
                            temp.add(image);
                        }
                        Intent intent = new Intent(ShowSelectImgActivity.this, LookImageActivity.class);
                        // selectedImages is a shared static list. It is cleared and refilled just
                        // before LookImageActivity starts.
                        AppConstants.selectedImages.clear();
                        AppConstants.selectedImages.addAll(temp);
                        intent.putExtra("current", position);
                        startActivity(intent);
                    }

                    if (type == 1) {
                        // The video is played from the path that getModifiedTime returns.
                        FileUtils.playVideo(ShowSelectImgActivity.this, videos.get(position).getModifiedTime());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens with the same type. The folder name is posted on EventBus,
                // tagged with this class name, at the same time.
                Intent intent = new Intent(ShowSelectImgActivity.this, SelectImageFloderActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);

                KeyValue keyValue = new KeyValue("ShowSelectImgActivity", floderName);
                EventBus.getInstance().post(keyValue);
            }
        });

    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
            case R.id.rv_change:
                if (type == 0) {
                    // && binds tighter than ||, so this reads (images non-null and non-empty) or
                    // selectAllFlag.
                    if (images != null && images.size() > 0 || selectAllFlag) {
                        if (selectMode) {
                            toolbarMenu.setVisibility(View.GONE);
                            floatButton.setVisibility(View.VISIBLE);
                            changeIcon.setImageResource(R.drawable.ic_edit);
                            selectMode = false;
                        } else {
                            toolbarMenu.setVisibility(View.VISIBLE);
                            floatButton.setVisibility(View.GONE);
                            changeIcon.setImageResource(R.drawable.ic_gou);
                            selectMode = true;
                        }
                        // The flag flips on every mode switch. With three items and the flag
                        // false, the first tap enters select mode and sets it true; the second tap
                        // leaves and sets it false.
                        selectAllFlag = selectAllFlag ? false : true;
                    } else {
                        showToast("Please  to add a photo/video to the safe");
                    }
                } else if (type == 1) {
                    if (videos != null && videos.size() > 0 || selectAllFlag) {
                        if (selectMode) {
                            toolbarMenu.setVisibility(View.GONE);
                            floatButton.setVisibility(View.VISIBLE);
                            changeIcon.setImageResource(R.drawable.ic_edit);
                            selectMode = false;
                        } else {
                            toolbarMenu.setVisibility(View.VISIBLE);
                            floatButton.setVisibility(View.GONE);
                            changeIcon.setImageResource(R.drawable.ic_gou);
                            selectMode = true;
                        }
                        selectAllFlag = selectAllFlag ? false : true;
                    } else {
                        showToast("Please  to add a photo/video to the safe");
                    }
                }

                break;
            case R.id.rv_all:
                // Setting the flag keeps the change ripple working even if the list later becomes
                // empty.
                selectAllFlag = true;
                if (allSelected) {
                    if (type == 0) {
                        for (SelectableRecord record : images) {
                            record.setSelect(false);
                        }
                    } else if (type == 1) {
                        for (SelectableMedia record : videos) {
                            record.setSelect(false);
                        }
                    }
                    allSelected = false;
                } else {
                    if (type == 0) {
                        for (SelectableRecord record : images) {
                            record.setSelect(true);
                        }
                    } else if (type == 1) {
                        for (SelectableMedia record : videos) {
                            record.setSelect(true);
                        }
                    }
                    allSelected = true;
                }
                // A single notify redraws every cell after the bulk change.
                imageAdapter.notifyDataSetChanged();
                break;
            case R.id.rv_delete:
                selectAllFlag = true;
                if (type == 0) {
                    // index counts the removed records. If the vault count is 5 and 2 items are
                    // selected, the stored count becomes 3.
                    int index = 0;
                    for (SelectableRecord record : images) {
                        if (record.isSelect()) {
                            FileUtils.deleteFile(new File(record.getModifiedTime()));
                            FileUtils.removeImageFromMediaStore(ShowSelectImgActivity.this, record.getModifiedTime());
                            FileManagerApplication.getSelectImageDao().delete(record);
                            index++;
                        }
                    }

                    // unique() expects exactly one VaultEntity row matching this folder name and
                    // type.
                    VaultEntity bean = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Name.eq(floderName), VaultEntityDao.Properties.Type.eq(type)).unique();
                    bean.setCount(bean.getCount() - index);
                    FileManagerApplication.getVaultEntityDao().update(bean);

                    // The list is cleared and refilled rather than reassigned, so it stays the
                    // same object that was handed to the adapter.
                    images.clear();
                    List<SelectableRecord> temp = FileManagerApplication.getSelectImageDao().queryBuilder().where(SelectImageDao.Properties.FolderName.eq(floderName)).list();
                    images.addAll(temp);
                    imageAdapter.notifyDataSetChanged();

                    // The no-file layout is only shown here, never hidden; it is hidden again by
                    // the reload in initData.
                    if (images.size() <= 0 || images == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }
                } else if (type == 1) {
                    int index = 0;
                    for (SelectableMedia record : videos) {
                        if (record.isSelect()) {
                            FileUtils.deleteFile(new File(record.getModifiedTime()));
                            FileUtils.removeVideoFromMediaStore(ShowSelectImgActivity.this, record.getModifiedTime());
                            FileManagerApplication.getSelectVideoDao().delete(record);
                            index++;
                        }
                    }

                    VaultEntity bean = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Name.eq(floderName), VaultEntityDao.Properties.Type.eq(type)).unique();
                    bean.setCount(bean.getCount() - index);
                    FileManagerApplication.getVaultEntityDao().update(bean);

                    videos.clear();
                    List<SelectableMedia> temp = FileManagerApplication.getSelectVideoDao().queryBuilder().where(SelectVideoDao.Properties.FolderName.eq(floderName)).list();
                    videos.addAll(temp);
                    imageAdapter.notifyDataSetChanged();

                    if (videos.size() <= 0 || videos == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }
                }

                // This null-valued post is sent after a delete in either mode.
                KeyValue keyValue = new KeyValue("ShowSelectImgActivity", null);
                EventBus.getInstance().post(keyValue);
                break;
            case R.id.rv_unlock:
                // Restore the selected files to their original location and drop them from the vault
                selectAllFlag = true;
                if (type == 0) {
                    int index = 0;
                    for (SelectableRecord record : images) {
                        if (record.isSelect()) {
                            // For each selected record, the order is: delete the file at the
                            // getModifiedTime path, drop its media store entry, rename getFilePath
                            // to getName, then delete the DAO row.
                            FileUtils.deleteFile(new File(record.getModifiedTime()));
                            FileUtils.removeImageFromMediaStore(ShowSelectImgActivity.this, record.getModifiedTime());
                            MediaStoreHelper.renameFile(record.getFilePath(), record.getName());
                            FileManagerApplication.getSelectImageDao().delete(record);
                            index++;
                        }
                    }

                    // The vault count is lowered by the number of unlocked items, using the same
                    // lookup as delete.
                    VaultEntity bean = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Name.eq(floderName), VaultEntityDao.Properties.Type.eq(type)).unique();
                    bean.setCount(bean.getCount() - index);
                    FileManagerApplication.getVaultEntityDao().update(bean);

                    images.clear();
                    List<SelectableRecord> temp = FileManagerApplication.getSelectImageDao().queryBuilder().where(SelectImageDao.Properties.FolderName.eq(floderName)).list();
                    images.addAll(temp);
                    imageAdapter.notifyDataSetChanged();

                    if (images.size() <= 0 || images == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }

                    // Unlock posts inside each type branch, so for any other type nothing is sent.
                    KeyValue keyValue1 = new KeyValue("ShowSelectImgActivity", null);
                    EventBus.getInstance().post(keyValue1);
                } else if (type == 1) {
                    int index = 0;
                    for (SelectableMedia record : videos) {
                        if (record.isSelect()) {
                            FileUtils.deleteFile(new File(record.getModifiedTime()));
                            FileUtils.removeVideoFromMediaStore(ShowSelectImgActivity.this, record.getModifiedTime());
                            // Videos are renamed to getVideoPath, whereas images use getName.
                            MediaStoreHelper.renameFile(record.getFilePath(), record.getVideoPath());
                            FileManagerApplication.getSelectVideoDao().delete(record);
                            index++;
                        }
                    }

                    // The same count adjustment as the image branch, matched on type 1.
                    VaultEntity bean = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Name.eq(floderName), VaultEntityDao.Properties.Type.eq(type)).unique();
                    bean.setCount(bean.getCount() - index);
                    FileManagerApplication.getVaultEntityDao().update(bean);

                    videos.clear();
                    List<SelectableMedia> temp = FileManagerApplication.getSelectVideoDao().queryBuilder().where(SelectVideoDao.Properties.FolderName.eq(floderName)).list();
                    videos.addAll(temp);
                    imageAdapter.notifyDataSetChanged();

                    if (videos.size() <= 0 || videos == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }

                    KeyValue keyValue2 = new KeyValue("ShowSelectImgActivity", null);
                    EventBus.getInstance().post(keyValue2);
                }
                break;
        }
    }

}
