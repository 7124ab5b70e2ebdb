/*
 * Static helpers for the file manager: a double-tap guard, package queries, in-place list sorters
 * and path-based file handling. Date sorters put the newest first and treat a pair whose date
 * can't be read as equal; name sorters use String.compareTo, so they are case-sensitive. The path
 * helpers take the extension after the last '/' and '.', map it to a MIME type through
 * MimeTypeMap, and derive icons, type codes and view intents from that. Deletion removes the
 * MediaStore row before the file, so the media index drops the entry along with the disk copy.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.Video;

/**
 * 文件工具类
 *
 */
public class FileUtils {
    /**
     * 防止快速双击事件的写法
     */
    private static long lastClickTime = 0L;

    /**
     * lastClickTime is shared by every caller, so a tap on one button followed within 300 ms by a
     * tap on another also counts as rapid. Example: clicks at 1000 and 1200 ms give timeD 200, so
     * true is returned and lastClickTime stays 1000; a third click at 1350 gives 350, so false is
     * returned and lastClickTime becomes 1350. The 0 < timeD test makes a clock that steps
     * backwards count as a normal click.
     */
    public static boolean isRapidClick() {
        long timeD;
        long currentTime = System.currentTimeMillis();
        timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 300) {// 两次点击间隔小于300毫秒视为快速点击
            return true;
        }
        lastClickTime = currentTime;// 记录当次点击事件触发的时间
        return false;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static String getVersion(Context context) {
        // Returns versionName from the installed package; when the lookup fails the result is a
        // fixed Chinese message rather than null, so callers should not parse it as a version
        // number.
        PackageManager manager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "未找到版本号";
        }
        return version;
    }

    /**
     * 获取已安装包的名字
     *
     * @param context
     * @return 已安装包的名字
     */
    public static List<String> getInstalledPackageNames(Context context) {
        // getInstalledPackages(0) asks for no extra package details, since only packageName is
        // read; the names keep the order the package manager returns.
        PackageManager manager = context.getPackageManager();// 获取包管理器
        // 通过包管理器获取所有安装包包名的集合
        List<PackageInfo> packInfos = manager.getInstalledPackages(0);
        // 用于存储包名
        List<String> packageNames = new ArrayList<>();
        // 如果获取到了所有已安装程序的包名的集合的话
        if (packInfos != null) {
            // 遍历集合
            for (PackageInfo packInfo : packInfos) {
                // 获取包名
                String packageName = packInfo.packageName;
                packageNames.add(packageName);
            }
        }
        // Empty, never null, when the package manager returns nothing.
        return packageNames;
    }

    /**
     * Sorts in place, newest first: both modification strings are parsed as "yyyy-MM-dd HH:mm:ss"
     * and the later one gets -1, so an image changed at 10:00:05 goes before one changed at
     * 10:00:00 on the same day.
     */
    public static void sortImagesByDate(List<Image> images) {
        Collections.sort(images, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareImagesByDate((Image) o1, (Image) o2);
            }

            private int compareImagesByDate(Image image1, Image image2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int num = 0;
                try {
                    java.util.Date date1 = sdf.parse(image1.getModfiyTime());
                    java.util.Date date2 = sdf.parse(image2
                            .getModfiyTime());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }

        });
    }

    /**
     * Newest first by the Date built from each video's getDate; equal values give 0, and because
     * Collections.sort is stable those videos keep their original order.
     */
    public static void sortVideosByDate(List<Video> videos) {
        Collections.sort(videos, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareVideosByDate((Video) lhs, (Video) rhs);
            }

            public int compareVideosByDate(Video video1, Video video2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int num = 0;
                try {
                    java.util.Date date1 = new Date(video1.getDate());
                    java.util.Date date2 = new Date(video2.getDate());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }
        });
    }

    /**
     * Uses the same newest-first rule as the video sort, applied to DocumentItem.getDate.
     */
    public static void sortItemsByDate(List<DocumentItem> items) {
        Collections.sort(items, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareItemsByDate((DocumentItem) lhs, (DocumentItem) rhs);
            }

            private int compareItemsByDate(DocumentItem item1, DocumentItem item2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int num = 0;
                try {
                    java.util.Date date1 = new Date(item1.getDate());
                    java.util.Date date2 = new Date(item2.getDate());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }

        });
    }

    /**
     * Newest first by the FileItem's modified-time string, which must use the same pattern that
     * getModifiedTime(File) produces.
     */
    public static void sortFilesByDate(List<FileItem> fileItems) {
        Collections.sort(fileItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFilesByDate((FileItem) o1, (FileItem) o2);
            }

            private int compareFilesByDate(FileItem fileItem1, FileItem fileItem2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int num = 0;
                try {
                    java.util.Date date1 = sdf.parse(fileItem1.getModifiedTime());
                    java.util.Date date2 = sdf.parse(fileItem2.getModifiedTime());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }

        });
    }

    /**
     * Newest first by the LogItem time string; unreadable times count as equal, as in the other
     * date sorts.
     */
    public static void sortItemsByTime(List<LogItem> alarmItems) {
        Collections.sort(alarmItems, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareLogItemsByTime((LogItem) lhs, (LogItem) rhs);
            }

            private int compareLogItemsByTime(LogItem logItem1, LogItem logItem2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int num = 0;
                try {
                    java.util.Date date1 = sdf.parse(logItem1.getTime());
                    java.util.Date date2 = sdf.parse(logItem2.getTime());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }

        });
    }


    /**
     * File.lastModified is 0 for a file that no longer exists, so missing files move to the end of
     * the list.
     */
    public static void sortFilesByLastModified(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            /**
             * 按最后修改时间从新到旧排序
             */
            @Override
            public int compare(File lhs, File rhs) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int num = 0;
                try {
                    java.util.Date date1 = new Date(lhs.lastModified());
                    java.util.Date date2 = new Date(rhs.lastModified());
                    if (date1.getTime() > date2.getTime()) {
                        num = -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        num = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return num;
            }
        });
    }

    /**
     * String.compareTo compares character codes, so "B.jpg" comes before "a.jpg"; a null image
     * name throws NullPointerException and stops the sort.
     */
    public static void sortImagesByName(List<Image> images) {
        Collections.sort(images, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareImagesByName((Image) lhs, (Image) rhs);
            }

            private int compareImagesByName(Image image1, Image image2) {
                return image1.getImageName().compareTo(image2.getImageName());
            }
        });
    }

    /**
     * Any pair where either name is null counts as equal, so unlike the image sort this one never
     * throws on a missing name.
     */
    public static void sortVideosByName(List<Video> videos) {
        Collections.sort(videos, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareVideosByName((Video) lhs, (Video) rhs);
            }

            public int compareVideosByName(Video video1, Video video2) {
                if (video1.getName() != null && video2.getName() != null) {
                    return video1.getName().compareTo(video2.getName());
                }
                return 0;
            }
        });
    }

    /**
     * Same case-sensitive order as the image name sort; a null name throws NullPointerException.
     */
    public static void sortItemsByName(List<DocumentItem> items) {
        Collections.sort(items, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareItemsByName((DocumentItem) lhs, (DocumentItem) rhs);
            }

            private int compareItemsByName(DocumentItem item1, DocumentItem item2) {
                return (item1.getName()).compareTo((item2.getName()));
            }
        });
    }

    /**
     * 根据文件名进行排序
     *
     * @param fileItems
     */
    public static void sortFilesByFileName(List<FileItem> fileItems) {
        Collections.sort(fileItems, new Comparator() {


            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFilesByFileName((FileItem) lhs, (FileItem) rhs);
            }

            private int compareFilesByFileName(FileItem fileItem1, FileItem fileItem2) {
                // A null file name throws NullPointerException here.
                return fileItem1.getFileName().compareTo(fileItem2.getFileName());
            }
        });
    }

    /**
     * File.getName is never null, so only letter case and character codes decide the order.
     */
    public static void sortFilesByName(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
    }

    /**
     * Has to match the authority of the FileProvider declared for the app, otherwise getUriForFile
     * in view throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "manager.lhy.com.filemanager.fileProvider";
    /**
     * The entries are lowercase and have no dot, which is the form getExtension returns.
     */
    private static final List<String> DOCUMENTS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    /**
     * Returns the text after the last '/'; without a slash lastIndexOf gives -1, so "a.txt" comes
     * back whole.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A null path gives false instead of throwing.
     */
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFile(File file) {
        return file.exists();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Examples: "/x/Photo.JPG" gives "jpg"; "/x/.nomedia" gives "" because a dot at index 0 is not
     * taken as an extension; "/x/README" gives "" too.
     */
    private static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * Any type when the extension is unknown.
     */
    public static String getMimeType(String path) {
        // Because the result is never null, the startsWith checks in isImage, isVideo and
        // getFileIcon need no null guard.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type != null ? type : "*/*";
    }

    public static boolean isImage(String path) {
        return getMimeType(path).startsWith("image/");
    }

    /**
     * isImage looks only at the name; the disk check also rejects a removed file or a folder whose
     * name ends like an image.
     */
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
        // getExtension has already lowercased the extension, so "REPORT.PDF" gives 0 and "APP.APK"
        // gives 1.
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

    /**
     * The audio test runs first, and anything that is neither audio, an APK nor an archive gets
     * the document icon, including images and unknown types.
     */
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
        // A new formatter is made on each call, with the default locale and time zone; its pattern
        // is the one sortFilesByDate parses, so times made here sort correctly there.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
    }

    /**
     * Mode 0 is for writing: the folder is created first. Mode 1 is for reading.
     */
    public static File getStorageFile(String path, int mode) {
        File file = new File(path);
        if (mode == 0) {
            // getParentFile is null for a bare name with no folder, which would throw here; the
            // result of mkdirs is ignored, so a folder that can't be made only shows up when the
            // file is written.
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * The target's folder is created when it doesn't exist yet.
     */
    public static void copyFile(File src, File dest) throws IOException {
        // Bytes move in 8 KB chunks until read returns -1; an existing dest is overwritten because
        // FileOutputStream truncates it.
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
        // listFiles is null for a plain file, which ends the recursion. Children go first because
        // File.delete fails on a folder that isn't empty; a child that can't be deleted is
        // skipped, and then the parent's delete returns false.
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
        // Only the row whose path equals this one is removed, so for a folder the rows of files
        // inside it stay in MediaStore while the files themselves are deleted.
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
        // Matches rows whose DATA column equals the path exactly, so another spelling of the same
        // file, such as one with a trailing slash, matches nothing.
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
        // NEW_TASK allows starting from a context that isn't an Activity; when no app handles the
        // type the failure is only logged and the user sees nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i("FileUtils", "no app opens " + path + " as " + type);
        }
    }
}
