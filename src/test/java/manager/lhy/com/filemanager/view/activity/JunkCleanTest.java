/*
 * Tests the junk scan screen, the cleaning flow and its result screen, the analysis chart, and the
 * monitor service's junk prompt. Before each test the host boots and three junk files are made at
 * exact sizes: 1MB temp, 2MB log, and 1MB under a package's Android/data folder. The screens
 * report these as 3.0MB of junk plus 1.0MB of residue. ShadowStoragePolicy is installed for every
 * test, and the booted MonitorService is kept so a test can stop it or rely on its timer.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.idle;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.adapter.CacheCleaner;
import app.adapter.EventBus;
import app.adapter.ItemSummary;
import app.adapter.KeyValue;
import app.adapter.PreferenceHelper;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Background;
import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.testing.ShadowStoragePolicy;
import manager.lhy.com.filemanager.view.service.MonitorService;

/** The junk scan, the cleaning and its result, and the service's junk prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp", shadows = ShadowStoragePolicy.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MonitorService service;
    /**
     * Set in boot and checked after cleaning, when all three must be gone.
     */
    private File temp, log, residue;

    /**
     * Sizes each file with setLength rather than writing it, so the megabytes are exact. The long
     * literal keeps megabytes * 1024 * 1024 from overflowing int: 3072MB is 3221225472 bytes.
     */
    private static File junk(String path, int megabytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing folders such as the package's files folder so the file can be opened.
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(megabytes * 1024L * 1024);
        out.close();
        return file;
    }

    @Before
    public void boot() throws Exception {
        service = Host.boot();
        temp = junk("Download/cache/session.temp", 1);
        log = junk("logs/app.log", 2);
        residue = junk("Android/data/com.example.gone/files/data.bin", 1);
    }

    private ScanAnimalActivity scan() throws Exception {
        ScanAnimalActivity scan = Robolectric.buildActivity(ScanAnimalActivity.class).setup().get();
        // The clear button ends in MB) only once scanning is over, so this suffix marks a finished
        // scan.
        waitUntil(() -> text(scan, R.id.clear_btn).endsWith("MB)"));
        return scan;
    }

    @Test
    public void theScanShowsTheJunkAndUntickingAGroupTakesItOff() throws Exception {
        ScanAnimalActivity scan = scan();
        // 3.0MB is the temp and log files together; the 1.0MB residue is counted separately,
        // giving 4.0MB on the button.
        assertEquals("3.0MB", text(scan, R.id.junk_size));
        assertEquals("1.0MB", text(scan, R.id.residue_size));
        assertEquals("One-Click Cleaning(4.0MB)", text(scan, R.id.clear_btn));

        ExpandableListView groups = scan.findViewById(R.id.view_exlist);
        // Lets the list lay out its group rows before the first row's checkbox is read.
        idle(1);
        ((CheckBox) groups.getChildAt(0).findViewById(R.id.check)).performClick();
        idle(1);
        // Unticking group 0 removes its 3.0MB, leaving 4.0 - 3.0 = 1.0MB.
        assertEquals("One-Click Cleaning(1.0MB)", text(scan, R.id.clear_btn));

        // Expanding rebuilds the rows, and the group's tick must stay off with the total
        // unchanged.
        groups.expandGroup(0);
        idle(1);
        assertFalse(((CheckBox) groups.getChildAt(0).findViewById(R.id.check)).isChecked());
        assertEquals("One-Click Cleaning(1.0MB)", text(scan, R.id.clear_btn));

        // junk_check takes off what is left, so the total drops to 0.0MB.
        scan.findViewById(R.id.junk_check).performClick();
        assertEquals("One-Click Cleaning(0.0MB)", text(scan, R.id.clear_btn));
    }

    @Test
    public void aResidueOfMoreThanTwoGigabytesIsMeasuredWhole() throws Exception {
        // 3072MB is past 2^31 bytes, so a size held in an int would overflow. The measured size
        // must be the 3072MB plus the 1MB residue from boot, 3073MB.
        File big = junk("Android/data/com.example.big/files/big.bin", 3072);
        float measured = CacheCleaner.getAndroidDataSize(app, null);
        // A later test can be handed this test's storage, so the file doesn't outlive it.
        big.delete();
        assertEquals(3073.0f, measured, 0.01f);
    }

    @Test
    public void theAnalysisChartTakesTheResultsThatArriveAndStopsListeningOnClose() throws Exception {
        // The booted service is stopped first and the test waits until nothing listens on the bus,
        // so the listener seen next can only be the result screen.
        service.onDestroy();
        waitUntil(() -> !Background.busListened());
        ActivityController<ScanResultActivity> analysis = Robolectric.buildActivity(ScanResultActivity.class).setup();
        PieChartView chart = analysis.get().findViewById(R.id.piechart);
        waitUntil(Background::busListened);
        // A KeyValue naming MonitorService is posted ahead of the summaries; the chart must still
        // end with two values, one per ItemSummary.
        EventBus.getInstance().post(new KeyValue("MonitorService", null));
        EventBus.getInstance().post(Arrays.asList(new ItemSummary("Image", 3, Color.RED, ""), new ItemSummary("Video", 1, Color.RED, "")));
        idle(1);
        assertEquals(2, chart.getPieChartData().getValues().size());

        // The full teardown must unregister the screen from the bus.
        analysis.pause().stop().destroy();
        waitUntil(() -> !Background.busListened());
    }

    @Test
    public void cleaningDeletesTheJunkAndShowsWhatWasCleaned() throws Exception {
        ScanAnimalActivity scan = scan();
        // The clean button starts CleanActivity rather than cleaning in place.
        scan.findViewById(R.id.clear_btn).performClick();
        Intent cleaning = shadowOf(scan).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());

        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, cleaning).setup().get();
        // Each check advances the main looper by a second, and the loop ends once CleanActivity
        // finishes itself.
        waitUntil(() -> {
            idle(1);
            return clean.isFinishing();
        });
        // The residue's package folder, two levels above data.bin, must be removed too, not just
        // the file.
        assertFalse(temp.exists() || log.exists() || residue.getParentFile().getParentFile().exists());
        // The scan screen is still alive and must show the emptied total.
        assertEquals("0MB", text(scan, R.id.junk_size));

        Intent result = shadowOf(clean).getNextStartedActivity();
        CleanResultActivity done = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get();
        // The result screen shows the 4.0MB that was cleaned.
        assertEquals("4.0", text(done, R.id.tv_abacpprogress2));
    }

    @Test
    public void theServicePromptsForJunkEveryHalfHour() throws Exception {
        idle(1);
        // garbageTime is set 31 minutes back, past the half hour, so the service's next check is
        // due to prompt.
        PreferenceHelper.putLong(app, "garbageTime", System.currentTimeMillis() - 31 * 60 * 1000);
        // Advances five minutes so that check gets a chance to run.
        idle(5 * 60);
        waitUntil(() -> {
            idle(1);
            // peek leaves the intent queued so getNextStartedActivity below can take it.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent prompt = shadowOf(app).getNextStartedActivity();
        // The prompt is started by an action string rather than by component.
        assertEquals("manager.lhy.com.filemanager.GarbageActivity", prompt.getAction());

        GarbageActivity garbage = Robolectric.buildActivity(GarbageActivity.class, prompt).setup().get();
        // The prompt quotes the same 4.0MB the scan finds.
        assertEquals("4.0MB junk files in your phone need to be cleaned", text(garbage, R.id.garbage_size));
        garbage.findViewById(R.id.clean).performClick();
        assertEquals(ScanAnimalActivity.class.getName(), shadowOf(garbage).getNextStartedActivity().getComponent().getClassName());
    }
}
