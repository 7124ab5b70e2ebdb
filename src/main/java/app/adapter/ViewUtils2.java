/*
 * Static measuring and formatting helpers for custom views.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class ViewUtils2 {

    public static int resolveMeasuredSize(int measureSpec, int defaultSize) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // For example, a default of 200 under AT_MOST 300 gives 200, while EXACTLY 300 gives 300.
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                return defaultSize;

            case View.MeasureSpec.AT_MOST:
                return Math.min(defaultSize, specSize);

            case View.MeasureSpec.EXACTLY:
                return specSize;
        }
        return defaultSize;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half away from zero. With density 2.75, 10 dp gives 27.5 + 0.5, which is 28, and
        // -10 dp gives -28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static String floatFormatPattern(int precision) {
        // For example, precision 2 gives the format pattern %.2f.
        return "%." + precision + "f";
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative above the baseline, so its absolute value plus the descent is the
        // full line height.
        return Math.abs(fm.ascent) + fm.descent;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }
}
