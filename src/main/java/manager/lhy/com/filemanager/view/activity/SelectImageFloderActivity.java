/*
 * Shows the device's image or video folders in a two-column grid and opens SelectImageActivity for
 * the folder the user taps. The "type" extra read in onCreate decides three things: the title,
 * which loader initData calls, and which list onItemClick indexes. Images use the ImgFolderBean
 * list; videos use the keys of the folder-to-videos map. A loading indicator is shown before the
 * asynchronous load and hidden in both the success and error callbacks. An error or an empty
 * result reveals the no-file layout.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.adapter.ImgFolderBean;
import app.adapter.ResultCallback;
import app.adapter.FileOperationApi;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.MediaGroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.customview.RippleView;

public class SelectImageFloderActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    RippleView backRipple;

    /**
     * Public and static, so any class can read it. It is overwritten on each video-folder tap and
     * is null until the first one.
     */
    public static List<Video> selectedVideos;
    private MediaGroupAdapter floderAdapter;
    private LinearLayout noFileLayout;

    private FileOperationApi appAction;
    // 0 = images, 1 = videos
    private int type;
    /**
     * Stays null in image mode and is passed to the adapter as null there.
     */
    private Map<String, List<Video>> map;
    /**
     * A tapped grid position is used as an index into this list, so its order must match the order
     * in which the adapter lays out the map's folders.
     */
    private List<String> floderNames = new ArrayList<>();
    /**
     * Only set in image mode; in video mode it is passed to the adapter as null.
     */
    private List<ImgFolderBean> floders;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_select_imgfloder);
        ButterKnife.bind(this);
        appAction = new AppActionImpl(getApplicationContext());
        // Defaults to 0 (images) when the extra is missing. Any value other than 0 or 1 sets no
        // title and loads nothing.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        backRipple = (RippleView) findViewById(R.id.rv_back);
        noFileLayout = (LinearLayout) findViewById(R.id.nofile);

        if (type == 0) {
            titleView.setText("Image");
        } else if (type == 1) {
            titleView.setText("Video");
        }

        backRipple.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initData() {
        // Loading stays visible until one of the callbacks below runs.
        showLoading();

        if (type == 0) {
            appAction.loadImageFolders(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    floders = (List<ImgFolderBean>) result;
                    floderAdapter = new MediaGroupAdapter(SelectImageFloderActivity.this, floders, map, type);
                    GridLayoutManager manager = new GridLayoutManager(SelectImageFloderActivity.this, 2);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(floderAdapter);

                    // An empty list shows the no-file layout. Nothing on this screen hides that
                    // layout again.
                    if (floders.size() <= 0 || floders == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    noFileLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        if (type == 1) {
            appAction.loadVideosByFolder(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    map = (Map<String, List<Video>>) result;
                    // The keys are collected in the map's own iteration order, which fixes the
                    // position-to-folder mapping used in onItemClick.
                    for (String key : map.keySet()) {
                        floderNames.add(key);
                    }
                    floderAdapter = new MediaGroupAdapter(SelectImageFloderActivity.this, floders, map, type);
                    GridLayoutManager manager = new GridLayoutManager(SelectImageFloderActivity.this, 2);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(floderAdapter);

                    if (map.size() <= 0 || map == null) {
                        noFileLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    noFileLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The position passed to onItemClick indexes floders in image mode and floderNames in
        // video mode.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(), new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SelectImageFloderActivity.this, SelectImageActivity.class);

                if (type == 0) {
                    intent.putExtra("title", floders.get(position).getName());
                    // The image picker receives the folder's directory from getDir, so it can list
                    // that folder itself.
                    intent.putExtra("path", floders.get(position).getDir());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

                if (type == 1) {
                    intent.putExtra("title", floderNames.get(position));
                    // Video mode sends an empty path. The next screen gets the videos from
                    // selectedVideos instead.
                    intent.putExtra("path", "");
                    intent.putExtra("type", type);
                    // The video list of the chosen folder is handed over through a static field
                    selectedVideos = map.get(floderNames.get(position));

                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Only the back ripple is handled here; a completed ripple on any other view does nothing.
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
        }
    }

}
