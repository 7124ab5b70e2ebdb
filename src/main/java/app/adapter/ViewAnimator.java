/*
 * Static helpers that animate views with the nineoldandroids ViewPropertyAnimator, each over 250
 * ms. The translate helpers slide a view back to offset 0 when showing it, or past the given
 * screen size plus gap when hiding it. The alpha and scale helpers attach a VisibilityListener
 * that makes a view VISIBLE as the animation starts and GONE at its end when hiding.
 */
package app.adapter;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class ViewAnimator {

    /**
     * Shared, stateless interpolators reused by every call.
     */
    private static final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final Interpolator decelerateInterpolator =  new DecelerateInterpolator();
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    public static void animateTranslateY(View view, boolean show, int screenHeight, int gap) {

        // For example, screenHeight 1920 and gap 16 hide the view at translationY 1936, fully
        // below the screen.
        int translationY = show ? 0 : (screenHeight + gap);
        ViewPropertyAnimator.animate(view)
                .setInterpolator(mInterpolator)
                .setDuration(250)
                .translationY(translationY);
    }

    public static void animateTranslateX(View fab, View main, boolean show, int screenWidth, int gap) {

        // The same offset rule as animateTranslateY, applied horizontally to fab.
        int translationX = show ? 0 : (screenWidth + gap);

        ViewPropertyAnimator.animate(fab).
                setInterpolator(mInterpolator).
                setDuration(250).
                translationX(translationX);


        // Rotation is animated to an absolute angle. The first hide from 0 turns main two full
        // turns, and a later show from 720 to -720 turns it four.
        float rotation = show ? -720f : 720f;

        ViewPropertyAnimator.animate(main)
                .setInterpolator(mInterpolator)
                .setDuration(250)
                .rotation(rotation);
    }

    public static void animateAlpha(View brView, boolean show) {
        VisibilityListener listener = new VisibilityListener(brView, show);
        float alpha = show ? 1f : 0f;
        // Showing eases in and out, while hiding only accelerates toward transparent.
        Interpolator interpolator = show ? mInterpolator : accelerateInterpolator;
        ViewPropertyAnimator.animate(brView).setInterpolator(interpolator)
                .setDuration(250).alpha(alpha).setListener(listener);
    }

    public static void animateScaleVisibility(View shapeView, View menuImage, boolean show) {
        // The scale is applied to menuImage, but the visibility changes are applied to shapeView.
        VisibilityListener listener = new VisibilityListener(shapeView, show);
        float scale = show ? 1f : 0f;
        // The overshoot makes the image grow slightly past full size before settling at 1.
        Interpolator interpolator = show ? overshootInterpolator : accelerateInterpolator;
        ViewPropertyAnimator.animate(menuImage).setInterpolator(interpolator).setDuration(250).scaleX(scale);
        // The listener is attached only on the Y scale chain, so visibility follows that
        // animation.
        ViewPropertyAnimator.animate(menuImage).setInterpolator(interpolator).setDuration(250).scaleY(scale).setListener(listener);
    }

    /**
     * Switches a view's visibility around an animation: VISIBLE at the start, so a hidden view can
     * be faded or scaled in, and GONE at the end when hiding.
     */
    static class VisibilityListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

        private View view;
        private boolean visibleAtEnd;


        public VisibilityListener(View view, boolean visibleAtEnd) {
            this.view = view;
            this.visibleAtEnd = visibleAtEnd;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            this.view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            // Using GONE rather than INVISIBLE also removes the hidden view from layout.
            this.view.setVisibility(visibleAtEnd ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

        }
    }
}
