/*
 * Covers the splash countdown, the home screen's storage ring and category counts, the drawer
 * items, the exit prompt and the permission prompts. It also checks that closed splash and home
 * screens leave no timers running. grant runs before each test and grants storage, cache and
 * overlay permissions, so only the permission test sees prompts, after it withdraws overlay and
 * usage access. main boots the host after a test has put its files, then builds MainActivity and
 * advances the clock a second.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.idle;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import app.adapter.HomeFragment;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.view.service.MonitorService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CLEAR_APP_CACHE, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /** Starts the device, with whatever the test put on storage, and then the main screen. */
    private MainActivity main() throws Exception {
        Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of main-looper time lets the first scheduled updates run before the screen is
        // read.
        idle(1);
        return main;
    }

    @Test
    public void theSplashCountsDownToTheHomeScreen() throws Exception {
        Host.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts at once; eight seconds on, the countdown reads 1s and MainActivity has
        // been started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        idle(8);
        assertEquals("1s", text(splash, R.id.time));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent and must open on HomeFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        assertTrue(home.isVisible());
        assertEquals("File Manager", text(main, R.id.title));
    }

    @Test
    public void aSplashClosedBeforeItsCountdownEndsOpensNoMainScreen() throws Exception {
        Host.boot();
        // The splash is destroyed before any time passes, so its countdown must not start the main
        // screen later.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        idle(8);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aClosedHomeScreenStopsRecountingItsCategories() throws Exception {
        MonitorService service = Host.boot();
        // With the home screen torn down and the service stopped, ten seconds later the main
        // looper must have no task queued, so neither keeps rescheduling its count.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        service.onDestroy();
        idle(10);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theRingShowsTheStorageInUse() throws Exception {
        // Used over total storage, as the booted host reports them.
        assertEquals("44.0GB/64.0GB", text(main(), R.id.sdsizetv));
    }

    @Test
    public void theGridCountsTheFilesOfEachCategory() throws Exception {
        // Two images, two documents (pdf and txt), and one each of video, music, APK and zip.
        for (String path : new String[]{"DCIM/a.jpg", "DCIM/b.png", "Movies/c.mp4", "Music/d.mp3", "e.apk",
                "Documents/f.pdf", "Documents/g.txt", "h.zip"}) {
            put(path, 0);
        }
        // The download is created straight in the public Downloads folder.
        new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "i.bin")).close();
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.recycleview);
        // Counting finishes after setup, so each check advances a second until the eight cells
        // show and the first count is no longer 0.
        waitUntil(() -> {
            idle(1);
            return grid.getChildCount() == 8 && !"0".equals(text(grid.getChildAt(0), R.id.num));
        });
        String[] names = {"Image", "Video", "Music", "Apk", "Doc", "Zip", "DownLoad", "Privacyfolder"};
        // counts match names by index, and the private folder stays at 0 since nothing is put
        // there; each name is the assertion message so a failure names its cell.
        String[] counts = {"2", "1", "1", "1", "2", "1", "1", "0"};
        for (int i = 0; i < 8; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.name));
            assertEquals(names[i], counts[i], text(grid.getChildAt(i), R.id.num));
        }
    }

    /**
     * Fires every menu item whose title matches and returns the next activity started afterwards.
     */
    private static Intent choose(MainActivity main, String title) {
        NavigationView nav = main.findViewById(R.id.nav);
        MenuBuilder menu = (MenuBuilder) nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemDoesItsJob() throws Exception {
        MainActivity main = main();
        assertEquals(LocalStorageActivity.class.getName(), choose(main, "Local storage").getComponent().getClassName());
        assertEquals(TimeLineActivity.class.getName(), choose(main, "Timeline").getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), choose(main, "Settings").getComponent().getClassName());

        Intent rate = choose(main, "Rate Us");
        // Rate Us opens the market link in the Play Store package.
        assertEquals("market://details?id=manager.lhy.com.filemanager", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        Intent share = choose(main, "Share App");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a send intent in a chooser, and the inner intent carries the store link.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=manager.lhy.com.filemanager", send.getStringExtra(Intent.EXTRA_TEXT));

        choose(main, "About Us");
        // About Us shows a dialog rather than starting an activity, so the dialog is read as the
        // latest one.
        assertEquals("FileManager 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Clicks the positive button, then drains the main looper so whatever the click posted has run
     * before any assertion.
     */
    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeItQuits() throws Exception {
        MainActivity main = main();
        // Back only asks; the activity finishes once the dialog is confirmed.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you confirm the withdrawal?", shadowOf(dialog).getMessage().toString());
        assertTrue(!main.isFinishing());
        click(dialog);
        assertTrue(main.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForAndExplained() throws Exception {
        // Overlay access is withdrawn and usage stats set to ignored, so the screen asks for both.
        ShadowSettings.setCanDrawOverlays(false);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = main();

        AlertDialog usage = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow the right to view the application", shadowOf(usage).getMessage().toString());
        click(usage);
        // Confirming opens usage access settings, and PromptActivity follows after three seconds.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        idle(3);
        assertEquals(PromptActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The overlay dialog is found among all shown dialogs by its message, since it need not be
        // the latest one.
        AlertDialog overlay = ShadowAlertDialog.getShownDialogs().stream().map(d -> (AlertDialog) d)
                .filter(d -> shadowOf(d).getMessage().toString().contains("suspension window")).findFirst().get();
        click(overlay);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        idle(3);
        assertEquals(PromptActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
