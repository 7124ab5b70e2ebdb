/*
 * Exercises the photo grid (ImageProcessing), compression (CompressActivity) and similar-photo
 * cleaning (DeleteSimilarActivity) on images the tests draw and store themselves. photo draws an
 * 80x80 picture split into a black half and a white half, with chosen 10-pixel cells inverted, so
 * two photos can be made nearly or clearly alike. write encodes any bitmap and stores it through
 * put. Native graphics mode makes the encoding and decoding real pixel work, and a fixed screen
 * size is set for the whole class.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.rows;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;

/** The photo grid, compressing photos, and finding and deleting similar photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {

    @Before
    public void boot() throws Exception {
        Host.boot();
    }

    /** Writes a photo of 8x8 black or white squares; the cells listed as {x, y} are flipped. */
    private static File photo(String path, boolean rightHalf, int hoursAgo, int[]... flipped) throws Exception {
        // The 80x80 image is an 8x8 board of 10-pixel cells: pixel (x, y) is in cell (x/10, y/10),
        // so pixel (45, 3) falls in cell {4, 0}.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 80; y++) {
                // With rightHalf, columns 40 and up are white, a left/right split; otherwise rows
                // 40 and up are white, a top/bottom split, so the two kinds differ over half their
                // area.
                boolean white = rightHalf ? x >= 40 : y >= 40;
                for (int[] cell : flipped) {
                    // XOR inverts a cell once for each time it is listed, so a cell listed twice
                    // returns to its base colour.
                    white ^= cell[0] == x / 10 && cell[1] == y / 10;
                }
                bitmap.setPixel(x, y, white ? Color.WHITE : Color.BLACK);
            }
        }
        // PNG keeps every pixel, so only the inverted cells tell two photos of the same split
        // apart.
        return write(path, bitmap, Bitmap.CompressFormat.PNG, hoursAgo);
    }

    private static File write(String path, Bitmap bitmap, Bitmap.CompressFormat format, int hoursAgo) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, which leaves the compressor room to shrink it; PNG
        // ignores the quality value.
        bitmap.compress(format, 100, content);
        return put(path, hoursAgo, content.toByteArray());
    }

    @Test
    public void theGridShowsEveryPhoto() throws Exception {
        photo("DCIM/Camera/a.png", true, 2);
        photo("DCIM/Camera/b.png", false, 1);
        photo("Pictures/c.png", true, 3);
        ImageProcessing activity = Robolectric.buildActivity(ImageProcessing.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.recycleview) != null);
        RecyclerView grid = activity.findViewById(R.id.recycleview);
        waitUntil(() -> grid.getChildCount() == 3);
        // The lookaheads accept the three names in any order, because the photos sit in two
        // folders and their order in the grid is not asserted.
        assertTrue(rows(grid, R.id.tv).matches("\\[(?=.*a\\.png)(?=.*b\\.png)(?=.*c\\.png).*]"));
    }

    @Test
    public void compressingMakesThePhotosSmallerAndASecondVisitOffersNone() throws Exception {
        // A fixed seed gives the same noise on every run, and random pixels compress poorly, so
        // the files start large enough to shrink.
        Random random = new Random(1);
        File[] photos = new File[2];
        for (int i = 0; i < photos.length; i++) {
            Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    // The OR sets full alpha, so each pixel is an opaque random colour.
                    noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
                }
            }
            photos[i] = write("DCIM/Camera/" + i + ".jpg", noise, Bitmap.CompressFormat.JPEG, i);
        }
        // Sizes are taken before compression, because File.length reports the file as it is after
        // being rewritten.
        long[] before = {photos[0].length(), photos[1].length()};

        CompressActivity first = Robolectric.buildActivity(CompressActivity.class).setup().get();
        // before_size fills in only once the scan is done, so clicking earlier could compress
        // nothing.
        waitUntil(() -> !text(first, R.id.before_size).isEmpty());
        first.findViewById(R.id.compress_sure).performClick();
        waitUntil(() -> text(first, R.id.compress_sure).equals("Compression completion"));
        // The progress dialog must be closed once the button reports completion.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(photos[0].length() < before[0] && photos[1].length() < before[1]);

        // A second visit must offer 0.0MB, so photos already compressed are not offered again.
        CompressActivity second = Robolectric.buildActivity(CompressActivity.class).setup().get();
        waitUntil(() -> !text(second, R.id.before_size).isEmpty());
        assertEquals("0.0MB", text(second, R.id.before_size));
    }

    /**
     * Waits for both the list and its adapter, because the groups are built after setup returns.
     */
    private static RecyclerView similarGroups() throws Exception {
        DeleteSimilarActivity activity = Robolectric.buildActivity(DeleteSimilarActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.recycleview) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter() != null);
        return activity.findViewById(R.id.recycleview);
    }

    private static RecyclerView photosOfGroup(RecyclerView groups, int row) {
        // The rows text is discarded; the call comes before getChildAt so the group rows are
        // present when read.
        rows(groups, R.id.delete);
        return groups.getChildAt(row).findViewById(R.id.recycleview);
    }

    @Test
    public void nearIdenticalPhotosAreGroupedAndCleaningDeletesTheTickedOne() throws Exception {
        // The two differ in one square, which sits where the hash's lower half meets its upper.
        File older = photo("DCIM/Camera/older.png", true, 3);
        // Cell {4, 0} covers pixels 40-49 by 0-9 on the split line, so newer differs from older by
        // one cell, while other, split the other way, differs by half.
        File newer = photo("DCIM/Camera/newer.png", true, 2, new int[]{4, 0});
        File other = photo("DCIM/Camera/other.png", false, 1);
        RecyclerView groups = similarGroups();
        // The two near-identical photos form the only group, and its inner list shows a single
        // photo.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals(1, photosOfGroup(groups, 0).getChildCount());

        // The clean button lies in the group list's parent layout, not inside a row.
        View clean = ((View) groups.getParent()).findViewById(R.id.btn);
        clean.performClick();
        waitUntil(() -> "Clean up success".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(older.exists());
        assertTrue(newer.exists() && other.exists());
        // After older is deleted, the group no longer counts and leaves the list.
        assertEquals(0, groups.getAdapter().getItemCount());
    }

    @Test
    public void photosWithoutAThumbnailAreNotGroupedByTheirDates() throws Exception {
        // These files are not written as images, so no thumbnail can be made, and their shared age
        // alone must not group them.
        File broken = put("DCIM/Camera/broken.jpg", 1), broken2 = put("DCIM/Camera/broken2.jpg", 1);
        // The count is read first and the files are deleted before the assertion, so a failing
        // count still removes them.
        int groups = similarGroups().getAdapter().getItemCount();
        // A later test can be handed this test's storage, so the photos don't outlive it.
        broken.delete();
        broken2.delete();
        assertEquals(0, groups);
    }

    @Test
    public void afterAGroupIsDeletedTheRestShowTheirOwnPhotosAndTapsStillTick() throws Exception {
        // Two pairs form: a/a2 split left-right and b/b2 split top-bottom, each pair differing in
        // one corner cell.
        File a = photo("DCIM/Camera/a.png", true, 4);
        photo("DCIM/Camera/a2.png", true, 3, new int[]{0, 7});
        File b = photo("DCIM/Camera/b.png", false, 2);
        photo("DCIM/Camera/b2.png", false, 1, new int[]{0, 0});
        RecyclerView groups = similarGroups();
        assertEquals(2, groups.getAdapter().getItemCount());

        // Row 0 holds the b pair here, since its delete button removes b.
        photosOfGroup(groups, 0);
        groups.getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(b.exists());
        assertEquals(1, groups.getAdapter().getItemCount());
        // The remaining row must show its own single photo, not one held over from the deleted
        // row.
        RecyclerView left = photosOfGroup(groups, 0);
        assertEquals(1, left.getChildCount());

        // A tap must still reach the remaining row's list after the other row is gone. The button
        // then reads 0MB for these small PNGs, and cleaning must leave a on storage.
        tap(left, 0);
        View clean = ((View) groups.getParent()).findViewById(R.id.btn);
        assertEquals("One-Click Cleaning(0MB)", text(clean, R.id.btn));
        clean.performClick();
        waitUntil(() -> "Clean up success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.exists());
    }
}
