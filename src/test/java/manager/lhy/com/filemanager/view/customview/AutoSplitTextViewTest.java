/*
 * Measures an AutoSplitTextView that is 40px wide with 20px of padding on each side, which leaves
 * no room for text, then reads back the text the view rewrote while measuring.
 */
package manager.lhy.com.filemanager.view.customview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text view that breaks its text at dashes and where a line is full. */
@RunWith(RobolectricTestRunner.class)
public class AutoSplitTextViewTest {

    private static String measured(AutoSplitTextView view, String text) {
        view.setText(text);
        int exactly = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        return view.getText().toString();
    }

    /**
     * The timeout makes a measure pass that never returns fail the test instead of hanging the
     * run.
     */
    @Test(timeout = 10000)
    public void aViewNarrowerThanACharacterAndATextOfDashesAreMeasured() {
        AutoSplitTextView view = new AutoSplitTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        view.layout(0, 0, 40, 40);
        view.setPadding(20, 0, 20, 0);
        // With zero width left, each letter goes on its own line, while a text made only of dashes
        // gets no breaks.
        assertEquals("a\nb", measured(view, "ab"));
        assertEquals("---", measured(view, "---"));
    }
}
