/*
 * Sends analytics to two places: Firebase Analytics, where event and parameter names are sanitized
 * and string values are cut to 100 characters, and the tracker from TrackerProvider, which gets
 * the raw key, name and value. logAction and logEvent go to both places, while logValue goes only
 * to Firebase. getInstance keeps one shared object, and the logging methods reach Firebase through
 * that static instance, so getInstance must have run before any event is logged.
 */
package manager.lhy.com.filemanager.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.AnalyticsTracker;
import app.adapter.TrackerProvider;

public class Firebase extends AnalyticsTracker {
    private Context context;
    public Firebase(Context context){
        this.context=context;
    }

    private static Firebase instance;

    /**
     * Only the first call's context is stored; later calls return the same object and ignore their
     * argument.
     */
    public static Firebase getInstance(Context context) {
        if (instance == null) {
            instance = new Firebase(context);
        }
        return instance;
    }


    private FirebaseAnalytics analytics;

    /**
     * Created on first use. If FirebaseAnalytics.getInstance throws, the exception is swallowed
     * and the field stays null, so the event is dropped and the next call tries again.
     */
    private FirebaseAnalytics getAnalytics() {
        if (analytics==null) {
            try {
                analytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception ignored) {
            }
        }
        return analytics;
    }



    @Override
    public void logAction(String key,String value) {
        Bundle params = new Bundle();
        params.putString("action", truncateValue(value));
        if (instance.getAnalytics() != null) instance.getAnalytics().logEvent(sanitizeName(key), params);
        // The tracker gets the unsanitized key and the full value, not the cut versions sent to
        // Firebase.
        trackEvent(key,"action",value);
    }

    @Override
    public void logEvent(String key, String name, String value) {
        Bundle params = new Bundle();
        params.putString(sanitizeName(name), truncateValue(value));
        if (instance.getAnalytics() != null) instance.getAnalytics().logEvent(sanitizeName(key), params);
        trackEvent(key,name,value);
    }
    /**
     * An empty or null category becomes "category_empty"; action and label are passed on as they
     * are.
     */
    private void trackEvent(String category, String action, String label) {
        if (TextUtils.isEmpty(category)) {
            category = "category_empty";
        }
        TrackerProvider.getInstance(context).getTracker().sendEvent(category, action, label);
    }

    @Override
    public void logValue(String key, String name, long value) {
        Bundle params = new Bundle();
        params.putLong(sanitizeName(name), value);
        if (instance.getAnalytics() != null) instance.getAnalytics().logEvent(sanitizeName(key), params);
    }

    private String truncateValue(String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 100) {
            value = value.substring(0, 100);
        }
        return value;
    }
    /**
     * Empty or null names come back unchanged. Otherwise a non-letter first character gets a "K"
     * prefix, the result is cut to 40 characters, and each character that is not a letter, digit
     * or underscore is replaced by '_', all its occurrences at once. Example: "1-day view" becomes
     * "K1-day view", then "K1_day_view".
     */
    private String sanitizeName(String name) {
        if (!TextUtils.isEmpty(name)) {
            char firstChar = name.charAt(0);
            if (!Character.isLetter(firstChar)) {
                name = "K" + name;
            }
            if (name.length() > 40) {
                name = name.substring(0, 40);
            }
            for (int i = 0; i < name.length(); i++) {
                if (!Character.isLetterOrDigit(name.charAt(i)) && name.charAt(i) != '_') {
                    name = name.replace(name.charAt(i), '_');
                }
            }
        }
        return name;
    }
}
