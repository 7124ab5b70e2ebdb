/*
 * Thin subclass of the library floating action button that adds only the constructor used when
 * inflating from XML.
 */
package manager.lhy.com.filemanager.view.customview.floatmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 悬浮菜单中的按钮
 */
public class FloatingActionButton extends com.getbase.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
