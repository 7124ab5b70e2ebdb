/*
 * Robolectric tests of TimeLineActivity. Each run boots the host and plants four files of
 * different ages, then builds the activity. It polls the activity's RecyclerView until the
 * background load has filled it, then reads the title and file-name column of every row. The
 * second test checks that the list saved on an earlier visit is drawn before a fresh scan replaces
 * it.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.rows;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;

/** The timeline of the files changed in the last seven days. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineActivityTest {
    private File photo;

    @Before
    public void boot() throws Exception {
        Host.boot();
        // photo is kept so the second test can delete it between visits. The other files need no
        // handle.
        photo = put("DCIM/photo.jpg", 2);
        put("Movies/clip.mp4", 2);
        put("Music/song.mp3", 48);
        // This file is nine days old, which is outside the seven-day window, so it never shows
        // among the five rows.
        put("Documents/old.pdf", 24 * 9);
    }

    private static RecyclerView list(TimeLineActivity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    @Test
    public void recentFilesAreListedUnderTheirTimeAndOpenOnTap() throws Exception {
        TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        // Five rows are two time headers plus three files. The list is filled off the main thread,
        // which is why the test polls.
        waitUntil(() -> list(activity).getChildCount() == 5);

        // Header rows carry a title and file rows show "-" in that column. The 2-hour photo and
        // clip share one header, and the 48-hour song sits under "2 Day Front".
        assertEquals("[2 Hour Front, -, -, 2 Day Front, -]", rows(list(activity), R.id.title));
        String files = rows(list(activity), R.id.program_name);
        // The two files of equal age may come in either order, so both orders are accepted. The
        // order actually shown is read back to pick the row to tap.
        assertEquals(files, true, files.matches("\\[-, (photo.jpg, clip.mp4|clip.mp4, photo.jpg), -, song.mp3\\]"));

        // Taps row 1 or row 2, whichever one holds photo.jpg.
        tap(list(activity), files.indexOf("photo.jpg") < files.indexOf("clip.mp4") ? 1 : 2);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void theSavedListShowsFirstOnTheNextVisit() throws Exception {
        TimeLineActivity first = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        waitUntil(() -> list(first).getChildCount() == 5);
        first.finish();
        photo.delete();

        TimeLineActivity next;
        // While this monitor is held, a 5-row list must appear even though photo.jpg is already
        // deleted, so it can only be the list saved by the first visit. Once the monitor is
        // released, the rescan drops the list to 4 rows without the photo.
        synchronized (Host.mediaIndex) {
            next = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
            waitUntil(() -> list(next).getChildCount() == 5);
        }
        waitUntil(() -> list(next).getChildCount() == 4);
        waitUntil(() -> !rows(list(next), R.id.program_name).contains("photo.jpg"));
    }
}
