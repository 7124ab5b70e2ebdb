/*
 * Reports scroll direction for an AbsListView to the abstract onScrollUp and onScrollDown. While
 * the first visible item stays the same, it compares that item's top pixel with the previous
 * call's top against mScrollThreshold. When the first item changes, it compares item positions
 * instead, with no threshold.
 */
package app.adapter;

import android.support.annotation.NonNull;
import android.widget.AbsListView;

public abstract class ListScrollDetector implements AbsListView.OnScrollListener {

    private int lastFirstItem;  //上一高度起始点位置ID
    private int lastTop;        //上一高度起始点位置
    private int mScrollThreshold;       //阀值
    private AbsListView listView;

    //设置监听的ListView
    public void setListView(@NonNull AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list reports nothing and keeps the stored state unchanged.
        if (totalItemCount != 0) {
            if (isSameFirstItem(firstVisibleItem)) {        //首项未变，按首项子View的top判断方向
                int newTop = getFirstChildTop();    //当前高度起始点
                // The delta is measured per call, because lastTop is updated even below the
                // threshold. For example, lastTop 0, newTop -20 and threshold 10 give onScrollUp.
                if (Math.abs(lastTop - newTop) > mScrollThreshold) {
                    if (lastTop > newTop) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
                lastTop = newTop;   //更新值
            } else {//首项变化，按首项位置判断方向
                if (firstVisibleItem > lastFirstItem) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
                lastTop = getFirstChildTop();       //更新值
                lastFirstItem = firstVisibleItem;   //更新值
            }
        }
    }

    protected abstract void onScrollUp();       //向上滑动调用该方法

    protected abstract void onScrollDown();     //向下滑动调用该方法

    //设置敏感度
    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    private boolean isSameFirstItem(int firstItem) {
        return firstItem == lastFirstItem;
    }

    /**
     * Returns 0 when setListView was never called or the list has no child views, so only changes
     * of first item are then reported.
     */
    private int getFirstChildTop() {
        return listView != null && listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
    }

}
