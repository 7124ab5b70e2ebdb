package manager.lhy.com.filemanager.presenter;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.AppInfo;
import app.adapter.AppLockBean;
import app.adapter.ResultCallback;
import app.adapter.SelectableMedia;
import app.adapter.SelectableRecord;
import app.adapter.VaultEntity;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.model.bean.AppLockBeanDao;
import manager.lhy.com.filemanager.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AppActionImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppActionImpl appAction;

    @Before
    public void boot() throws Exception {
        Host.boot();
        appAction = new AppActionImpl(context);
    }

    /** Runs one presenter call and waits for what it hands back on the main thread. */
    private interface Call {
        void run(ResultCallback<Void> callback);
    }

    private Object result(Call call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.run(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }

            @Override
            public void onError(String error) {
                result.set(error);
            }
        });
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    private static File newFile(File dir, String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void searchFindsTheFilesWhoseNamesHoldTheTextAtAnyDepth() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Docs");
        File top = newFile(root, "report_2024.txt");
        File deep = newFile(root, "a/b/c/final report.doc");
        newFile(root, "a/photo.jpg");
        new File(root, "a/reports").mkdirs();

        List<File> found = (List<File>) result(cb -> appAction.deleteFiles(new String[]{root.getPath(), "report"}, cb));

        assertEquals(new HashSet<>(java.util.Arrays.asList(top, deep)), new HashSet<>(found));
        assertTrue(((List<File>) result(cb -> appAction.deleteFiles(new String[]{root.getPath(), "none"}, cb))).isEmpty());
    }

    @Test
    public void aLockedPackageIsFoundByItsNameAndListedAsLocked() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.notes";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.sourceDir = "/data/app/notes.apk";
        shadowOf(context.getPackageManager()).installPackage(other);
        FileManagerApplication.getAppLockBeanDao().insert(new AppLockBean(null, "com.example.notes"));

        AppLockBean lock = FileManagerApplication.getAppLockBeanDao().queryBuilder()
                .where(AppLockBeanDao.Properties.packageNameProperty.eq("com.example.notes")).unique();
        assertNotNull(lock);

        Set<String> locked = new HashSet<>();
        Set<String> listed = new HashSet<>();
        for (AppInfo app : (List<AppInfo>) result(cb -> appAction.shareFile("", cb))) {
            listed.add(app.getApkPackageName());
            if (app.isSelect()) {
                locked.add(app.getApkPackageName());
            }
        }
        assertTrue(listed.contains(context.getPackageName()));
        assertEquals(java.util.Collections.singleton("com.example.notes"), locked);
    }

    @Test
    public void vaultRecordsComeBackByTheirFolderName() throws Exception {
        FileManagerApplication.getSelectImageDao().insert(new SelectableRecord(null, "/sdcard/a.jpg", "/sdcard/.x", "/vault/Trip/a.jpg", "a.jpg", "Trip", false));
        FileManagerApplication.getSelectImageDao().insert(new SelectableRecord(null, "/sdcard/b.jpg", "/sdcard/.y", "/vault/Home/b.jpg", "b.jpg", "Home", false));
        FileManagerApplication.getSelectVideoDao().insert(new SelectableMedia(null, "", "/sdcard/v.mp4", "/vault/Trip/v.mp4", "/sdcard/.z", "v.mp4", "Trip", false));

        List<SelectableRecord> images = (List<SelectableRecord>) result(cb -> appAction.removeBookmark("Trip", cb));
        List<SelectableMedia> videos = (List<SelectableMedia>) result(cb -> appAction.checkFileExists("Trip", cb));

        assertEquals(1, images.size());
        assertEquals("/vault/Trip/a.jpg", images.get(0).getModifiedTime());
        assertEquals(1, videos.size());
        assertEquals("/sdcard/v.mp4", videos.get(0).getVideoPath());
    }

    @Test
    public void theDefaultVaultFolderIsCreatedOnce() throws Exception {
        List<VaultEntity> first = (List<VaultEntity>) result(cb -> appAction.fetchByCategory(0, cb));
        List<VaultEntity> second = (List<VaultEntity>) result(cb -> appAction.fetchByCategory(0, cb));
        List<VaultEntity> videos = (List<VaultEntity>) result(cb -> appAction.fetchByCategory(1, cb));

        assertEquals(1, first.size());
        assertEquals("Photo", first.get(0).getName());
        assertEquals(1, second.size());
        assertEquals(first.get(0).getId(), second.get(0).getId());
        assertEquals("Video", videos.get(0).getName());
        assertEquals(2, FileManagerApplication.getVaultEntityDao().loadAll().size());
    }
}
