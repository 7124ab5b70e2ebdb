package manager.lhy.com.filemanager.testing;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The device's answer to an app that is not the system asking to free the data partition: it is
 * refused. Robolectric's package manager neither refuses nor reports back, which leaves the caller
 * waiting for the report.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowStoragePolicy extends ShadowApplicationPackageManager {

    @Override
    protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
        throw new SecurityException("Neither user nor current process has android.permission.CLEAR_APP_CACHE.");
    }
}
