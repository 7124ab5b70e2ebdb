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

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.adapter.PreferenceHelper;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.view.activity.MainActivity;
import manager.lhy.com.filemanager.view.activity.NewFileActivity;
import manager.lhy.com.filemanager.view.activity.SettingsActivity;

/**
 * The settings' switches and what the service does with them (the storage notification and the USB
 * prompt), and the service's new-files prompt and badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication device = shadowOf(app);

    private static int shown(SettingsActivity settings, int id) {
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchShowsItsStoredStateAndFlipsIt() throws Exception {
        Host.boot();
        PreferenceHelper.putBoolean(app, "isSHowUsb", false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.mipmap.settings_btn_normal, shown(settings, R.id.usb_btn));
        assertEquals(R.mipmap.settings_btn_select, shown(settings, R.id.noti_btn));

        settings.findViewById(R.id.usb_btn).performClick();
        settings.findViewById(R.id.noti_btn).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "isSHowUsb", false));
        assertFalse(PreferenceHelper.getBoolean(app, "isSHowNoti", true));
        assertEquals(R.mipmap.settings_btn_select, shown(settings, R.id.usb_btn));
        assertEquals(R.mipmap.settings_btn_normal, shown(settings, R.id.noti_btn));
    }

    @Test
    public void theNotificationShowsTheStorageInUseUntilItIsTurnedOff() throws Exception {
        Host.boot();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).getNotification(0) != null);
        Notification notification = shadowOf(notifications).getNotification(0);
        View content = notification.contentView.apply(app, null);
        assertEquals("44.0GB/64.0GB", text(content, R.id.noti_size));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.noti_btn).performClick();
        idle(1);
        assertNull(shadowOf(notifications).getNotification(0));
    }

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
        assertNull(usbConnected());

        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
        PreferenceHelper.putBoolean(app, "isSHowUsb", false);
        assertNull(usbConnected());
    }

    @Test
    public void newFilesGiveTheHomeBadgesAndThePrompt() throws Exception {
        put("DCIM/a.jpg", 0);
        put("DCIM/b.png", 1);
        put("Music/d.mp3", 2);
        put("Documents/f.pdf", 0);
        put("Movies/old.mp4", 9);
        Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycleview);
        waitUntil(() -> {
            idle(1);
            return grid.getChildCount() == 8 && grid.getChildAt(0).findViewById(R.id.new_num).getVisibility() == View.VISIBLE;
        });
        String[] badges = {"2", "", "1", "", "1", "", "", ""};
        for (int i = 0; i < 8; i++) {
            TextView badge = grid.getChildAt(i).findViewById(R.id.new_num);
            assertEquals(badges[i], badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }

        Intent prompt = device.getNextStartedActivity();
        while (prompt.getComponent() == null || !prompt.getComponent().getClassName().equals(NewFileActivity.class.getName())) {
            prompt = device.getNextStartedActivity();
        }
        NewFileActivity activity = Robolectric.buildActivity(NewFileActivity.class, prompt).setup().get();
        assertEquals("Detected that you have 4 new files added,There is a certain risk.", text(activity, R.id.tv));
    }
}
