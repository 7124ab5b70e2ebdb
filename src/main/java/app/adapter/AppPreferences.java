/*
 * Wraps PreferenceHelper with typed getters and setters for three fixed keys, always passing the
 * application instance from FileManagerApplication as the context. Strings read back as null and
 * the int as 0 when the key was never stored, so callers treat those values as not set.
 */
package app.adapter;

import manager.lhy.com.filemanager.app.FileManagerApplication;

/**
 * 应用偏好设置
 *
 */
public class AppPreferences {

    private static void putString(String key, String value) {
        PreferenceHelper.putString(FileManagerApplication.getInstance(), key, value);
    }

    private static String getString(String key) {
        return PreferenceHelper.getString(FileManagerApplication.getInstance(), key, null);
    }

    private static void putInt(String key, int value) {
        PreferenceHelper.putInt(FileManagerApplication.getInstance(), key, value);
    }

    private static int getInt(String key) {
        return PreferenceHelper.getInt(FileManagerApplication.getInstance(), key, 0);
    }
    public static void setCountryCode(String value) {
        putString("country_code", value);
    }

    public static String getCountryCode() {
        return getString("country_code");
    }

    public static void setFirstInstallTime(String value) {
        putString("first_install_time", value);
    }

    public static String getFirstInstallTime() {
        return getString("first_install_time");
    }

    /**
     * Returns 0 before the first setShowDialogCount call, so a stored 0 and a missing key look the
     * same.
     */
    public static int getShowDialogCount() {
        return getInt("show_dialog_count");
    }

    public static void setShowDialogCount(int value) {
        putInt("show_dialog_count", value);
    }
}
