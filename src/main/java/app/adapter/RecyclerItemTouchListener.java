/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks.
 * onInterceptTouchEvent feeds each event to a GestureDetector and then records the child under the
 * touch point and the RecyclerView. The detector's tap and long-press handlers report that
 * recorded child and its position. Returning false leaves scrolling and other touch handling to
 * the RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private View currentChild;
    private RecyclerView recyclerView;
    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final ItemClickCallback callback) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (currentChild != null && callback != null) {
                    // The position is looked up on the RecyclerView recorded with the child.
                    callback.onItemClick(currentChild, recyclerView.getChildPosition(currentChild));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (currentChild != null && callback != null) {
                    callback.onItemLongClick(currentChild, recyclerView.getChildPosition(currentChild));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector runs before currentChild is updated, so a tap, reported on ACTION_UP, uses
        // the child found on the previous event. A long press fires later from the detector's
        // timer, after ACTION_DOWN has set the child. On the first event both fields are still
        // null, and the null check on currentChild skips the callback.
        gestureDetector.onTouchEvent(e);
        currentChild = rv.findChildViewUnder(e.getX(),e.getY());
        recyclerView = rv;
        // False lets every event reach the RecyclerView too.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static interface ItemClickCallback {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }
}
