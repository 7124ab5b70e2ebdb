/*
 * Drives ImageOrVideoActivity once per category tag against files laid out on storage after
 * Host.boot. Each test puts files, opens the activity for a tag through open, and waits for the
 * list to fill. It then checks the row texts, the sort and layout toggles, or the intent that a
 * tapped row starts.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.rows;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;

/** The home grid's categories: each lists its files, sorts them, and opens them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void boot() throws Exception {
        // Every test boots the host before it puts files or builds any activity.
        Host.boot();
    }

    /**
     * Builds the activity with the category in the ItemTag extra, then blocks until the list has
     * exactly rows children, since the listing may fill after setup returns. A caller that passes
     * the wrong count for the category's files leaves waitUntil waiting.
     */
    private static ImageOrVideoActivity open(int tag, int rows) throws Exception {
        ImageOrVideoActivity activity = Robolectric.buildActivity(ImageOrVideoActivity.class,
                new Intent().putExtra("ItemTag", tag)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        waitUntil(() -> list.getChildCount() == rows);
        return activity;
    }

    @Test
    public void eachCategoryListsItsFiles() throws Exception {
        // Puts one file per category for tags 0 to 5, each in the folder or with the extension its
        // category expects.
        String[] files = {"DCIM/a.jpg", "Movies/b.mp4", "Music/c.mp3", "d.apk", "Documents/e.pdf", "f.zip"};
        for (String file : files) {
            put(file, 0);
        }
        // Tag 6 must list g.bin, which is created directly in the public Downloads directory
        // instead of through put.
        new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "g.bin")).close();
        String[] names = {"a.jpg", "b.mp4", "c.mp3", "d.apk", "e.pdf", "f.zip", "g.bin"};
        // Tags line up with names by index, so tag 3 must list only [d.apk]. Each open waits for
        // exactly one row, so a file counted in a second category would stall or fail here.
        for (int tag = 0; tag < names.length; tag++) {
            RecyclerView list = open(tag, 1).findViewById(R.id.recycleview);
            assertEquals("[" + names[tag] + "]", rows(list, R.id.tv));
        }
    }

    /** Yesterday at the hour, so that files of one day differ only in their hour. */
    private static long yesterday(int hour) {
        // Going back a day and then fixing the hour keeps the current minutes and seconds. That
        // makes yesterday(7) exactly 15 hours before yesterday(22), and both older than a file put
        // during the test.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        return day.getTimeInMillis();
    }

    @Test
    public void filesSortByTimeOrByNameAndShowAsGridOrList() throws Exception {
        // b.jpg keeps the time it was put, which is newer than both of yesterday's times, so
        // newest-first order is b, then c (22:00), then a (07:00).
        put("DCIM/a.jpg", 0).setLastModified(yesterday(7));
        put("DCIM/b.jpg", 0);
        put("DCIM/c.jpg", 0).setLastModified(yesterday(22));
        ImageOrVideoActivity activity = open(0, 3);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals("[b.jpg, c.jpg, a.jpg]", rows(list, R.id.tv));

        // Name sorts alphabetically, and clicking time afterwards must bring the newest-first
        // order back, so the buttons switch both ways.
        activity.findViewById(R.id.name_btn).performClick();
        waitUntil(() -> rows(list, R.id.tv).equals("[a.jpg, b.jpg, c.jpg]"));
        activity.findViewById(R.id.time_btn).performClick();
        waitUntil(() -> rows(list, R.id.tv).equals("[b.jpg, c.jpg, a.jpg]"));

        // The list starts as a grid, and each click on change swaps between the grid and a
        // non-grid layout.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        activity.findViewById(R.id.change).performClick();
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        activity.findViewById(R.id.change).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // APKs use the same buttons: by time radio (20:00) precedes game (13:00), the reverse of
        // name order, which proves the sort really changed.
        put("game.apk", 0).setLastModified(yesterday(13));
        put("radio.apk", 0).setLastModified(yesterday(20));
        ImageOrVideoActivity apks = open(3, 2);
        RecyclerView apkList = apks.findViewById(R.id.recycleview);
        apks.findViewById(R.id.name_btn).performClick();
        waitUntil(() -> rows(apkList, R.id.tv).equals("[game.apk, radio.apk]"));
        apks.findViewById(R.id.time_btn).performClick();
        waitUntil(() -> rows(apkList, R.id.tv).equals("[radio.apk, game.apk]"));
    }

    @Test
    public void aTappedImageOpensTheViewerThatFollowsSwipes() throws Exception {
        // The list is expected to read c, b, a. Row 1 is therefore b.jpg, which the viewer counts
        // as 2/3, and page 2 is a.jpg at 3/3.
        put("DCIM/a.jpg", 48);
        put("DCIM/b.jpg", 24);
        put("DCIM/c.jpg", 0);
        ImageOrVideoActivity activity = open(0, 3);
        tap(activity.findViewById(R.id.recycleview), 1);

        // The tap is checked through the intent it started. The viewer is built from that same
        // intent, so its title and counter show the intent carried both the tapped position and
        // the whole list.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), viewer.getComponent().getClassName());
        LookImageActivity look = Robolectric.buildActivity(LookImageActivity.class, viewer).setup().get();
        assertEquals("b.jpg", text(look, R.id.tv_title));
        assertEquals("2/3", text(look, R.id.current_text));

        ((ViewPager) look.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Setting the pager item stands for a swipe; the title and counter must follow the new
        // page rather than stay on the tapped image.
        assertEquals("a.jpg", text(look, R.id.tv_title));
        assertEquals("3/3", text(look, R.id.current_text));
    }

    @Test
    public void otherFilesOpenInAnAppForTheirType() throws Exception {
        // Non-media categories hand the file to another app: the PDF must start an intent typed
        // application/pdf, and the APK an ACTION_VIEW with the package-archive type.
        put("Documents/e.pdf", 0);
        put("d.apk", 0);
        ImageOrVideoActivity docs = open(4, 1);
        tap(docs.findViewById(R.id.recycleview), 0);
        assertEquals("application/pdf", shadowOf(docs).getNextStartedActivity().getType());

        ImageOrVideoActivity apks = open(3, 1);
        tap(apks.findViewById(R.id.recycleview), 0);
        Intent install = shadowOf(apks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
