/*
 * Starts the junk cleaning through AppActionImpl and feeds its result to the slide view in two
 * steps. The view first gets an empty list, and on success the returned drawables are appended to
 * that same list object before it is handed over again, so the view holds a list from the start
 * and is then refreshed with the filled one.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FileOperationApi;
import app.adapter.ResultCallback;

import java.util.ArrayList;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.customview.CheckView;
import manager.lhy.com.filemanager.view.customview.IconSlideView;

/**
 * Cleaning animation screen. It reads the "size" extra and fills the icon slide view with
 * drawables delivered by cleanJunk.
 */
public class CleanActivity extends BaseActivity {
    private ArrayList<Drawable> drawables;
    private IconSlideView slideView;
    private Activity activity;
    public ImageView socketIcon;
    public TextView boostText;
    public RelativeLayout iconSocketLayout;
    public RelativeLayout progressLayout;
    public ImageView starA, starB;
    public CheckView checkView;
    private boolean showIcons = true;
    private FileOperationApi appAction;
    public LinearLayout adLayout;
    public float size;

    @Override
    protected void onCreate() {
        // setStatusBarColor exists only from Android 5.0, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.scan_bg));
        }
        setContentView(R.layout.activity_clean);
        activity = this;
        appAction = new AppActionImpl(this);
        // Without the extra, size is 0.
        size = getIntent().getFloatExtra("size", 0f);

    }

    @Override
    protected void initView() {
        slideView = (IconSlideView) findViewById(R.id.view_confettiview);
        socketIcon = (ImageView) findViewById(R.id.iv_abais_socket);
        boostText = (TextView) findViewById(R.id.tv_abacp_boosttext);
        iconSocketLayout = (RelativeLayout) findViewById(R.id.rl_abais_icon_socket);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_abacp_anim_cir_progress);
        starA = (ImageView) findViewById(R.id.iv_star_a);
        starB = (ImageView) findViewById(R.id.iv_star_b);
        checkView = (CheckView) findViewById(R.id.view_abacp_check);
        adLayout = (LinearLayout) findViewById(R.id.rl_abafa);
    }

    @Override
    protected void initData() {
        drawables = new ArrayList<>();
        // showIcons is never changed in this class, so icons are always requested.
        slideView.setDrawableListIcon(drawables, this, showIcons);
        appAction.cleanJunk(this, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object data) {
                // The callback hands back an Object that is cast to a list of Drawables; anything
                // else makes the cast throw.
                ArrayList<Drawable> list= (ArrayList<Drawable>) data;
                drawables.addAll(list);
                // Called again with the same list instance so the view picks up the added
                // drawables.
                slideView.setDrawableListIcon(drawables, CleanActivity.this, showIcons);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
