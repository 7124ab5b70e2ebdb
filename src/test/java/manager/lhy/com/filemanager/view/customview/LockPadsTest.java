package manager.lhy.com.filemanager.view.customview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

    private static void touch(View view, int action, int dot) {
        float x = ((dot - 1) % 3 + 0.5f) * 100, y = ((dot - 1) / 3 + 0.5f) * 100;
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void drawingOverFourDotsHandsOverAFourDotPattern() {
        MaterialLockView lock = new MaterialLockView(context, null);
        lock.layout(0, 0, 300, 300);
        lock.setOnValidatePasswordListener(chosen::add);
        int[] starts = {0};
        lock.setOnPatternListener(() -> starts[0]++);

        touch(lock, MotionEvent.ACTION_DOWN, 1);
        for (int dot : new int[]{2, 3, 2, 6}) {
            touch(lock, MotionEvent.ACTION_MOVE, dot);
        }
        touch(lock, MotionEvent.ACTION_UP, 6);

        assertEquals(1, starts[0]);
        assertEquals("[1236]", chosen.toString());
    }

    private static void press(PasswordKeypadView pad, String label) {
        List<View> keys = new ArrayList<>();
        pad.findViewsWithText((ArrayList<View>) keys, label, View.FIND_VIEWS_WITH_TEXT);
        for (View key : keys) {
            if (key instanceof Button && ((Button) key).getText().toString().equals(label)) {
                key.performClick();
            }
        }
    }

    @Test
    public void typedDigitsComeBackAndReachTheListener() {
        PasswordKeypadView pad = new PasswordKeypadView(context, null);
        pad.setOnValidatePasswordListener(chosen::add);

        for (String digit : new String[]{"2", "0", "2", "4"}) {
            press(pad, digit);
        }
        assertEquals("2024", pad.getPassword());
        press(pad, "Delete");
        assertEquals("202", pad.getPassword());
        assertEquals("[2, 20, 202, 2024, 202]", chosen.toString());

        pad.clear();
        for (int i = 0; i < 7; i++) {
            press(pad, "1");
        }
        assertEquals("111111", pad.getPassword());
        assertEquals(null, chosen.get(chosen.size() - 1));
    }
}
