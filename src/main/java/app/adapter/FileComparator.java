/*
 * Orders files so that anything that is not a plain file comes before or after files, as dirsFirst
 * says. Entries of the same kind are then sorted by name, ascending or reversed.
 */
package app.adapter;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    boolean dirsFirst;
    boolean ascending;

    public FileComparator(boolean dirsFirst, boolean ascending) {
        this.dirsFirst = dirsFirst;
        this.ascending = ascending;
    }

    @Override
    public int compare(File lhs, File rhs) {
        if (dirsFirst) {
            if (!lhs.isFile() && rhs.isFile())
                return -1;
            else if (lhs.isFile() && !rhs.isFile())
                return 1;
        } else {
            if (!lhs.isFile() && rhs.isFile())
                return 1;
            else if (lhs.isFile() && !rhs.isFile())
                return -1;
        }
        if (ascending) {
            if (!(lhs.isFile() ^ rhs.isFile()))
                return lhs.getName().compareTo(rhs.getName());
        } else {
            if (!(lhs.isFile() ^ rhs.isFile()))
                return -lhs.getName().compareTo(rhs.getName());
        }
        return 0;
    }
}
