/*
 * Each constructor fills only its own use's fields and leaves the rest at their defaults: size is
 * 0 and iconPath null on a home-grid item, and num is 0 on a scan-result item.
 */
package app.adapter;

/**
 * One file category. On the home grid: its icon (category), name and file count (num). In the
 * scan result: its name, size in GB, colour (category) and size text (iconPath).
 */
public class ItemSummary {
    private int category;
    private String name;
    private int num;
    private float size;
    private String iconPath;

    public ItemSummary(int category, String name, int num) {
        this.category = category;
        this.name = name;
        this.num = num;
    }

    public ItemSummary(String name, float size, int category, String iconPath) {
        this.name = name;
        this.size = size;
        this.category = category;
        this.iconPath = iconPath;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is the only field that can change after construction, so a count can be updated in
     * place.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public float getSize() {
        return size;
    }

    public String getIconPath() {
        return iconPath;
    }
}
