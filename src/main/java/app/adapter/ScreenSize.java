/*
 * Mutable pair of floats set from outside; both start at 0, so an unfilled holder reads as 0 GB
 * total and 0 GB free.
 */
package app.adapter;

/**
 * Storage sizes in GB: width is the total, height the free part.
 */
public class ScreenSize {
    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
