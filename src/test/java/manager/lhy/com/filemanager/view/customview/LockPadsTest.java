/*
 * Drives MaterialLockView and PasswordKeypadView through draw and press. Every string a view hands
 * to its validate-password listener is collected, in order, in chosen. For the pattern pad, each
 * start callback is also counted.
 */
package manager.lhy.com.filemanager.view.customview;

import static manager.lhy.com.filemanager.testing.Ui.draw;
import static manager.lhy.com.filemanager.testing.Ui.press;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pattern pad and the PIN pad hand what the user entered to their PathListener. */
@RunWith(RobolectricTestRunner.class)
public class LockPadsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> chosen = new ArrayList<>();

    @Test
    public void drawingOverFourDotsHandsOverAFourDotPattern() {
        MaterialLockView lock = new MaterialLockView(context, null);
        lock.layout(0, 0, 300, 300);
        lock.setOnValidatePasswordListener(chosen::add);
        // A one-element array lets the lambda increment the count.
        int[] starts = {0};
        lock.setOnPatternListener(() -> starts[0]++);

        // The stroke passes dot 2 twice. The pattern keeps each dot once, giving 1236, and the
        // start callback fires once for the whole stroke.
        draw(lock, 1, 2, 3, 2, 6);

        assertEquals(1, starts[0]);
        assertEquals("[1236]", chosen.toString());
    }

    @Test
    public void typedDigitsComeBackAndReachTheListener() {
        PasswordKeypadView pad = new PasswordKeypadView(context, null);
        pad.setOnValidatePasswordListener(chosen::add);

        press(pad, "2", "0", "2", "4");
        assertEquals("2024", pad.getPassword());
        press(pad, "Delete");
        assertEquals("202", pad.getPassword());
        // The listener hears the whole entry after every key press, Delete included.
        assertEquals("[2, 20, 202, 2024, 202]", chosen.toString());

        pad.clear();
        // Seven presses keep only six digits. The last value handed to the listener is null.
        press(pad, "1", "1", "1", "1", "1", "1", "1");
        assertEquals("111111", pad.getPassword());
        assertEquals(null, chosen.get(chosen.size() - 1));
    }
}
