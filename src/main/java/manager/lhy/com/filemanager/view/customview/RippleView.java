/*
 * Subclasses the library ripple layout and re-wraps its completion callback so that listeners
 * receive this subclass when the ripple ends.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 点击后播放波纹的布局，波纹播完再回调监听器
 */
public class RippleView extends com.andexert.library.RippleView {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRippleCompleteListener(final OnRippleCompleteListener listener) {
        super.setOnRippleCompleteListener(new com.andexert.library.RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(com.andexert.library.RippleView rippleView) {
                // Hands on the outer view, not the library's argument, so the callback's type
                // matches this class.
                listener.onRippleComplete(RippleView.this);
            }
        });
    }

    public interface OnRippleCompleteListener {
        void onRippleComplete(RippleView rippleView);
    }
}
