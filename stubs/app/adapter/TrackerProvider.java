/*
 * getInstance ignores its Context and lazily builds one shared instance, whose getTracker returns
 * one fixed Tracker.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's tracker: sessions and events are logged and go nowhere.
 */
public class TrackerProvider {
    private static TrackerProvider instance;
    private final Tracker tracker = new Tracker();

    public static synchronized TrackerProvider getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerProvider();
        }
        return instance;
    }

    public void trackStart() {
        Log.i("TrackerProvider", "session start");
    }

    public void trackEnd() {
        Log.i("TrackerProvider", "session end");
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static class Tracker {
        public void sendEvent(String category, String action, String label) {
            Log.i("TrackerProvider", category + "/" + action + "/" + label);
        }
    }
}
