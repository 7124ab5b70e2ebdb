/*
 * Plain bean for a media entry in a selectable list: a nullable Long id, name, video and file
 * paths, modification time, size and MIME type, plus a selection flag. Time and size are kept as
 * ready-made strings, so they must be parsed before they can be sorted or summed. The empty
 * constructor leaves every reference field null and isSelect false.
 */
package app.adapter;

/**
 * 可选择的媒体类
 *
 */
public class SelectableMedia {

    private Long recordId;
    private String name;
    private String videoPath;
    private String filePath;
    private String modifiedTime;
    private String size;
    private String mimeType;
    private boolean isSelect;

    /**
     * Parameters follow the field order, and videoPath comes before filePath; swapping those two
     * String arguments still compiles but stores the paths the wrong way round.
     */
    public SelectableMedia(Long recordId, String name, String videoPath, String filePath, String modifiedTime, String size, String mimeType, boolean isSelect) {
        this.recordId = recordId;
        this.name = name;
        this.videoPath = videoPath;
        this.filePath = filePath;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.mimeType = mimeType;
        this.isSelect = isSelect;
    }

    public SelectableMedia() {
    }

    /**
     * Boxed, so it is null for an object made with the empty constructor, and unboxing it then
     * throws NullPointerException.
     */
    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
