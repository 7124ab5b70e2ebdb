/*
 * Image view clipped to a rounded rectangle when type is TYPE_ROUND, and to the ellipse filling
 * its bounds for any other type. Both setters redraw, and onDraw rebuilds the clip from the
 * current size on every frame.
 */
package manager.lhy.com.filemanager.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角或圆形的ImageView：类型1为圆角矩形，其他为椭圆
 */
@SuppressLint("AppCompatCustomView")
public class ZQImageViewRoundOval extends ImageView {
    public static final int TYPE_ROUND = 1;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int type = TYPE_ROUND;
    private int roundRadius;

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused between frames, so it must be reset; otherwise each draw would add
        // one more shape to it.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            path.addOval(rect, Path.Direction.CW);
        }
        // Clipping before super.onDraw keeps the image inside the shape; with roundRadius still 0
        // the clip is the plain rectangle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
