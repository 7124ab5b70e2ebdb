/*
 * Describes one image folder for a folder list; the display name is derived from the stored path
 * on each call rather than stored.
 */
package app.adapter;

import java.io.File;

/**
 * A folder holding images: its path, first image and image count. The name is the folder's own.
 */
public class ImgFolderBean {
    private String dir;
    private String firstImgPath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Takes the last path segment, so "/sdcard/DCIM/Camera" gives "Camera"; it throws
     * NullPointerException if dir was never set.
     */
    public String getName() {
        return new File(dir).getName();
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
