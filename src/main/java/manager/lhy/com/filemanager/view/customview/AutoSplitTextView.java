package manager.lhy.com.filemanager.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义视图  使上下文能够一行一个自动换行
 */
@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView {
    /**
     * When false, onMeasure leaves the text as set.
     */
    private boolean mEnabled = true;
    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

        }
    public void setAutoSplitEnabled(boolean enabled) {
            mEnabled = enabled;
        }
        @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //measure text
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
                // getWidth() is 0 before the first layout, so splitting waits until the view has a
                // real size. It also only runs when both measure specs are EXACTLY.
                if(getWidth()>0 && getHeight()>0&&mEnabled) {
                    String splitedText = autoSplitText(this);
                    if (!TextUtils.isEmpty(splitedText)) {
                        // setText inside onMeasure triggers another layout pass. An empty result
                        // keeps the current text.
                        setText(splitedText);
                    }
                }
            }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString();
        final Paint paint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
            // "\r" is removed and each "-" becomes a line break, so "ab-cd" gives "ab\ncd".
            // String.split drops trailing empty pieces.
            String[] rawTextLines = rawText.replaceAll("\r", "").split("-");
            StringBuilder sbNewText = new StringBuilder();
            for (String rawTextLine : rawTextLines) {
                if (paint.measureText(rawTextLine) <= tvWidth) {
                    sbNewText.append(rawTextLine);
                } else {
                    float lineWidth = 0;
                    int index = 0;
                    // Adds characters until the summed width exceeds the view. At that point a
                    // newline is inserted and index is stepped back so the same character starts
                    // the next line. A character wider than the view stands on a line of its own.
                    while (index != rawTextLine.length()) {
                        char singleChar = rawTextLine.charAt(index);
                        float charWidth = paint.measureText(String.valueOf(singleChar));
                        lineWidth += charWidth;
                        if (lineWidth <= tvWidth || lineWidth == charWidth) {
                            sbNewText.append(singleChar);
                        } else {
                            sbNewText.append("\n");
                            lineWidth = 0;
                            --index;
                        }
                        ++index;
                    }
                }
                sbNewText.append("\n");
            }
            // Removes the line break added after the last segment, unless the raw text itself
            // ended with one or there is no segment. An empty text becomes "" again.
            if (!rawText.endsWith("\n") && sbNewText.length() > 0) {
                sbNewText.deleteCharAt(sbNewText.length() - 1);
            }
        return sbNewText.toString();
        }
}
