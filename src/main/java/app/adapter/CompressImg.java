/*
 * Entity for one row of the compressed-images table, read and written by CompressImgDao through
 * these accessors.
 */
package app.adapter;

/**
 * An image already compressed, kept by CompressImgDao so that it is not offered again.
 */
public class CompressImg {
    /**
     * Null until inserted; the DAO then fills it with the new row id.
     */
    private Long id;
    private String path;
    /**
     * The DAO stores this as INTEGER 1 or 0, so unlike path it can never be null in the row.
     */
    private boolean compressed;

    public CompressImg(Long id, String path, boolean compressed) {
        this.id = id;
        this.path = path;
        this.compressed = compressed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
