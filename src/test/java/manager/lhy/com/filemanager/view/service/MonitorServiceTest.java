/*
 * Robolectric tests of MonitorService and the settings it reads. Host.boot() starts the service
 * and returns it. Tests then watch the shadow NotificationManager for the ongoing storage
 * notification and send USB_STATE broadcasts. Started activities are drained from the shadow
 * application. SettingsActivity stores the switches through PreferenceHelper under isSHowUsb and
 * isSHowNoti, and the service acts on them. The last test plants files before boot so that the
 * splash-to-home path, the home badges and the new-file prompt can be counted.
 */
package manager.lhy.com.filemanager.view.service;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.idle;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.adapter.PreferenceHelper;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Background;
import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.view.activity.MainActivity;
import manager.lhy.com.filemanager.view.activity.NewFileActivity;
import manager.lhy.com.filemanager.view.activity.SettingsActivity;
import manager.lhy.com.filemanager.view.activity.SplashActivity;

/**
 * The settings' switches and what the service does with them (the storage notification and the USB
 * prompt), and the service's new-files prompt and badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication device = shadowOf(app);

    /**
     * Returns the drawable resource a switch's background was built from, which is the only sign
     * of its state in the view.
     */
    private static int shown(SettingsActivity settings, int id) {
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchShowsItsStoredStateAndFlipsIt() throws Exception {
        Host.boot();
        // isSHowNoti is left unset, yet its switch still shows selected, so on is that key's
        // default.
        PreferenceHelper.putBoolean(app, "isSHowUsb", false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.mipmap.settings_btn_normal, shown(settings, R.id.usb_btn));
        assertEquals(R.mipmap.settings_btn_select, shown(settings, R.id.noti_btn));

        settings.findViewById(R.id.usb_btn).performClick();
        settings.findViewById(R.id.noti_btn).performClick();
        // The defaults passed here are the opposite of the expected values, so these asserts prove
        // that both keys were actually written.
        assertTrue(PreferenceHelper.getBoolean(app, "isSHowUsb", false));
        assertFalse(PreferenceHelper.getBoolean(app, "isSHowNoti", true));
        assertEquals(R.mipmap.settings_btn_select, shown(settings, R.id.usb_btn));
        assertEquals(R.mipmap.settings_btn_normal, shown(settings, R.id.noti_btn));
    }

    @Test
    public void theNotificationShowsTheStorageInUseUntilItIsTurnedOff() throws Exception {
        Host.boot();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is posted some time after boot, so the test polls for it.
        waitUntil(() -> shadowOf(notifications).getNotification(0) != null);
        Notification notification = shadowOf(notifications).getNotification(0);
        // The remote view is inflated to read its text, which shows storage as used over total.
        View content = notification.contentView.apply(app, null);
        assertEquals("44.0GB/64.0GB", text(content, R.id.noti_size));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        assertEquals("1", notification.getChannelId());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Turning the switch off in settings must cancel the notification within one idle step.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.noti_btn).performClick();
        idle(1);
        assertNull(shadowOf(notifications).getNotification(0));
        // Moving the clock an hour on and sleeping gives scheduled and background work time to
        // run, and the final idle runs anything they posted. The notification must stay gone
        // through all of this.
        idle(60 * 60);
        Thread.sleep(200);
        idle(1);
        assertNull(shadowOf(notifications).getNotification(0));
    }

    /**
     * Clears earlier starts, broadcasts a USB connection and runs the posted work. Returns the
     * first activity started after that, or null if none started.
     */
    private Intent usbConnected() {
        device.clearNextStartedActivities();
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        idle(1);
        return device.getNextStartedActivity();
    }

    @Test
    public void connectingUsbOpensThePromptOnceWhileTheSwitchIsOn() throws Exception {
        Host.boot();
        idle(1);
        assertEquals("manager.lhy.com.filemanager.UsbActivity", usbConnected().getAction());
        // A second connect without a disconnect in between starts nothing, so the prompt shows
        // once per connection.
        assertNull(usbConnected());

        // After a disconnect, the switch is turned off. The next connect must then start nothing,
        // so the stored switch is read on each connection.
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
        PreferenceHelper.putBoolean(app, "isSHowUsb", false);
        assertNull(usbConnected());
    }

    @Test
    public void aDestroyedServiceNoLongerPromptsOrNotifies() throws Exception {
        MonitorService service = Host.boot();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idle(1);
        // onDestroy is called directly and the earlier notification is cancelled. Anything found
        // after this point was posted after destruction.
        service.onDestroy();
        notifications.cancelAll();
        assertNull(usbConnected());
        // Waits until Background.busListened() turns false, then moves an hour on. No notification
        // may come back during that time.
        waitUntil(() -> !Background.busListened());
        idle(60 * 60);
        assertNull(shadowOf(notifications).getNotification(0));
    }

    /** The activities started since the last look, in order. */
    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue.
        for (Intent next; (next = device.getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    @Test
    public void newFilesGiveTheHomeBadgesAndOnePromptOnceTheHomeScreenIsUp() throws Exception {
        put("DCIM/a.jpg", 0);
        put("Documents/f.pdf", 1);
        put("e.apk", 2);
        put("Movies/old.mp4", 9);
        // Permissions are granted before the splash runs. With them, the splash starts exactly one
        // activity, which is replayed as MainActivity.
        device.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.boot();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(8);
        List<Intent> started = started();
        assertEquals(1, started.size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started.get(0)).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycleview);
        // Each poll first runs posted work. The wait ends only when all 8 tiles are bound and the
        // first tile's badge has appeared.
        waitUntil(() -> {
            idle(1);
            return grid.getChildCount() == 8 && grid.getChildAt(0).findViewById(R.id.new_num).getVisibility() == View.VISIBLE;
        });
        // The expected badge for each tile, with an empty string where the badge is hidden. Three
        // tiles each count one new file, matching the 3 in the prompt.
        String[] badges = {"1", "", "", "1", "1", "", "", ""};
        for (int i = 0; i < 8; i++) {
            TextView badge = grid.getChildAt(i).findViewById(R.id.new_num);
            assertEquals(badges[i], badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }

        // Two more seconds let the service start its prompt. Only NewFileActivity starts are
        // counted, and exactly one must appear.
        idle(2);
        List<Intent> prompts = new ArrayList<>();
        for (Intent next : started()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(NewFileActivity.class.getName())) {
                prompts.add(next);
            }
        }
        assertEquals(1, prompts.size());
        NewFileActivity activity = Robolectric.buildActivity(NewFileActivity.class, prompts.get(0)).setup().get();
        assertEquals("Detected that you have 3 new files added,There is a certain risk.", text(activity, R.id.tv));
    }
}
