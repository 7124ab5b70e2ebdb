package app.adapter;

import java.io.File;

/**
 * Stand-in for the Luban compressor's listener (not served here), under the app's name.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
