/*
 * One row's name and size; only the size can change after construction.
 */
package app.adapter;

/**
 * A row of the cleaning list: its name and its size in MB (percent).
 */
public class StorageItem {
    private String name;
    /**
     * A float, so fractional megabytes such as 12.5 are kept.
     */
    private float percent;
    private String extra;

    public StorageItem(String name, float percent, String extra) {
        this.name = name;
        this.percent = percent;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
