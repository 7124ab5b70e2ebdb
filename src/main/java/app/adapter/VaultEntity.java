/*
 * Entity for one vault folder row, read and written by VaultEntityDao through these accessors;
 * every field, id included, can be changed in place.
 */
package app.adapter;

/**
 * A privacy vault folder, kept by VaultEntityDao: type 0 holds photos, 1 videos; count is the
 * number of files hidden in it.
 */
public class VaultEntity {
    private Long id;
    private String name;
    private String path;
    /**
     * Stored rather than computed from the folder's contents, so it changes only through setCount.
     */
    private int count;
    /**
     * A plain int with no check, so values other than 0 and 1 are accepted as they are.
     */
    private int type;

    public VaultEntity(Long id, String name, String path, int count, int type) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.count = count;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
