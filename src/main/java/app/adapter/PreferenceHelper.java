/*
 * Static getters and setters for a single private SharedPreferences file named by SP_NAME. Every
 * put writes one key with commit, which writes synchronously and returns whether the write
 * succeeded. Every get reads one key and returns the default when the key is absent. SP_NAME is
 * public and not final, so changing it moves all later reads and writes to another file.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static String SP_NAME = "client_sp";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing string comes back as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key,
                                          String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // A missing int comes back as -1, so a stored -1 cannot be told apart from no value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Reading a key that was stored with another type throws ClassCastException.
        return sp.getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Uses the same -1 default as getInt(context, key).
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static boolean putBoolean(Context context, String key,
                                     boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * There is no getBoolean without a default, so callers pass one each time.
     */
    public static boolean getBoolean(Context context, String key,
                                      boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
