/*
 * Image view whose selected state flips together with a half turn about the Y axis.
 */
package manager.lhy.com.filemanager.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 条件满足时翻转成选中状态的图标
 */
@SuppressLint("AppCompatCustomView")
public class TextTransImage extends ImageView {

    public TextTransImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimator(boolean met) {
        // Only a real change turns it, and by a relative 180 degrees, so two changes bring it back
        // to its starting angle.
        if (met != isSelected()) {
            setSelected(met);
            animate().rotationYBy(180).setDuration(300).start();
        }
    }
}
