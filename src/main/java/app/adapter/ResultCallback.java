/*
 * Callback where success delivers an untyped Object and failure a message string.
 */
package app.adapter;

public interface ResultCallback<T> {
    void onSuccess(Object data);
    void onError(String error);
}
