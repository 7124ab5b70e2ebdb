/*
 * Records a pattern drawn across a 3 by 3 grid as a string of dot digits. touchDot maps each touch
 * point to a dot and appends it once; onTouchEvent resets on a new press and reports on release;
 * onDraw paints the lines and dots from the same string. The pattern stays visible after release
 * until the next press or a clear call, and setDisplayMode can turn it red.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.adapter.PathListener;
import manager.lhy.com.filemanager.R;

/**
 * 九宫格图案锁：手指划过的点按顺序记为"1"到"9"，抬起时把图案交给PathListener
 */
public class MaterialLockView extends View {
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * onPatternStart fires once per gesture, when the first dot is added.
     */
    public interface OnPatternListener {
        void onPatternStart();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private DisplayMode displayMode = DisplayMode.Correct;
    private PathListener pathListener;
    private OnPatternListener patternListener;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValidatePasswordListener(PathListener listener) {
        pathListener = listener;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        patternListener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clear() {
        clearPattern();
    }

    public void clearPattern() {
        pattern.setLength(0);
        // Also resets the colour, so a Wrong display does not carry over into the next attempt.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false while disabled leaves the gesture unclaimed, so no dots are
            // recorded.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a press clears the old pattern and then also records the dot under the
                // finger.
                clearPattern();
            case MotionEvent.ACTION_MOVE:
                touchDot(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A tap or drag that touched no dot is not reported.
                if (pattern.length() > 0 && pathListener != null) {
                    pathListener.onPathChosen(pattern.toString());
                }
                break;
        }
        return true;
    }

    /**
     * A dot is reached when the finger is within a third of a cell of its centre.
     */
    private void touchDot(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int col = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (col < 0 || col > 2 || row < 0 || row > 2
                || Math.hypot(x - (col + 0.5f) * cellWidth, y - (row + 0.5f) * cellHeight) > Math.min(cellWidth, cellHeight) / 3) {
            return;
        }
        // Row-major numbering: row 2, column 0 gives '7'.
        char dot = (char) ('1' + row * 3 + col);
        // A dot already in the pattern is ignored, so each digit appears at most once; dots passed
        // over between two reached dots are not added.
        if (pattern.indexOf(String.valueOf(dot)) < 0) {
            if (pattern.length() == 0 && patternListener != null) {
                patternListener.onPatternStart();
            }
            pattern.append(dot);
            invalidate();
        }
    }

    private float centerX(char dot) {
        // Inverts the numbering: '6' is index 5, so its column is 5 % 3 = 2 and, in centerY, its
        // row is 5 / 3 = 1.
        return ((dot - '1') % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(char dot) {
        return ((dot - '1') / 3 + 0.5f) * getHeight() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int chosen = displayMode == DisplayMode.Wrong ? Color.RED : getResources().getColor(R.color.main_btn_bg);
        paint.setStrokeWidth(getWidth() / 60f);
        paint.setColor(chosen);
        // Lines are drawn first so the dots drawn afterwards cover their ends; a single-dot
        // pattern draws no line.
        for (int i = 1; i < pattern.length(); i++) {
            canvas.drawLine(centerX(pattern.charAt(i - 1)), centerY(pattern.charAt(i - 1)),
                    centerX(pattern.charAt(i)), centerY(pattern.charAt(i)), paint);
        }
        for (char dot = '1'; dot <= '9'; dot++) {
            paint.setColor(pattern.indexOf(String.valueOf(dot)) >= 0 ? chosen : Color.LTGRAY);
            canvas.drawCircle(centerX(dot), centerY(dot), Math.min(getWidth(), getHeight()) / 18f, paint);
        }
    }
}
