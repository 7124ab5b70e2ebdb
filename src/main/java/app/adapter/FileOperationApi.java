/*
 * Declares the file scanning and loading operations, each of which reports through a
 * ResultCallback instead of a return value. onSuccess hands back an untyped Object that callers
 * must cast, and onError gives a message. Path arguments name the folder or location to work on,
 * and findFiles takes its inputs as a string array.
 */
package app.adapter;

import android.content.Context;

import java.util.List;

public interface FileOperationApi {

    void cleanJunk(Context context, ResultCallback<Void> callback);
    void countCategories(ResultCallback<Void> callback);
    void loadRecentFiles(ResultCallback<Void> callback);
    void loadUncompressedImages(ResultCallback<Void> callback);
    void loadImageFolders(ResultCallback<Void> callback);
    void loadVideosByFolder(ResultCallback<Void> callback);
    void loadNewFilePaths(ResultCallback<Void> callback);
    void loadDownloads(String path, ResultCallback<Void> callback);
    void loadApks(Context context, String path, ResultCallback<Void> callback);
    void loadApps(String path, ResultCallback<Void> callback);
    void getStorageSize(String path, ResultCallback<Void> callback);
    void findFiles(String[] params, ResultCallback<Void> callback);
    void loadMusics(String path, ResultCallback<Void> callback);
    void loadVideos(String path, ResultCallback<Void> callback);
    void loadAllImages(String path, ResultCallback<Void> callback);
    void loadImagesInFolder(String path, ResultCallback<Void> callback);
    void loadHiddenImages(String folderPath, ResultCallback<Void> callback);
    void loadDocuments(String path, ResultCallback<Void> callback);
    void loadArchives(String path, ResultCallback<Void> callback);

    void loadVaultFolders(int type, ResultCallback<Void> callback);

    void loadHiddenVideos(String folderPath, ResultCallback<Void> callback);

    /**
     * This is the only method that returns a value directly, and it is also the only one taking an
     * ItemCallback and an ObjectCallback; how those two are called depends on the implementation.
     */
    List<ItemSummary> getCategorySizes(Context context, ItemCallback itemCallback, ObjectCallback objectCallback);
}
