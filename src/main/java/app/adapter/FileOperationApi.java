package app.adapter;

import android.content.Context;

import java.util.List;

public interface FileOperationApi {

    void initialize(Context context, ResultCallback<Void> callback);
    void scanStorage(ResultCallback<Void> callback);
    void loadRecentFiles(ResultCallback<Void> callback);
    void loadImages(ResultCallback<Void> callback);
    void loadVideos(ResultCallback<Void> callback);
    void loadAudio(ResultCallback<Void> callback);
    void loadDocuments(ResultCallback<Void> callback);
    void getFileInfo(String filePath, ResultCallback<Void> callback);
    void openFile(Context context, String filePath, ResultCallback<Void> callback);
    void shareFile(String filePath, ResultCallback<Void> callback);
    void deleteFile(String filePath, ResultCallback<Void> callback);
    void deleteFiles(String[] filePaths, ResultCallback<Void> callback);
    void renameFile(String filePath, ResultCallback<Void> callback);
    void copyFile(String filePath, ResultCallback<Void> callback);
    void moveFile(String filePath, ResultCallback<Void> callback);
    void addBookmark(String filePath, ResultCallback<Void> callback);
    void removeBookmark(String filePath, ResultCallback<Void> callback);
    void compressFile(String filePath, ResultCallback<Void> callback);
    void extractArchive(String archivePath, ResultCallback<Void> callback);

    void fetchByCategory(int category, ResultCallback<Void> callback);

    void checkFileExists(String filePath, ResultCallback<Void> callback);

    List<ItemSummary> listFiles3(Context context, ItemCallback itemCallback, ObjectCallback objectCallback);
}
