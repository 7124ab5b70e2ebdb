package app.adapter;

import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad and analytics SDK: events are logged and go nowhere, and an ad request shows
 * no ad and tells its listener that none came.
 */
public class StatsHelper {
    public static final int NO_FILL = 3;
    private static final String TAG = "StatsHelper";

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void trackEvent(String event) {
        Log.i(TAG, event);
    }

    public static void E(String event) {
        Log.i(TAG, event);
    }

    public static void trackScreen(int slot, ViewGroup container, String placement, AdListener listener) {
        showAd(slot, container, placement, listener);
    }

    public static void showAd(int slot, ViewGroup container, String placement, AdListener listener) {
        Log.i(TAG, "no ad for " + placement);
        listener.onAdError(new AdContainer(), NO_FILL, "no ad");
    }
}
