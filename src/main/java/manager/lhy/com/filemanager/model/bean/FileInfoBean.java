/*
 * Plain serializable holder for one timeline row: a file's name and path, a program name, a time
 * and its description, an icon string and two int codes, all read and written through getters and
 * setters with no checks.
 */
package manager.lhy.com.filemanager.model.bean;

import java.io.Serializable;

/**
 * A timeline row as it is cached on disk; the icon is kept as JSON text.
 */
public class FileInfoBean implements Serializable {
    /**
     * Java serialization checks this value when reading a stored instance back; changing it makes
     * instances written earlier fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String fileName;
    private String filePath;
    private String programName;
    private String timeDescribe;
    /**
     * Kept as text, so whatever icon is stored must first be turned into a string.
     */
    private String icon;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}
