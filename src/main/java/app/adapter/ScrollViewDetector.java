/*
 * Reports a scroll direction for an ObservableScrollView by comparing each new y with the y seen
 * on the previous callback, ignoring changes no larger than mScrollThreshold.
 */
package app.adapter;

import android.widget.ScrollView;

import manager.lhy.com.filemanager.view.customview.floatmenu.ObservableScrollView;

public abstract class ScrollViewDetector implements ObservableScrollView.OnScrollChangedListener {

    private int lastScrollY;        //上一次滑动位置
    private int mScrollThreshold;   //阀值

    protected ScrollViewDetector() {
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Compares against the stored lastScrollY rather than oldY. It starts at 0, so the first
        // callback is measured from the top.
        boolean isSignificantDelta = Math.abs(y - lastScrollY) > mScrollThreshold;
        if (isSignificantDelta) {
            if (y > lastScrollY) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
        // Stored on every call, so slow scrolling whose per-call change stays within the threshold
        // never fires.
        lastScrollY = y;
    }

    protected abstract void onScrollUp();       //向上滑动调用该方法

    protected abstract void onScrollDown();     //向下滑动调用该方法

    //设置敏感度
    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

}
