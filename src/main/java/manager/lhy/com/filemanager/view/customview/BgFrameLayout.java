/*
 * Shows a drawable as a centered 40 dp square icon on a gray circle background. The constructors
 * only chain to the three-argument one, so the layout stays empty and has no background until
 * setDrawableIcon stores the icon and calls init, which rebuilds the single child.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.adapter.ViewUtils;

import manager.lhy.com.filemanager.R;

/**
 * 画一个灰色圆圈
 */
public class BgFrameLayout extends FrameLayout {
    private Drawable mDrawableIcon;

    public BgFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context){
        // Clearing first makes each setDrawableIcon call replace the icon instead of stacking
        // another ImageView.
        removeAllViews();
        ImageView imageView = new ImageView(context);
        addView(imageView);
        // addView without params gives the child FrameLayout's default params, so the cast holds;
        // they are then edited in place into a centered 40 dp square.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(mDrawableIcon);
        params.height = ViewUtils.dpToPx(context,40);
        params.width = params.height;
        params.gravity = Gravity.CENTER;
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_cir_gray));
    }
    public void setDrawableIcon(Drawable drawableIcon, Context context){
        mDrawableIcon = drawableIcon;
        init(context);
    }
}
