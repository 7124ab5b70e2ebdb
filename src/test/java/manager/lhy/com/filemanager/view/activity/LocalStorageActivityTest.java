/*
 * Checks LocalStorageActivity's browser on a small tree: two root files, folder Zeta with one
 * file, and folder Alpha holding a file and subfolder Old. open boots the host, lays out the tree
 * and builds the activity before each test, and shown reads the row texts for the assertions.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.put;
import static manager.lhy.com.filemanager.testing.Ui.rows;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;

/** The storage browser: folders first, into a folder and back, and the search over it. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageActivityTest {
    private LocalStorageActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        Host.boot();
        // Files are put out of name order, so sorted output proves the list sorts: folders first,
        // then files, each by name.
        put("b.txt", 0);
        put("a.txt", 0);
        put("Zeta/z.txt", 0);
        put("Alpha/notes.txt", 0);
        put("Alpha/Old/report.txt", 0);
        activity = Robolectric.buildActivity(LocalStorageActivity.class).setup().get();
        list = activity.findViewById(R.id.recycleview);
    }

    private String shown() {
        return rows(list, R.id.tv);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void foldersComeFirstAndOpenAndBackGoesUp() {
        assertEquals("[Alpha, Zeta, a.txt, b.txt]", shown());
        // Row 0 is Alpha, and inside it folder Old again precedes notes.txt.
        tap(list, 0);
        assertEquals("[Old, notes.txt]", shown());
        activity.onBackPressed();
        assertEquals("[Alpha, Zeta, a.txt, b.txt]", shown());
        // At the root, back finishes the activity instead of going up.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchShowsTheMatchingFilesOrNoFile() throws Exception {
        // The search button opens the search box; the second click at the end closes it and
        // restores the root listing.
        activity.findViewById(R.id.search).performClick();
        EditText box = activity.findViewById(R.id.search_et);
        // report matches report.txt two folders down, so search reaches beyond the current folder.
        box.setText("report");
        waitUntil(() -> shown().equals("[report.txt]"));

        box.setText("missing");
        // With no match the list is hidden and the nofile view shows instead.
        waitUntil(() -> visible(R.id.nofile));
        assertTrue(!visible(R.id.recycleview));

        activity.findViewById(R.id.search).performClick();
        assertEquals("[Alpha, Zeta, a.txt, b.txt]", shown());
        assertTrue(visible(R.id.recycleview) && !visible(R.id.nofile) && !visible(R.id.search_layout));
    }
}
