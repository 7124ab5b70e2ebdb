/*
 * Immutable pair of a file path and its MIME type, both fixed by the constructor.
 */
package app.adapter;

/**
 * A file found in MediaStore, with its MIME type.
 */
public class FileEntry {
    private String path;
    private String mimeType;

    public FileEntry(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }
}
