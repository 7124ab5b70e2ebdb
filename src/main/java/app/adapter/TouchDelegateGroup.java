/*
 * Dispatches a view's touches to several TouchDelegate objects kept in one list. The superclass is
 * given an empty rect, so all hit testing is left to the delegates added through addDelegate. Each
 * gesture is routed by its DOWN event: the first delegate in insertion order that accepts it
 * becomes active. That delegate then receives the gesture's MOVE, UP and CANCEL events.
 */
package app.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

/**
 * 类似ViewGroup，可以添加多个TouchDelegate进行托管
 * 而不是只有一个成员属性可以持有一个TouchDelegate
 */

public class TouchDelegateGroup extends TouchDelegate {

    /** Zero area rect used to construct the {@link TouchDelegate} superclass. */
    private static final Rect EMPTY_RECT = new Rect();

    /** Internal list of touch delegates. */
    private final ArrayList<TouchDelegate> delegates = new ArrayList<TouchDelegate>();

    /**
     * The active delegate, or {@code null} if none. If non-{@code null},
     * motion events will <em>only</em> be dispatched to this delegate.
     */
    private TouchDelegate activeDelegate;

    /**
     * Whether this group is enabled.
     */
    private boolean mEnabled;

    /**
     * The group starts disabled; setEnabled(true) must be called before any event is forwarded.
     */
    public TouchDelegateGroup(View uiView) {
        super(EMPTY_RECT, uiView);
    }

    public void addDelegate(@NonNull TouchDelegate delegate) {
        delegates.add(delegate);
    }

    /**
     * Also drops the active delegate, so the rest of a gesture in progress is not forwarded.
     */
    public void clearDelegates() {
        delegates.clear();
        activeDelegate = null;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // mEnabled defaults to false, so a new group consumes nothing until enabled.
        if (!mEnabled) {
            return false;
        }

        TouchDelegate delegate = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 遍历下发DOWN事件，看哪个viewDelegate对于此事件有消费（hit一个方法返回true），则记录到活动Delegate对象去
                for (int i = 0; i < delegates.size(); i++) {
                    TouchDelegate d = delegates.get(i);
                    // Delegates after the first one that accepts the DOWN event never see it.
                    if (d.onTouchEvent(event)) {
                        activeDelegate = d;
                        return true;
                    }
                }
                delegate = null;
                break;
            // With no active delegate, MOVE events fall through and return false.
            case MotionEvent.ACTION_MOVE:
                delegate = activeDelegate;
                break;
            case MotionEvent.ACTION_CANCEL:
            // The ending event is still forwarded before the active delegate is cleared, so the
            // next gesture starts unrouted.
            case MotionEvent.ACTION_UP:
                delegate = activeDelegate;
                activeDelegate = null;
                break;
            // Other actions, such as pointer events, are never forwarded and return false.
            default:
                break;
        }

        if (delegate != null) {
            return delegate.onTouchEvent(event);
        }

        return false;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
