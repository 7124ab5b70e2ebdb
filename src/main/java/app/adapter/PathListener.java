/*
 * Callback that receives a chosen path as a String.
 */
package app.adapter;

public interface PathListener {
    void onPathChosen(String path);
}
