/*
 * RelativeLayout that offers every key event to an optional listener before normal dispatch takes
 * place.
 */
package manager.lhy.com.filemanager.view.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Root of the lock window: hands the keys it gets to its listener first.
 */
public class SessionRelativeLayout extends RelativeLayout {
    private DispatchKeyEventListener dispatchKeyEventListener;

    public SessionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener listener) {
        dispatchKeyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true return consumes the event, so no child sees it; with no listener, or a false
        // return, dispatch goes on as usual.
        if (dispatchKeyEventListener != null && dispatchKeyEventListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
