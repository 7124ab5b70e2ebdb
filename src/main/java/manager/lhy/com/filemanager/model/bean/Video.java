/*
 * Holder for one video: an int id, path, name, resolution text, float size, modified time,
 * duration and a selection flag, all set once by the constructor except the flag, which setSelect
 * changes.
 */
package manager.lhy.com.filemanager.model.bean;

import android.graphics.Bitmap;

/**
 * A video from MediaStore. date is its modified time in milliseconds.
 */
public class Video {
    private int id;
    private String path;
    private String name;
    private String resolution;
    private float size;
    private long date;
    private long duration;
    /**
     * The only field with a setter; the others stay as the constructor left them.
     */
    private boolean isSelect;
    private Bitmap bitmap;

    public Video(int id, String path, String name, String resolution, float size, long date, long duration, boolean isSelect) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
        this.isSelect = isSelect;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
