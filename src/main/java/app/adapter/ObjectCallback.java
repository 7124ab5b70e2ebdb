/*
 * Callback that receives a single untyped result object, which callers cast.
 */
package app.adapter;

public interface ObjectCallback {
    void onResult(Object data);
}
