/*
 * Robolectric tests for AppActionImpl's vault video calls. Each test boots Host and builds a fresh
 * presenter, then runs one call through result(). result() waits on the main looper until the
 * callback arrives, and the test checks the list it returns.
 */
package manager.lhy.com.filemanager.presenter;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.ResultCallback;
import app.adapter.SelectableMedia;
import app.adapter.VaultEntity;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.testing.Host;

/** The vault's video side, which no screen test reaches: its default folder and its records. */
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

    /**
     * Success data and error text land in the same slot, so a failing call returns its error
     * string and the List cast in the test then throws; a success with null data never ends the
     * wait, and the poll fails on its timeout.
     */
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

    @Test
    public void vaultVideosComeBackByTheirFolderName() throws Exception {
        // Two records sit in different folders, Trip and Home, so the query has to filter by
        // folder name: only the v.mp4 record may come back.
        FileManagerApplication.getSelectVideoDao().insert(new SelectableMedia(null, "", "/sdcard/v.mp4", "/vault/Trip/v.mp4", "/sdcard/.z", "v.mp4", "Trip", false));
        FileManagerApplication.getSelectVideoDao().insert(new SelectableMedia(null, "", "/sdcard/w.mp4", "/vault/Home/w.mp4", "/sdcard/.w", "w.mp4", "Home", false));

        List<SelectableMedia> videos = (List<SelectableMedia>) result(cb -> appAction.loadHiddenVideos("Trip", cb));

        assertEquals(1, videos.size());
        assertEquals("/sdcard/v.mp4", videos.get(0).getVideoPath());
    }

    @Test
    public void theDefaultVideoFolderIsCreatedOnce() throws Exception {
        // Calling twice with argument 1 shows the default folder is made on the first call and
        // reused on the second: one entry named Video, with the same id both times.
        List<VaultEntity> first = (List<VaultEntity>) result(cb -> appAction.loadVaultFolders(1, cb));
        List<VaultEntity> second = (List<VaultEntity>) result(cb -> appAction.loadVaultFolders(1, cb));

        assertEquals(1, first.size());
        assertEquals("Video", first.get(0).getName());
        assertEquals(1, second.size());
        assertEquals(first.get(0).getId(), second.get(0).getId());
    }
}
