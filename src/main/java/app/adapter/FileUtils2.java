package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import manager.lhy.com.filemanager.R;

/**
 * 文件工具类：文件名、类型、时间，复制、删除，以及打开文件
 */
public class FileUtils2 {
    private static final String AUTHORITY = "manager.lhy.com.filemanager.fileProvider";
    private static final List<String> DOCUMENTS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFile(File file) {
        return file.exists();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * Any type when the extension is unknown.
     */
    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type != null ? type : "*/*";
    }

    public static boolean isImage(String path) {
        return getMimeType(path).startsWith("image/");
    }

    public static boolean isImageFile(String path) {
        return isImage(path) && new File(path).isFile();
    }

    public static boolean isVideo(String path) {
        return getMimeType(path).startsWith("video/");
    }

    /**
     * 0 a document, 1 an APK, 2 an archive, -1 anything else.
     */
    public static int getFileType(String path) {
        String extension = getExtension(path);
        if (DOCUMENTS.contains(extension)) {
            return 0;
        } else if (extension.equals("apk")) {
            return 1;
        } else if (ARCHIVES.contains(extension)) {
            return 2;
        }
        return -1;
    }

    /**
     * Only files that are on disk are listed, as MediaStore may still hold deleted ones.
     */
    public static boolean isSupportedFile(String path) {
        return new File(path).isFile();
    }

    public static int getFileIcon(String path) {
        if (getMimeType(path).startsWith("audio/")) {
            return R.drawable.music;
        }
        switch (getFileType(path)) {
            case 1:
                return R.drawable.app;
            case 2:
                return R.drawable.yasuo;
            default:
                return R.drawable.doc;
        }
    }

    public static String getModifiedTime(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
    }

    /**
     * Mode 0 is for writing: the folder is created first. Mode 1 is for reading.
     */
    public static File getStorageFile(String path, int mode) {
        File file = new File(path);
        if (mode == 0) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * The target's folder is created when it doesn't exist yet.
     */
    public static void copyFile(File src, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * A folder goes with everything in it.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void deleteRecursive(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(Context context, String path) {
        deleteMediaFile(context, path);
        deleteFile(new File(path));
    }

    public static void deleteMediaFile(Context context, String path) {
        removeFromMediaStore(context, MediaStore.Files.getContentUri("external"), path);
    }

    public static void removeImageFromMediaStore(Context context, String path) {
        removeFromMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void removeVideoFromMediaStore(Context context, String path) {
        removeFromMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static void removeFromMediaStore(Context context, Uri uri, String path) {
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    public static void openFile(Context context, String path) {
        view(context, path, getMimeType(path));
    }

    /**
     * Vault videos keep no extension, so the type is any video.
     */
    public static void playVideo(Context context, String path) {
        view(context, path, "video/*");
    }

    private static void view(Context context, String path, String type) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, AUTHORITY, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i("FileUtils2", "no app opens " + path + " as " + type);
        }
    }
}
