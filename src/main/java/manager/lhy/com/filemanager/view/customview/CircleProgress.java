/*
 * Draws a ring whose white arc shows a percentage over a faint full circle, with a text label
 * centred inside. setValue and setmValueAndUnit store their value and call invalidate so that
 * onDraw repaints.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：按百分比画出已用的弧，中间写上数值和单位，画在深色底上
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    private String mValueAndUnit = "";

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setmValueAndUnit(String valueAndUnit) {
        mValueAndUnit = valueAndUnit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        // Insetting by the stroke width keeps the thick ring inside the view's bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starts at -90, the top, and sweeps clockwise; for example, value 75 gives 27000 / 100f =
        // 270 degrees.
        canvas.drawArc(oval, -90, 360 * value / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting ascent and descent and halving puts the middle of the
        // text on the view's vertical centre.
        canvas.drawText(mValueAndUnit, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
