package app.adapter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The storage browser's order: folders before files, each by name. */
public class FileComparatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersComeBeforeFilesAndEachGroupIsOrderedByName() throws IOException {
        File b = tmp.newFile("b.txt");
        File a = tmp.newFile("a.txt");
        File zDir = tmp.newFolder("zeta");
        File cDir = tmp.newFolder("camera");
        List<File> files = Arrays.asList(b, zDir, a, cDir);

        Collections.sort(files, new FileComparator(true, true));
        assertEquals(Arrays.asList(cDir, zDir, a, b), files);

        Collections.sort(files, new FileComparator(false, false));
        assertEquals(Arrays.asList(b, a, zDir, cDir), files);
    }
}
