/*
 * Immutable event payload; value and extra are untyped, so receivers must cast them, and extra is
 * null when the two-argument constructor was used.
 */
package app.adapter;

/**
 * An event on the EventBus: the key names its sender, the value and extra carry its data.
 */
public class KeyValue {
    private String key;
    private Object value;
    private Object extra;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(String key, Object value, Object extra) {
        this(key, value);
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Throws ClassCastException if value is not a String; a null value returns null.
     */
    public String getStringValue() {
        return (String) value;
    }
}
