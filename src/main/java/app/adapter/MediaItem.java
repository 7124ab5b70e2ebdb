/*
 * Mutable holder for one photo, filled field by field through its setters; isSelect is a selection
 * flag that starts false.
 */
package app.adapter;

/**
 * A photo for the similar-photo finder. dateAdded holds its image hash once it is computed.
 */
public class MediaItem {
    private long id;
    private String path;
    private String name;
    private String mimeType;
    /**
     * A long, so values past 2,147,483,647 don't overflow as they would in an int.
     */
    private long size;
    /**
     * A long, so a full 64-bit hash fits here unchanged.
     */
    private long dateAdded;
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The only flag here; toggling it changes no other field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
