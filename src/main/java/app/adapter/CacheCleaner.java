/*
 * Estimates how much storage can be reclaimed and then deletes it. getProgramCacheSize asks the
 * PackageManager, through a hidden method reached by reflection, for each installed app's cache
 * size. getAndroidDataSize looks for folders under Android/data that no installed package owns.
 * Four MediaStore queries match indexed file paths by suffix and collect the files that still
 * exist. Each scan returns megabytes rounded to two decimals. The scans fill the static lists
 * junkFiles and androidDataFiles, and the delete methods work through those lists, so a scan must
 * run before its delete. freeStorage asks the system to free space and waits for its answer.
 */
package app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 描    述：清理缓存垃圾类
 */
public class CacheCleaner {
    /**
     * Receives scan progress; the scan methods here report only 0, once at their start, and only
     * when a callback is passed.
     */
    public interface ProgressCallback {
        void onProgress(int size);
    }

    /**
     * Bytes of app cache, copied from accumulatedSize after each package in getProgramCacheSize.
     */
    private static float programCacheSize;  //程序缓存大小
    private static float androidDataSize;   //程序残留
    /**
     * Running byte total that the package-stats observers add to; getProgramCacheSize resets it to
     * zero.
     */
    private static float accumulatedSize;   //累计大小
    private static String currentProcessName = null;
    /**
     * Reflective handles are looked up once, on first use, and reused by later calls.
     */
    private static Method packageSizeMethod;
    private static Method freeStorageMethod;
    /**
     * getTempFilesSize creates this list fresh, the cache, log and thumbnail scans append to it,
     * and deleteJunkFiles works through it, so getTempFilesSize must run before any of those.
     */
    private static ArrayList<File> junkFiles;           //待清理的目标文件列表
    /**
     * Rebuilt by each getAndroidDataSize call and consumed by deleteAndroidDataFiles.
     */
    private static ArrayList<File> androidDataFiles;    //Android/data/目录列表
    private static int maxAttempts = 5;

    /**
     * set accumulatedSize
     * @param aAccumulatedSize size
     */
    public static float setAccumulatedSize(final float aAccumulatedSize) {
        accumulatedSize = aAccumulatedSize;
        // Returns the value it was given rather than reading the field again.
        return aAccumulatedSize;
    }

    /**
     * get accumulatedSize
     */
    public static float getAccumulatedSize() {
        return accumulatedSize;
    }

