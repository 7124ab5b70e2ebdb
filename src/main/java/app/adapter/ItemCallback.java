/*
 * Callback that receives one untyped result item at a time.
 */
package app.adapter;

public interface ItemCallback {
    void onItemResult(Object item);
}
