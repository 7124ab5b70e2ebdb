/*
 * Small, stateless view helpers: screen size in pixels, dp-to-px conversion, a single rotation
 * that swaps a lock icon when it ends, and reading a text asset into one string. None of the
 * methods depends on another.
 */
package app.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import manager.lhy.com.filemanager.R;

/**
 * 视图工具类
 *
 */
public class ViewUtils {
    /* 获得屏幕宽度 */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics on the default display reports the area the app can use, which may leave out
        // system bars, so the height can be smaller than the physical screen.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /*获得屏幕高度*/
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 给定视图，执行旋转动画并更改图标
     */
    public static void animateLockIcon(final View view, final boolean isLocked) {
        if (view != null) {
            // The pivot is the view's centre in its own pixels; before layout the width and height
            // are 0, so the turn pivots on the top-left corner.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
            rotateAnimation.setDuration(200);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                // The icon changes only after the 200 ms turn ends, and only on an ImageView;
                // other views just spin.
                @Override public void onAnimationEnd(Animation animation) {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(isLocked ? R.drawable.lock : R.drawable.open_lock);
                    }
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(rotateAnimation);
        }
    }

    public static String readAssetFile(String filename, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(
                filename), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops the line breaks, so a multi-line asset comes back as one joined
                // line; a missing asset prints the IOException and returns whatever was read so
                // far, which is usually an empty string.
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
