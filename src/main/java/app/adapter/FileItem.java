/*
 * Holds one listed file's name, path and preformatted modified time, all fixed at construction;
 * only the icon can be set afterwards.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

/**
 * A document, APK or archive, with its modified time ("yyyy-MM-dd HH:mm:ss") and, for an APK,
 * its icon.
 */
public class FileItem {
    private int id;
    private String fileName;
    private String filePath;
    /**
     * Kept as text; because the format is fixed-width with the largest unit first, string order
     * matches time order.
     */
    private String modifiedTime;
    private Drawable drawable;

    public FileItem(int id, String fileName, String filePath, String modifiedTime) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.modifiedTime = modifiedTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Returns the same field as getModifiedTime().
     */
    public String getFileModifiedTime() {
        return modifiedTime;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
