/*
 * Robolectric tests of the privacy vault screens. Each test boots the host with three camera
 * photos and then drives the UI. PrivacyFolderActivity lists folders in a ViewPager. lock() walks
 * the album picker, the photo picker and the vault dialog to move photos into the Photo folder.
 * ShowSelectImgActivity opens a folder for viewing, deleting and restoring. Results are checked on
 * disk, in the VaultEntity and select-image DAOs and in the rows shown. Any test that opens Photo
 * must call lock() first, because lock() is what fills the folder.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.idle;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.ripple;
import static manager.lhy.com.filemanager.testing.Ui.row;
import static manager.lhy.com.filemanager.testing.Ui.rows;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.AppConstants;
import app.adapter.MediaStoreHelper;
import app.adapter.VaultEntity;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.testing.Host;

/** The privacy vault: its folders, and hiding, viewing, deleting and restoring photos in them. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the photos start in. Locked originals stay here, renamed to names that start with
     * a dot.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    /**
     * Where locked photos are copied to: the Photo folder's directory under the app's private
     * files dir.
     */
    private final File vault = new File(app.getFilesDir(), ".Photo");

    @Before
    public void boot() throws Exception {
        Host.boot();
        put("DCIM/Camera/a.jpg", 3);
        put("DCIM/Camera/b.jpg", 2);
        put("DCIM/Camera/c.jpg", 1);
    }

    /**
     * Page 0 of the pager holds the photo folders. The wait covers the list being filled off the
     * main thread. Callers keep the returned view and read it again after later dialogs change it.
     */
    private static RecyclerView photoFolders(PrivacyFolderActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.vp);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.rv);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Always acts on the newest alert dialog, so it must follow the click that opened one. idle(1)
     * lets the work posted by the OK click run before the caller asserts.
     */
    private static void okInDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.playlist_edit)).setText(name);
        dialog.findViewById(R.id.ok_tx).performClick();
        idle(1);
    }

    /**
     * Scans every vault row, keeping only type 0, the type these tests use for photo folders.
     * Returns null when no folder has that name.
     */
    private VaultEntity photoFolder(String name) {
        for (VaultEntity folder : FileManagerApplication.getVaultEntityDao().loadAll()) {
            if (folder.getType() == 0 && folder.getName().equals(name)) {
                return folder;
            }
        }
        return null;
    }

    @Test
    public void aNewFolderShowsOnItsPageAndATakenNameIsRefused() throws Exception {
        PrivacyFolderActivity activity = Robolectric.buildActivity(PrivacyFolderActivity.class).setup().get();
        RecyclerView folders = photoFolders(activity);
        activity.findViewById(R.id.flb_folder).performClick();
        // Creating Trips adds a second row after the default Photo folder.
        okInDialog("Trips");
        assertEquals("文件夹已创建", ShadowToast.getTextOfLatestToast());
        assertEquals("[Photo, Trips]", rows(folders, R.id.name));

        // The existing .Trips folder gets a file so the test can show that a refused create leaves
        // its contents alone.
        File kept = put(".Trips/kept.jpg", 0);
        activity.findViewById(R.id.flb_folder).performClick();
        okInDialog("Trips");
        assertEquals("文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("[Photo, Trips]", rows(folders, R.id.name));
        assertTrue(kept.exists());

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        activity.findViewById(R.id.flb_folder).performClick();
        okInDialog("Trips");
        assertEquals("文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
    }

    @Test
    public void videosAreGroupedByFolderWhenTheFirstFileIsGone() throws Exception {
        File kept = put("Movies/kept.mp4", 0);
        Video gone = new Video(1, "/gone/old.mp4", "old.mp4", "", 0, 0, 0, false);
        Video there = new Video(2, kept.getPath(), "kept.mp4", "", 0, 0, 0, false);
        // The first video's path does not exist. The Movies group must still hold the other video,
        // keyed by its parent folder's name.
        int grouped = MediaStoreHelper.groupVideosByFolder(Arrays.asList(gone, there)).get("Movies").size();
        // kept is removed only after grouping, which needs the file to exist. The assert comes
        // last so the file is gone even when the assert fails.
        kept.delete();
        assertEquals(1, grouped);
    }

    /** Picks the camera folder, selects the photos with these names and locks them into Photo. */
    private SelectImageActivity lock(String... names) throws Exception {
        // Type 0 asks the picker for photos. With all three photos in DCIM/Camera, it shows a
        // single album.
        SelectImageFloderActivity albums = Robolectric.buildActivity(SelectImageFloderActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        RecyclerView albumList = albums.findViewById(R.id.recycle);
        waitUntil(() -> albumList.getChildCount() == 1);
        tap(albumList, 0);
        // Robolectric does not start activities by itself, so the picker's outgoing intent is
        // replayed into a new SelectImageActivity.
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        RecyclerView photos = select.findViewById(R.id.rv);
        waitUntil(() -> photos.getChildCount() == 3);
        for (String name : names) {
            tap(photos, row(photos, R.id.tv, name));
        }
        // rv_lock opens a dialog that lists vault folders. After a fresh boot it holds one row,
        // which is the target.
        ripple(select.findViewById(R.id.rv_lock));
        RecyclerView vaults = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recycleview);
        waitUntil(() -> vaults.getChildCount() == 1);
        tap(vaults, 0);
        return select;
    }

    @Test
    public void lockedPhotosAreCopiedIntoTheFolderAndTheirOriginalsHidden() throws Exception {
        SelectImageActivity select = lock("a.jpg", "b.jpg");

        assertEquals("The file has been added", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(vault, "a.jpg").exists() && new File(vault, "b.jpg").exists());
        assertFalse(new File(camera, "a.jpg").exists() || new File(camera, "b.jpg").exists());
        // Exactly two dot-named files remain in the camera folder. These are the hidden originals
        // of a.jpg and b.jpg.
        assertEquals(2, camera.list((dir, name) -> name.startsWith(".")).length);
        assertEquals(2, photoFolder("Photo").getCount());
        // The picker drops locked photos from its own list, leaving only c.jpg.
        assertEquals("[c.jpg]", rows(select.findViewById(R.id.rv), R.id.tv));
    }

    /**
     * Opens a vault folder by name, with type 0 for photos, and waits until its grid shows the
     * given number of items.
     */
    private ShowSelectImgActivity folder(String name, int rows) throws Exception {
        ShowSelectImgActivity folder = Robolectric.buildActivity(ShowSelectImgActivity.class,
                new Intent().putExtra("floderName", name).putExtra("type", 0)).setup().get();
        RecyclerView grid = folder.findViewById(R.id.recycleview);
        waitUntil(() -> grid.getChildCount() == rows);
        return folder;
    }

    @Test
    public void aPhotoThatCannotBeCopiedStaysWhereItWas() throws Exception {
        // Photo is registered up front with the vault path, so lock() finds it already there.
        FileManagerApplication.getVaultEntityDao().insert(new VaultEntity(null, "Photo", vault.getPath(), 0, 0));
        // A directory named a.jpg now occupies the copy's target, so copying the photo fails.
        new File(vault, "a.jpg").mkdirs();
        lock("a.jpg");
        // The failed copy must leave the original unhidden in place and record nothing in the
        // select-image DAO.
        assertTrue(new File(camera, "a.jpg").exists());
        assertEquals(0, FileManagerApplication.getSelectImageDao().loadAll().size());
    }

    @Test
    public void theFolderShowsItsPhotosAndOpensOneInTheViewer() throws Exception {
        lock("a.jpg", "b.jpg");
        ShowSelectImgActivity folder = folder("Photo", 2);
        RecyclerView grid = folder.findViewById(R.id.recycleview);
        int b = row(grid, R.id.tv, "b.jpg");
        row(grid, R.id.tv, "a.jpg");

        tap(grid, b);
        Intent viewer = shadowOf(folder).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped position. AppConstants.selectedImages must hold b.jpg's
        // vault path at that same index, so the grid order and that shared list must agree.
        assertEquals(b, viewer.getIntExtra("current", -1));
        assertEquals(new File(vault, "b.jpg").getPath(), AppConstants.selectedImages.get(b).getImagePath());
    }

    @Test
    public void deleteRemovesTheSelectedPhotos() throws Exception {
        lock("a.jpg", "b.jpg");
        ShowSelectImgActivity folder = folder("Photo", 2);
        // rv_change switches the grid to selecting. After it, a tap selects a photo instead of
        // opening the viewer.
        ripple(folder.findViewById(R.id.rv_change));
        RecyclerView grid = folder.findViewById(R.id.recycleview);
        tap(grid, row(grid, R.id.tv, "a.jpg"));
        ripple(folder.findViewById(R.id.rv_delete));

        assertEquals("[b.jpg]", rows(folder.findViewById(R.id.recycleview), R.id.tv));
        assertFalse(new File(vault, "a.jpg").exists());
        // The folder's stored count follows the deletion, going from 2 to 1.
        assertEquals(1, photoFolder("Photo").getCount());
    }

    @Test
    public void restorePutsThePhotosBackWhereTheyWere() throws Exception {
        lock("a.jpg", "b.jpg");
        ShowSelectImgActivity folder = folder("Photo", 2);
        ripple(folder.findViewById(R.id.rv_change));
        // Selecting both photos before unlocking restores everything. The empty-folder view shows,
        // both originals are back under their own names, no dot files remain and the count drops
        // to 0.
        ripple(folder.findViewById(R.id.rv_all));
        ripple(folder.findViewById(R.id.rv_unlock));

        assertEquals(View.VISIBLE, folder.findViewById(R.id.nofile).getVisibility());
        assertTrue(new File(camera, "a.jpg").exists() && new File(camera, "b.jpg").exists());
        assertEquals(0, camera.list((dir, name) -> name.startsWith(".")).length);
        assertEquals(0, photoFolder("Photo").getCount());
    }

    /**
     * Opens the overflow menu of the given folder row and returns the popup Robolectric recorded
     * last. Callers look up rename or delete in its content.
     */
    private PopupWindow menu(RecyclerView folders, int row) {
        folders.getChildAt(row).findViewById(R.id.menu).performClick();
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void aFolderIsRenamedOrDeletedFromItsMenu() throws Exception {
        // One photo is locked so the renamed folder can be opened and checked for it.
        lock("a.jpg");
        PrivacyFolderActivity activity = Robolectric.buildActivity(PrivacyFolderActivity.class).setup().get();
        RecyclerView folders = photoFolders(activity);

        menu(folders, 0).getContentView().findViewById(R.id.rename).performClick();
        okInDialog("Beach");
        // Photo was the only photo folder, so its rename leaves the single row Beach. folder()
        // then shows that the photo moved with it.
        assertEquals("[Beach]", rows(folders, R.id.name));
        folder("Beach", 1);

        menu(folders, 0).getContentView().findViewById(R.id.delete).performClick();
        // Deleting the folder leaves no photo-type vault rows and also clears the select-image
        // record of its photo.
        assertEquals(0, FileManagerApplication.getVaultEntityDao().loadAll().stream().filter(f -> f.getType() == 0).count());
        assertEquals(0, FileManagerApplication.getSelectImageDao().loadAll().size());
    }
}