    /**
     * 统计已安装应用的缓存大小
     */
    public static float getProgramCacheSize(final Context context, final ObjectCallback callback) {
        // Both totals start from zero on every call.
        programCacheSize = 0.0f;
        accumulatedSize = 0.0f;

        try {
            if (packageSizeMethod == null) {
                // getPackageSizeInfo is looked up by name on the PackageManager's runtime class;
                // if it is absent, the method returns 0 without scanning any app.
                packageSizeMethod = context.getPackageManager().getClass()
                        .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
            return 0;
        }
        // The flags ask for every installed application, including apps whose data was kept when
        // they were uninstalled.
        final List<ApplicationInfo> appsInfo = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);

        try {
            for (ApplicationInfo packageInfo : appsInfo) {
                if (callback != null) {
                    // The callback gets each app's className before that app is queried.
                    callback.onResult(packageInfo.className);
                }
                // Each call passes the package name and a new observer; the observer adds to
                // accumulatedSize only when the query succeeded and the cache is larger than zero.
                packageSizeMethod.invoke(context.getPackageManager(), new Object[] {
                    packageInfo.packageName,
                    new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) throws RemoteException {
                            if (succeeded) {
                                if (pStats.cacheSize > 0L) {
                                    // Example: two apps reporting 1,048,576 and 524,288 cache
                                    // bytes bring accumulatedSize to 1,572,864, which converts to
                                    // 1.5 MB on return.
                                    setAccumulatedSize(getAccumulatedSize() + pStats.cacheSize);
                                }
                            }
                        }
                    }
                });
                currentProcessName = packageInfo.processName;
                // programCacheSize takes whatever total has arrived so far; the 30 ms pause gives
                // the observer time to report, and results that arrive after the last copy are not
                // in the returned value.
                programCacheSize = accumulatedSize;
                SystemClock.sleep(30L);
            }
        } catch (final IllegalAccessException e) {
            // A reflective failure ends the loop early, and the total gathered up to that point is
            // still returned.
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.i("fileclearUtils", "getProgramCache: " + programCacheSize);
        // convertSize turns the byte total into megabytes rounded to two decimals.
        return (float) FileSizeUtils.convertSize(programCacheSize, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 获得缓存文件夹的大小 Android/data/
     */
    public static float getAndroidDataSize(final Context context,final ObjectCallback callback) {
        final String pathAndroidData = Environment.getExternalStorageDirectory() +
                "/" + "Android" + "/" + "data";
        // Names of installed packages; a folder whose name is in this list belongs to an installed
        // app and is kept.
        final List<String> appName = FileUtils.getInstalledPackageNames(context);

        // The list and the total are rebuilt on every call, so deleteAndroidDataFiles acts only on
        // the latest scan.
        androidDataFiles = new ArrayList<File>();
        androidDataSize = 0;
        final File dir = new File(pathAndroidData);
        final File[] files = dir.listFiles();

        // listFiles gives null when the folder is missing or unreadable, and the scan then returns
        // 0.
        if ((files != null) && (files.length > 0)) {
            for (final File file : files) {
                if (callback != null) {
                    callback.onResult(file.getAbsolutePath());
                }
                final String fileName = file.getName();

                // A folder qualifies only if no installed package has its name, it is not hidden
                // and its name starts with com.; for example com.old.game with no matching
                // installed app is counted, while .nomedia and org.sample are skipped.
                if (!appName.contains(fileName) && !fileName.startsWith(".") && fileName.startsWith("com.")) {
                    androidDataFiles.add(file);
                    // Sizes are summed in bytes through FileSizeUtils.getSize, which walks each
                    // folder recursively; the conversion to megabytes happens only once, at the
                    // end.
                    androidDataSize = (float) FileSizeUtils.getSize(file.getAbsolutePath(), FileSizeUtils.SIZETYPE_B) + androidDataSize;
                }
            }
        }

        return (float) FileSizeUtils.convertSize(androidDataSize, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 查找垃圾文件 扫描指定位置指定后缀 .temp  .Temp  的文件处理
     */
    public static float getTempFilesSize(final Context context,final ObjectCallback callback, final ItemCallback itemCallback,
                                         final ProgressCallback progressCallback) {
        System.out.println("time1----->" + System.currentTimeMillis());

        // junkFiles starts empty here, and the other three scans rely on that because they only
        // append to it.
        junkFiles = new ArrayList<File>();
        if (progressCallback != null) {
            progressCallback.onProgress(0);
            System.out.println("time3----->" + System.currentTimeMillis());
        }

        // Only the path and the indexed size are read; the size comes from the media index, not
        // from the file on disk.
        final String [] projection = new String[] { MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns.SIZE };

        // Matches indexed paths ending in .temp or .Temp, for example /sdcard/a/b.temp.
        final String selection = "("
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.temp'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.Temp'"
                + ")";

        final String sortOrder = null;
        // The external volume's Files table covers every indexed file, not only images, audio and
        // video.
        final Uri contentUri = MediaStore.Files.getContentUri("external");

        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);

        // Column indexes are looked up once and reused for every row.
        final int filePathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        final int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        float sizeAll = 0;
        System.out.println("time2----->" + System.currentTimeMillis());
        if (cursor != null) {

            while (cursor.moveToNext()) {
                final String filePathTemp = cursor.getString(filePathColumn);
                // callback is called for each row and itemCallback once after the loop, both
                // without a null check, so callers must pass both.
                callback.onResult(FileUtils.getFileName(filePathTemp));
                // Rows whose file no longer exists are still reported through callback but are
                // neither collected nor counted.
                if (FileUtils.isFileExists(filePathTemp)) {
                    junkFiles.add(new File(filePathTemp));
                    // Example: rows of 2,097,152 and 1,048,576 bytes give sizeAll 3,145,728, which
                    // is returned as 3.0 MB.
                    sizeAll += cursor.getLong(size);
                }
            }
            // itemCallback is told once per scan, with the fixed key junk, after all rows have
            // been read.
            itemCallback.onItemResult("junk");
            System.out.println("time4----->" + System.currentTimeMillis());
            cursor.close();
        }

        return (float) FileSizeUtils.convertSize(sizeAll, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 查找垃圾文件 扫描指定位置指定后缀 cache  Cache的文件处理
     */
    public static float getCacheFilesSize(final Context context,final ObjectCallback callback, final ItemCallback itemCallback,
                                          final ProgressCallback progressCallback) {
        System.out.println("time1----->" + System.currentTimeMillis());

        if (progressCallback != null) {
            progressCallback.onProgress(0);
            System.out.println("time3----->" + System.currentTimeMillis());
        }

        final String [] projection = new String[] { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE };

        // Matches paths that end in cache or Cache, which includes names such as imagecache that
        // have no separating dot.
        final String selection = "("
                + MediaStore.Files.FileColumns.DATA + " LIKE '%cache'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%Cache'"
                + ")";

        final String sortOrder = null;
        final Uri contentUri = MediaStore.Files.getContentUri("external");

        final Cursor cursor = context.getContentResolver().query(contentUri,
                projection,
                selection,
                null, sortOrder);

        final int filePathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        final int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        float sizeAll = 0;
        System.out.println("time2----->" + System.currentTimeMillis());
        if (cursor != null) {

            while (cursor.moveToNext()) {

                final String filePathCache = cursor.getString(filePathColumn);
                callback.onResult(FileUtils.getFileName(filePathCache));
                if (FileUtils.isFileExists(filePathCache)) {
                    // This appends to the list that getTempFilesSize created, so that scan must
                    // have run first.
                    junkFiles.add(new File(filePathCache));
                    sizeAll += cursor.getLong(size);
                }
            }
            itemCallback.onItemResult("junk");
            System.out.println("time4----->" + System.currentTimeMillis());
            cursor.close();
        }

        return (float) FileSizeUtils.convertSize(sizeAll, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 查找垃圾文件 扫描指定位置指定后缀 log  logs _log的文件处理
     */
    public static float getLogFilesSize(final Context context,final ObjectCallback callback,final ItemCallback itemCallback,
                                       final ProgressCallback progressCallback) {
        System.out.println("time1----->" + System.currentTimeMillis());

        if (progressCallback != null) {
            progressCallback.onProgress(0);
            System.out.println("time3----->" + System.currentTimeMillis());
        }

        final String[] projection = new String[] { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE };

        // In LIKE, _ matches any single character, so '%_log' matches any path of at least four
        // characters that ends in log, not only paths ending in _log.
        final String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%log'"
                + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.log'"
                + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%logs'"
                + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%_log'"
                + ")";

        final String sortOrder = null;
        final Uri contentUri = MediaStore.Files.getContentUri("external");

        final Cursor cursor = context.getContentResolver().query(contentUri,
                projection,
                selection,
                null, sortOrder);

        final int filePathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        final int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        float sizeAll = 0;
        System.out.println("time2----->" + System.currentTimeMillis());
        if (cursor != null) {

            while (cursor.moveToNext()) {
                final String filePathLog = cursor.getString(filePathColumn);
                callback.onResult(FileUtils.getFileName(filePathLog));
                if (FileUtils.isFileExists(filePathLog)) {
                    // A file that matches several patterns is added once per matching scan.
                    junkFiles.add(new File(filePathLog));
                    sizeAll += cursor.getLong(size);
                }
            }
            itemCallback.onItemResult("junk");
            System.out.println("time4----->" + System.currentTimeMillis());
            cursor.close();
        }

        return (float) FileSizeUtils.convertSize(sizeAll, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 查找垃圾文件 扫描指定位置指定后缀 .thumbnails  .prenew 的文件处理
     */
    public static float getThumbnailFilesSize(final Context context,final ObjectCallback callback,final ItemCallback itemCallback,
                                              final ProgressCallback progressCallback) {
        System.out.println("time1----->" + System.currentTimeMillis());

        if (progressCallback != null) {
            progressCallback.onProgress(0);
            System.out.println("time3----->" + System.currentTimeMillis());
        }

        final String [] projection = new String[] { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE };

        // Matches paths ending in .thumbnails or .prenew.
        final String selection = "("
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.thumbnails'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.prenew'"
                + ")";

        final String sortOrder = null;
        final Uri contentUri = MediaStore.Files.getContentUri("external");

        final Cursor cursor = context.getContentResolver().query(contentUri,
                projection,
                selection,
                null, sortOrder);

        final int filePathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        final int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        float sizeAll = 0;
        System.out.println("time2----->" + System.currentTimeMillis());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String filePathThumbnail = cursor.getString(filePathColumn);
                callback.onResult(FileUtils.getFileName(filePathThumbnail));
                if (FileUtils.isFileExists(filePathThumbnail)) {
                    junkFiles.add(new File(filePathThumbnail));
                    sizeAll += cursor.getLong(size);
                }
            }
            itemCallback.onItemResult("junk");
            System.out.println("time4----->" + System.currentTimeMillis());
            cursor.close();
        }

        // The value is in megabytes and covers only this scan's rows; junkFiles holds the files
        // from all scans so far.
        return (float) FileSizeUtils.convertSize(sizeAll, FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 请求系统释放存储空间（清理应用缓存）
     */
    public static void freeStorage(final Context context) {
        try {
            // freeStorageAndNotify is looked up once and cached; if it is absent, the method
            // returns and nothing is requested.
            if (freeStorageMethod == null) {
                freeStorageMethod = context.getPackageManager().getClass().
                        getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
            }

        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        // The latch lets this method wait for the observer's single callback.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        try {
            // The requested amount is the full size of the data partition, block count times block
            // size; the long cast keeps the product from overflowing int, for example 12,000,000
            // blocks of 4096 bytes is 49,152,000,000 bytes.
            freeStorageMethod.invoke(context.getPackageManager(), new Object[] {
                    statFs.getBlockCount() * (long) statFs.getBlockSize(),
                    new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            // Counting down releases the await below, whatever outcome the
                            // observer reports.
                            countDownLatch.countDown();
                        }
                    }
            });
            // Blocks the calling thread, with no timeout, until the observer reports; if invoke
            // throws, the wait is skipped.
            countDownLatch.await();

        } catch (final InvocationTargetException e) {
            // Exceptions thrown inside freeStorageAndNotify arrive wrapped here and are only
            // printed; an interrupt or an access failure ends the method silently.
            e.printStackTrace();

        } catch (final InterruptedException e) {
            /* ignore */
        } catch (final IllegalAccessException e) {
            /* ignore */
        }
    }

    /**
     * 删除junk文件
     */
    public static void deleteJunkFiles(final Context context) {
        for (final File file : junkFiles) {
            // Each path first goes to FileUtils.deleteMediaFile, and then deleteFiles removes the
            // same list from disk.
            FileUtils.deleteMediaFile(context, file.getAbsolutePath());
        }
        deleteFiles(junkFiles);
    }

    /**
     * 删除androiddata文件
     */
    public static void deleteAndroidDataFiles(final Context context) {
        // Deletes the folders found by the latest getAndroidDataSize; with no earlier scan the
        // list is null and nothing happens.
        deleteFiles(androidDataFiles);
    }

    /**
     *
     * 删除文件
     */
    public static void deleteFiles(final List<File> files) {
        // A null list is ignored; the entries go to FileUtils.deleteFile in list order.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                FileUtils.deleteFile(files.get(i));
            }
        }
    }
}
