/*
 * Holds one music file's details, set once in the constructor with no setters, so an item never
 * changes after it is built.
 */
package app.adapter;

import android.graphics.Bitmap;

/**
 * A music file from MediaStore, with its album art. date is its modified time in milliseconds.
 */
public class DocumentItem {
    private String name;
    private String path;
    private String album;
    private String artist;
    /**
     * A float, so fractional sizes survive; the unit is whatever the caller computed.
     */
    private float size;
    private int duration;
    private long date;
    private Bitmap bitmap;

    /**
     * Arguments follow field order; since int widens to float and long, some swapped numeric
     * arguments still compile, so check the order when calling.
     */
    public DocumentItem(String name, String path, String album, String artist, float size, int duration, long date, Bitmap bitmap) {
        this.name = name;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
        this.date = date;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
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
}
