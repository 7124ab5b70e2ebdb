/*
 * Declares the three keyed logging calls an analytics back end must implement; each subclass
 * decides where the data goes.
 */
package app.adapter;

/**
 * An analytics back end: an action, an event with one value, or a numeric value.
 */
public abstract class AnalyticsTracker {

    public abstract void logAction(String key, String value);

    public abstract void logEvent(String key, String name, String value);

    public abstract void logValue(String key, String name, long value);
}
