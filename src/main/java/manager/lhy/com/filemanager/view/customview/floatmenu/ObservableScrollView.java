/*
 * Subclass of the library observable scroll view, with a listener interface of the same name that
 * adds nothing to the library's own.
 */
package manager.lhy.com.filemanager.view.customview.floatmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 能监听滚动的ScrollView
 */
public class ObservableScrollView extends com.melnykov.fab.ObservableScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener extends com.melnykov.fab.ObservableScrollView.OnScrollChangedListener {
    }
}
