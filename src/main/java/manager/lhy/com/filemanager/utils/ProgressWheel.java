/*
 * Thin subclass of the materialish-progress ProgressWheel that adds nothing but the constructor
 * used when it is inflated from XML.
 */
package manager.lhy.com.filemanager.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载中的旋转进度圈
 */
public class ProgressWheel extends com.pnikosis.materialishprogress.ProgressWheel {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
