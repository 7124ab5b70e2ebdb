/*
 * Mutable holder for one image file, with a selection flag kept beside the path, name and time.
 */
package manager.lhy.com.filemanager.model.bean;

/**
 * An image file: its path, name and modified time ("yyyy-MM-dd HH:mm:ss").
 */
public class Image {
    private String imagePath;
    private String imageName;
    private String modfiyTime;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean isSelect;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getModfiyTime() {
        return modfiyTime;
    }

    public void setModfiyTime(String modfiyTime) {
        this.modfiyTime = modfiyTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
