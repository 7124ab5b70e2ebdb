/*
 * Thin subclass of the library floating actions menu that adds only the constructor used when
 * inflating from XML.
 */
package manager.lhy.com.filemanager.view.customview.floatmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开、收起其中按钮的悬浮菜单
 */
public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
