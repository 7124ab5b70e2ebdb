/*
 * Mutable holder for one installed app, filled field by field through its setters; nothing is
 * computed here, so each getter returns exactly what was last set, or null or false if it was
 * never set.
 */
package app.adapter;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app. apkPath holds the app's label, score its APK size in GB.
 */
public class AppInfo {
    /**
     * The platform's record for the app, stored by reference as handed in, not copied.
     */
    private ApplicationInfo applicationInfo;
    private int versionCode;
    private Drawable icon;
    private String apkPath;
    private String apkPackageName;
    /**
     * A float, so fractional sizes such as 0.05 GB are kept rather than rounded down to 0.
     */
    private float score;
    private boolean system;
    private boolean hidden;
    /**
     * The unit and origin of both times are whatever the caller passes, as nothing here converts
     * them.
     */
    private long firstTime;
    private long lastTime;
    /**
     * Selection flag for the row; it starts false, so a new AppInfo is unselected until
     * setSelect(true) is called.
     */
    private boolean isSelect;

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
