/*
 * Reports a RecyclerView's scroll direction from each onScrolled dy, ignoring deltas no larger
 * than mScrollThreshold.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerScrollDetector extends RecyclerView.OnScrollListener {

    private int mScrollThreshold;   //阀值

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With the default threshold of 0, any non-zero dy fires. For example, threshold 5 and dy
        // 8 give onScrollUp, while dy -3 gives nothing.
        boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
        if (isSignificantDelta) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }

    //设置敏感度
    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    protected abstract void onScrollUp();       //向上滑动调用该方法

    protected abstract void onScrollDown();     //向下滑动调用该方法
}
