/*
 * Callback pair for reporting upward and downward scrolling.
 */
package app.adapter;

public interface ScrollCallback {
    void onScrollUp();
    void onScrollDown();
}
