/*
 * Static helpers for Robolectric screens. The touch helpers build MotionEvent sequences, dispatch
 * them straight to a view and then run the main looper so that handlers take effect. The readers
 * fetch TextView text by id from an activity, a view or the rows of a list. put writes a file on
 * external storage with a chosen age.
 */
package manager.lhy.com.filemanager.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** What a user does on a screen, and what the screen shows. */
public final class Ui {
    private Ui() {
    }

    public static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds and runs the tasks that fall due,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the row at the position, as a finger would, and lets a moment pass. */
    public static void tap(RecyclerView list, int position) {
        // position is an index among the rows laid out, not an adapter position, so only rows on
        // screen can be tapped.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP fall 50 ms apart at the row's centre, then 500 ms of idling lets the click
        // be handled.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Touches a view at a point, from the finger going down to its lifting. */
    private static void touch(View view, float[][] points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and any between are MOVE, 20 ms apart; a
            // single point would give only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, points[i][0], points[i][1], 0));
        }
    }

    /** Draws a pattern over the numbered dots (1 to 9, row by row) of a 3x3 pad. */
    public static void draw(View pad, int... dots) {
        float[][] points = new float[dots.length + 1][];
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits at the centre of column (n-1)%3 and row (n-1)/3; for dot 6 that is x =
            // 2.5·width/3 and y = 1.5·height/3.
            points[i] = new float[]{((dots[i] - 1) % 3 + 0.5f) * pad.getWidth() / 3, ((dots[i] - 1) / 3 + 0.5f) * pad.getHeight() / 3};
        }
        // The last dot is repeated so it gets a MOVE and the UP lands on it: for 1,2,3,6 that is
        // DOWN at 1, MOVE at 2, 3 and 6, then UP at 6. At least one dot is needed.
        points[dots.length] = points[dots.length - 1];
        touch(pad, points);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys with these labels. */
    public static void press(ViewGroup keys, String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // The text lookup can match more than the exact label, so the equality check below
            // keeps only buttons whose whole text is the label; every such button is clicked.
            keys.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            for (View key : found) {
                if (key instanceof Button && ((Button) key).getText().toString().equals(label)) {
                    key.performClick();
                }
            }
        }
    }

    /** Taps a ripple view and lets its ripple play to the end, frame by frame. */
    public static void ripple(View view) {
        float[] middle = {view.getWidth() / 2f, view.getHeight() / 2f};
        touch(view, new float[][]{middle, middle});
        View root = view.getRootView();
        // Sizes are kept at 1 or more because Bitmap.createBitmap rejects a zero width or height,
        // as a root that was never laid out would give.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Sixty rounds of 20 ms cover 1.2 seconds, and the whole window is drawn after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(new Canvas(frame));
        }
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        // Throws if no view has the id, or if that view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row of the list, once it is laid out. */
    public static String rows(RecyclerView list, int id) {
        // Idles first so that pending layout or adapter work shows; a row without the view, or
        // with one that is not text, appears as -, e.g. [FileManager, -].
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            rows.append(i == 0 ? "" : ", ").append(view instanceof TextView ? ((TextView) view).getText() : "-");
        }
        return "[" + rows + "]";
    }

    /** The position of the row whose view shows the text. */
    public static int row(RecyclerView list, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return i;
            }
        }
        // When no row matches, the test fails here instead of getting a position back.
        throw new AssertionError("no row shows " + text);
    }

    /** Puts a file on external storage, modified the given number of hours ago. */
    public static File put(String path, int hoursAgo) throws Exception {
        return put(path, hoursAgo, new byte[]{1, 2, 3});
    }

    /** Puts a file with this content on external storage, modified the given number of hours ago. */
    public static File put(String path, int hoursAgo, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        // 3600L makes the product a long: for 1000 hours, int arithmetic would need 3.6 billion
        // and overflow.
        file.setLastModified(System.currentTimeMillis() - hoursAgo * 3600L * 1000);
        return file;
    }
}
