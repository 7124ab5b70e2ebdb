/*
 * Resets app singletons and fakes the device for a Robolectric test. boot() must run before the
 * app's code in each test. It sets up shadows for external storage, registers a content provider,
 * installs a system launcher with a home activity, and starts MonitorService. It returns that
 * service instance, which is the one any bind reaches.
 */
package manager.lhy.com.filemanager.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import app.adapter.EventBus;
import app.adapter.MediaStoreHelper;
import manager.lhy.com.filemanager.view.service.MonitorService;

/**
 * Does the device's part for the app under Robolectric: mounted storage of 64 GB with 20 GB free,
 * a media index, a home screen, and MonitorService running and handed to whoever binds it.
 */
public final class Host {
    /** The media index; MediaStore queries wait while a test holds its lock. */
    public static media.MediaIndexProvider mediaIndex;

    private Host() {
    }

    public static MonitorService boot() throws Exception {
        // A device starts the app in a fresh process; tests share one, so the singletons that keep
        // an earlier test's context or listeners start afresh.
        clear(MediaStoreHelper.class, "instance");
        clear(MediaStoreHelper.class, "mContext");
        clear(MediaStoreHelper.class, "mContentResolver");
        clear(EventBus.class, "instance");
        // FileProvider's path cache is a Map, so clear() empties it in place rather than nulling
        // the field.
        clear(FileProvider.class, "sCache");
        Glide.tearDown();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are block counts for total, free and available space; 16 Mi and 5 Mi
        // blocks match 64 GB and 20 GB at 4 KB a block.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 5 * 1024 * 1024, 5 * 1024 * 1024);
        // Registered under the authority media, so content URIs with that authority resolve to
        // this provider; the instance is kept in mediaIndex so that tests can lock it.
        mediaIndex = Robolectric.setupContentProvider(media.MediaIndexProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.example.launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.sourceDir = "/system/app/Launcher.apk";
        // Marked as a system package, with the HOME filter below, so that a query for the home
        // screen resolves to this launcher.
        launcher.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        packageManager.installPackage(launcher);
        ComponentName home = new ComponentName(launcher.packageName, "com.example.launcher.Home");
        packageManager.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(home, filter);
        MonitorService service = Robolectric.setupService(MonitorService.class);
        // Registers the started service's binder, so a bindService to MonitorService connects to
        // this same instance instead of creating another.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MonitorService.class), service.onBind(null));
        return service;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Maps are emptied in place and every other field is set to null; a field name that does
        // not exist throws NoSuchFieldException, which fails boot.
        if (field.get(null) instanceof Map) {
            ((Map<?, ?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }
}
