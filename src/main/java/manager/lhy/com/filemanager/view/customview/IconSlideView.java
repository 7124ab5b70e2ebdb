/*
 * Runs the clean screen's animation over two calls. The first setDrawableListIcon only marks
 * cleaning as started and sets the status text; the second feeds the icons to slide. slide shows
 * one icon at a time and starts the next from the previous animation's end action, so icons never
 * overlap. After the last icon it calls finishCleaning, which updates the CleanActivity, posts the
 * size and hands over to the result screen.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EventBus;
import app.adapter.KeyValue;
import app.adapter.ViewUtils;
import manager.lhy.com.filemanager.view.activity.CleanActivity;
import manager.lhy.com.filemanager.view.activity.CleanResultActivity;

/**
 * 清理动画：已安装应用的图标一个个滑入中间，滑完显示对勾，在EventBus上发出"IconSlideView"，
 * 并带着清理的大小打开清理结果页
 */
public class IconSlideView extends FrameLayout {
    private static final int SLIDE_MILLIS = 150;
    private CleanActivity activity;
    private boolean cleaning;

    public IconSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called with no icons when the cleaning starts, and again with the apps' icons once it is
     * done.
     */
    public void setDrawableListIcon(ArrayList<Drawable> icons, CleanActivity activity, boolean showIcons) {
        this.activity = activity;
        // The cleaning flag is never reset, so every call after the first goes straight to the
        // animation.
        if (!cleaning) {
            cleaning = true;
            activity.boostText.setText("Cleaning...");
            return;
        }
        // With showIcons false an empty list is passed, so slide goes straight to finishCleaning.
        slide(showIcons ? icons : new ArrayList<Drawable>(), 0);
    }

    private void slide(final List<Drawable> icons, final int index) {
        if (index >= icons.size()) {
            finishCleaning();
            return;
        }
        final BgFrameLayout icon = new BgFrameLayout(getContext());
        icon.setDrawableIcon(icons.get(index), getContext());
        int size = ViewUtils.dpToPx(getContext(), 60);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
        activity.boostText.setText((index + 1) + "/" + icons.size());
        // Each icon drops half the view's height while fading out over 150 ms; for example, 20
        // icons take about 3 seconds before the finish.
        icon.animate().translationY(getHeight() / 2f).alpha(0).setDuration(SLIDE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(icon);
                slide(icons, index + 1);
            }
        });
    }

    private void finishCleaning() {
        activity.progressLayout.setVisibility(GONE);
        activity.checkView.setVisibility(VISIBLE);
        activity.boostText.setText(activity.size + "MB");
        // Posted before the result screen is started and this activity is finished.
        EventBus.getInstance().post(new KeyValue("IconSlideView", activity.size));
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra("size", activity.size);
        activity.startActivity(intent);
        activity.finish();
    }
}
