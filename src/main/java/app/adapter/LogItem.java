/*
 * Plain mutable holder for one timeline row, with every field set through a setter.
 * getIcon/setIcon and getThumbnail/setThumbnail share one field, so writing through either one
 * replaces what the other returns.
 */
package app.adapter;

import android.graphics.Bitmap;

/**
 * A timeline row: a heading (tag 0) with its time description, or a file (tag 1). The thumbnail
 * is a Bitmap for music, a path for images and videos and a drawable id for documents. The
 * timeline's cache keeps it as the icon, which leaves out bitmaps, as they don't turn into JSON.
 */
public class LogItem {
    private String fileName;
    private String filePath;
    private String programName;
    private String timeDescribe;
    /**
     * Typed Object because it may hold a Bitmap, a String path or an Integer id; readers must
     * check its type with instanceof before casting.
     */
    private Object thumbnail;
    private String time;
    private int tag;
    private int fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getTimeDescribe() {
        return timeDescribe;
    }

    public void setTimeDescribe(String timeDescribe) {
        this.timeDescribe = timeDescribe;
    }

    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns null for a Bitmap and the field itself otherwise, so a path String passes through
     * unchanged; the stored Bitmap is not cleared.
     */
    public Object getIcon() {
        return thumbnail instanceof Bitmap ? null : thumbnail;
    }

    /**
     * Writes the same field as setThumbnail, so restoring a cached icon sets the thumbnail, and a
     * Bitmap that getIcon() dropped comes back as null.
     */
    public void setIcon(Object icon) {
        this.thumbnail = icon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public String toString() {
        return "LogItem{tag=" + tag + ", timeDescribe=" + timeDescribe + ", fileName=" + fileName
                + ", time=" + time + ", fileType=" + fileType + "}";
    }
}
