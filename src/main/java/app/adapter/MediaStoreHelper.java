/*
 * Builds the app's lists of music, videos, images, typed documents, downloads and installed
 * packages. It reads them from MediaStore queries, direct directory listings and the
 * PackageManager, and turns each hit into the app's item types. Every query method is static and
 * reads the shared context and ContentResolver that getInstance stores, so getInstance must run
 * first; before that, the cursor-based methods fail inside their try blocks and return empty
 * results. The "recent" methods append to a list the caller passes in and keep entries whose
 * modified time in milliseconds is strictly greater than limit. The path variants of those methods
 * also add to type counters held in AppActionImpl, while separate helpers decode album art with
 * downsampling and save or load a timeline list through Java serialization.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.FileInfoBean;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

import static android.content.ContentValues.TAG;

/**
 * Holds one lazily created instance plus static state that every static method shares; the
 * instance itself is needed only for saveEntities and loadEntities, while everything else depends
 * only on getInstance having run once.
 */
public class MediaStoreHelper {
    /**
     * Set only on the first getInstance call; later calls with a different context leave it
     * unchanged. getInstalledApps, the album-art lookups and the save/load methods depend on it.
     */
    private static Context mContext;
    private static MediaStoreHelper instance = null;
    /**
     * The resolver that every MediaStore query in this class goes through; it stays null until
     * getInstance has run.
     */
    public static ContentResolver mContentResolver = null;
    /**
     * Created on demand inside getInstance, which then calls loadMediaFileMethods on it every time
     * it is invoked.
     */
    public static MediaFileReflector settings = null;

    /**
     * Base URI for album art; appending an album id with ContentUris gives the per-album entry
     * that loadThumbnail and loadAlbumArtBitmap open.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Monitor for the double-checked creation in getInstance.
     */
    private static Object mLock = new Object();

    /**
     * 获取本地资源（音乐、视频等）单例模式
     *
     * @param context 上下文
     */
    public static MediaStoreHelper getInstance(Context context) {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance and
        // storing a context.
        if (instance == null) {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new MediaStoreHelper();
                    mContext = context;
                    mContentResolver = context.getContentResolver();
                }
            }
        }
        // This block sits outside the creation block, so loadMediaFileMethods runs on every call
        // to getInstance, not just the first.
        if (settings == null) {
            settings = new MediaFileReflector();
        }
        settings.loadMediaFileMethods();
        return instance;
    }

    /**
     * 获取所有的音频
     *
     * @return 音乐list
     */
    public static List<DocumentItem> getMusics() {
        // Produces one DocumentItem per audio row in MediaStore's default sort order, keeping only
        // rows whose DATA path still exists on disk, so index entries for deleted files are
        // dropped.
        List<DocumentItem> list = new ArrayList<>();
        Cursor mCursor = null;
        try {
            // When the resolver is still null, or the query returns null, moveToNext throws a
            // NullPointerException that the catch below absorbs, so the method returns an empty
            // list.
            mCursor = mContentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            while (mCursor.moveToNext()) {
                String file_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));   //播放路径
                if (new File(file_path).exists()) {
                    String fileName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));//音乐名
                    // A null DISPLAY_NAME falls back to the name FileUtils derives from the path.
                    if (fileName == null)
                        fileName = FileUtils.getFileName(file_path);

                    String album_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); //专辑名
                    String artist_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));    //歌手

                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    // The byte count is converted through FileSizeUtils with the GB unit type;
                    // getMusicsWithCallback passes SIZETYPE_B at the same step.
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_GB);

                    int duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));    //时长

                    long song_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));    //id
                    long album_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); //专辑id

                    // DATE_MODIFIED is stored in seconds, so multiplying by 1000 yields
                    // milliseconds, e.g. 1,600,000,000 becomes 1,600,000,000,000.
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000; //修改时间

                    // Decodes the album art at full resolution from the path that getAlbumArtPath
                    // reports; the bitmap is null when the album has no art path.
                    Bitmap music_bitmap = loadAlbumArt((int) album_id);  //专辑图片

                    Log.i(TAG, "getMusics: name:" + fileName + " path" + file_path);

                    list.add(new DocumentItem(fileName, file_path, album_name, artist_name, size, duration, file_date, music_bitmap));
                }
            }
        } catch (Exception e) {
            // Any failure, including a column that getColumnIndexOrThrow can't find, ends the
            // loop; the items collected so far are still returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both normal and failed runs.
            if (mCursor != null)
                mCursor.close();
        }
        return list;
    }

    /**
     * 支持回调的方式访问音乐，获取所有的音频
     *
     * @param objectCallback 当前路径回调
     * @param itemCallback   条目回调
     */
    public static List<DocumentItem> getMusicsWithCallback(ObjectCallback objectCallback, ItemCallback itemCallback) {
        // Runs the same scan as getMusics, with two progress hooks; either callback may be null.
        List<DocumentItem> list = new ArrayList<>();
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            while (mCursor.moveToNext()) {
                String file_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));   //播放路径
                if (objectCallback != null) {
                    // Reports every indexed path, including paths whose file no longer exists, so
                    // a progress display sees every row.
                    objectCallback.onResult(file_path);
                }
                if (new File(file_path).exists()) {
                    String fileName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));//音乐名
                    if (fileName == null)
                        fileName = FileUtils.getFileName(file_path);

                    String album_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); //专辑名
                    String artist_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));    //歌手

                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    // Here the size goes through FileSizeUtils with SIZETYPE_B, unlike getMusics,
                    // which uses SIZETYPE_GB.
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_B);

                    int duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));    //时长

                    long song_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));    //id
                    long album_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); //专辑id

                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000; //修改时间

                    Bitmap music_bitmap = loadAlbumArt((int) album_id);  //专辑图片

                    Log.i(TAG, "getMusics: name:" + fileName + " path" + file_path);

                    if (itemCallback != null) {
                        // Fires once for each item that is kept, with the tag "music", just before
                        // the item is added.
                        itemCallback.onItemResult("music");
                    }
                    list.add(new DocumentItem(fileName, file_path, album_name, artist_name, size, duration, file_date, music_bitmap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return list;
    }

    public static int countMusics() {
        // Counts audio rows whose file exists, without reading any other column; when no row
        // fails, this equals the size of the list getMusics returns for the same index state.
        int count = 0;
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

            while (mCursor.moveToNext()) {
                String file_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));   //播放路径
                if (new File(file_path).exists()) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return count;
    }

    /**
     * 获取最近一段时间修改的音乐
     *
     * @param list  装载音乐的list
     * @param limit 时间刻度-1
     * @return :音乐列表
     */
    public static List<LogItem> getRecentMusics(List<LogItem> list, long limit) {
        List<LogItem> mlist = new ArrayList<>();
        Cursor mCursor = null;
        try {
            // Scans every audio row; the time filter is applied to each row after its fields are
            // read, not in the query's selection.
            mCursor = mContentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            while (mCursor.moveToNext()) {
                String file_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));   //播放路径
                if (new File(file_path).exists()) {
                    String fileName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));//音乐名
                    if (fileName == null)
                        fileName = FileUtils.getFileName(file_path);

                    String album_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); //专辑名
                    String artist_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));    //歌手

                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_GB);

                    int duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));    //时长

                    long song_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));    //id
                    long album_id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); //专辑id
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000; //修改时间

                    // With a non-negative album_id, loadThumbnail takes its album-art branch.
                    // small=true targets a 40-pixel side, and allowdefalut=true lets it fall back
                    // to the default music drawable.
                    Bitmap music_bitmap = loadThumbnail(mContext, song_id, album_id, true, true);  //专辑图片

                    // MediaStore DATE_MODIFIED is in seconds since the epoch and is read above as
                    // milliseconds, the unit of limit. The comparison is strict, so a file modified
                    // exactly at limit is left out.
                    if (file_date > limit) {
                        LogItem log = new LogItem();
                        log.setFileName(fileName);
                        log.setTimeDescribe(Counter.timeAgo(file_date));
                        log.setTag(1);
                        log.setTime(Counter.formatDateTime(file_date));
                        log.setThumbnail(music_bitmap);
                        // Type code 5 marks music in the log items; videos use 4, images 3 and
                        // other files 6.
                        log.setFileType(5);
                        log.setFilePath(file_path);
                        // Entries go into the caller's list, which is also the return value, so
                        // repeated calls with the same list accumulate results.
                        list.add(log);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return list;
    }

    /**
     * 时间轴中将最近的音乐路径加入到分类文件的链表中
     *
     * @param list  装载音乐的list
     * @param limit 时间刻度-1
     * @return :音乐路径列表
     */
    public static List<String> getRecentMusicPaths(List<String> list, long limit) {
        List<String> pathlist = new ArrayList<>();
        Cursor mCursor = null;
        try {
            // Reads only the path and the modified time from each row, producing plain paths for
            // the timeline.
            mCursor = mContentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            while (mCursor.moveToNext()) {
                String file_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));   //播放路径
                if (new File(file_path).exists()) {
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000; //修改时间
                    if (file_date > limit) {
                        list.add(file_path);
                        // The counter is shared static state in AppActionImpl. It grows by one for
                        // each path added and is never reset here, so repeated calls keep adding
                        // to it.
                        AppActionImpl.typeMusic += 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        // Returns the caller's list with the matching paths appended.
        return list;
    }

    /**
     * 使用MediaStore的方式获取所有视频文件
     */
    public static List<Video> getVideos() {
        // Produces one Video per video row whose file exists, in MediaStore's default sort order
        // for videos.
        List<Video> videoList = new ArrayList<>();
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            Log.i(TAG, "getVideos: " + mCursor);
            while (mCursor.moveToNext()) {
                String dataPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (new File(dataPath).exists()) {
                    int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String res = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // The size is converted with the GB unit type here and in getRecentVideos;
                    // getVideosWithCallback uses SIZETYPE_B.
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_GB);
                    long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Seconds are converted to milliseconds, matching the unit the recent-video
                    // filter compares against.
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000; //修改时间
                    Video video = new Video(id, dataPath, name, res, size, file_date, duration, false);
                    videoList.add(video);
                    System.gc();
                }
            }
        } catch (Exception e) {
            // On failure the partial list collected so far is returned after the error is logged.
            e.printStackTrace();
            Log.i(TAG, "getVideos: " + e.toString());
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return videoList;
    }

    /**
     * 使用MediaStore的方式获取所有视频文件
     *
     * @param objectCallback 当前路径回调
     * @param itemCallback   条目回调
     */
    public static List<Video> getVideosWithCallback(ObjectCallback objectCallback, ItemCallback itemCallback) {
        // Runs the same scan as getVideos, with path and item callbacks, either of which may be
        // null.
        List<Video> videoList = new ArrayList<>();
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            Log.i(TAG, "getVideos: " + mCursor);
            while (mCursor.moveToNext()) {
                String dataPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (objectCallback != null) {
                    // Sees every indexed video path, whether or not the file still exists.
                    objectCallback.onResult(dataPath);
                }
                if (new File(dataPath).exists()) {
                    // The "video" tag fires before the item's columns are read, so a later column
                    // failure leaves one reported item missing from the returned list.
                    if (itemCallback != null) {
                        itemCallback.onItemResult("video");
                    }
                    int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String res = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // Size uses SIZETYPE_B here rather than the GB unit type used by getVideos.
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_B);
                    long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000; //修改时间
                    Video video = new Video(id, dataPath, name, res, size, file_date, duration, false);
                    videoList.add(video);
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getVideos: " + e.toString());
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return videoList;
    }

    public static int countVideos() {
        // Counts video rows whose file still exists, reading only the DATA column.
        int count = 0;
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            Log.i(TAG, "getVideos: " + mCursor);
            while (mCursor.moveToNext()) {
                String dataPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (new File(dataPath).exists()) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return count;
    }

    /**
     * 获取最近一段时间修改的视频
     *
     * @param list  装载video的list
     * @param limit 时间刻度-1
     * @return 视频列表
     */
    public static List<LogItem> getRecentVideos(List<LogItem> list, long limit) {
        // Builds log items for videos modified after limit and writes them straight into the
        // caller's list.
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            Log.i(TAG, "getVideos: " + mCursor);
            while (mCursor.moveToNext()) {
                String dataPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (new File(dataPath).exists()) {
                    int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String res = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long size_long = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    float size = (float) FileSizeUtils.convertSize(size_long, FileSizeUtils.SIZETYPE_GB);
                    long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000; //修改时间
                    // Comparison is strict and in milliseconds, so a video modified exactly at
                    // limit is excluded.
                    if (file_date > limit) {
                        LogItem log = new LogItem();
                        log.setFileName(name);
                        log.setTimeDescribe(Counter.timeAgo(file_date));
                        log.setTag(1);
                        log.setTime(Counter.formatDateTime(file_date));
                        // The thumbnail is the file path as a String, unlike music, which stores a
                        // decoded bitmap; type code 4 marks video.
                        log.setThumbnail(dataPath);
                        log.setFileType(4);
                        log.setFilePath(dataPath);
                        list.add(log);
                        System.gc();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getVideos: " + e.toString());
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        // Returns the caller's list, now holding the newly added video entries.
        return list;
    }

    /**
     * 时间轴中将最近的视频路径加入到分类文件的链表中
     *
     * @param list  装载video的list
     * @param limit 时间刻度-1
     * @return 视频路径列表
     */
    public static List<String> getRecentVideoPaths(List<String> list, long limit) {
        // Appends the absolute paths of recently modified videos to the caller's list.
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            Log.i(TAG, "getVideos: " + mCursor);
            while (mCursor.moveToNext()) {
                String dataPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (new File(dataPath).exists()) {
                    long file_date = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000; //修改时间
                    if (file_date > limit) {
                        list.add(dataPath);
                        // The video counter in AppActionImpl grows once for each path added and is
                        // never reset here.
                        AppActionImpl.typeVideo += 1;
                        System.gc();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getVideos: " + e.toString());
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return list;
    }

    /**
     * 使用MediaStore的方式获取所有的指定分类文件(图片、文档...)
     *
     * @param type 文件类型
     */
    public static List<FileEntry> getFilesByType(int type) {
        // Scans every row of the external Files table with no selection and filters in Java. A row
        // is kept when FileUtils classifies its path as the requested type and also reports it as
        // supported.
        List<FileEntry> documentList = new ArrayList<FileEntry>();
        Cursor mCursor = null;
        try {
            // The three-column projection keeps each cursor row small even though every file in
            // the table is visited.
            mCursor = mContentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null, null, null);

            // Column indexes are looked up once before the loop; getColumnIndex returns -1 for an
            // absent column, and reading it then fails inside the try.
            int dateColumn = mCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeColumn = mCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            while (mCursor.moveToNext()) {
                String fullPathString = mCursor.getString(dateColumn);
                // Type codes come from FileUtils.getFileType; getRecentFilePathsByType treats 1 as
                // APK and 0 as document.
                if (FileUtils.getFileType(fullPathString) == type) {
                    if (FileUtils.isSupportedFile(fullPathString)) {
                        mCursor.getLong(sizeColumn);
                        // Each entry records the path and the MIME type that FileUtils derives
                        // from it.
                        FileEntry bean = new FileEntry(fullPathString, FileUtils.getMimeType(fullPathString));
                        documentList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // A failure returns the entries gathered before it.
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return documentList;
    }

    /**
     * 支持回调的获取所有的指定分类文件(图片、文档...)
     *
     * @param type           文件类型
     * @param objectCallback 当前路径回调
     * @param itemCallback   条目回调
     */
    public static List<FileEntry> getFilesByTypeWithCallback(int type, ObjectCallback
            objectCallback, ItemCallback itemCallback) {
        // Mirrors getFilesByType, adding a path callback for every row and an item callback for
        // every kept file.
        List<FileEntry> documentList = new ArrayList<FileEntry>();
        Cursor mCursor = null;
        try {
            mCursor = mContentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null, null, null);

            int dateColumn = mCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeColumn = mCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            while (mCursor.moveToNext()) {
                String fullPathString = mCursor.getString(dateColumn);
                // objectCallback reports every scanned path. itemCallback fires only for files of
                // the requested type that FileUtils supports.
                if (objectCallback != null) {
                    objectCallback.onResult(fullPathString);
                }
                if (FileUtils.getFileType(fullPathString) == type) {
                    if (FileUtils.isSupportedFile(fullPathString)) {
                        long file_date = mCursor.getLong(sizeColumn);
                        if (itemCallback != null) {
                            itemCallback.onItemResult("file");
                        }
                        FileEntry bean = new FileEntry(fullPathString, FileUtils.getMimeType(fullPathString));
                        documentList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return documentList;
    }

    public static List<ImgFolderBean> getImageFolders() {
        // Produces one ImgFolderBean per distinct parent folder of JPEG or PNG images indexed by
        // MediaStore, each with a first image path and an image count.
        List<ImgFolderBean> folderBeanList = new ArrayList<>();
        Cursor mCursor = null;
        try {
            //扫描图片
            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.MIME_TYPE + "= ? or " + MediaStore.Images.Media.MIME_TYPE + "= ?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

            // 已经扫描过的文件夹就不再扫描
            List<String> mDirPaths = new ArrayList<>();
            // The cursor is sorted by DATE_MODIFIED in ascending order, so the first image path
            // stored for a folder is its oldest indexed image.
            while (mCursor.moveToNext()) {
                //获取该图片的全路径名称
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                //获取该图片的父路径名(采用File类)
                File parentFile = new File(path).getParentFile();
                // A path with no parent, such as a bare file name, is skipped.
                if (parentFile == null) {
                    continue;
                }
                //若此路径已经扫描过则不执行下面代码，防止重复扫描并加入list
                String dirPath = parentFile.getAbsolutePath();
                // Lookup in this list is linear in the number of folders seen so far.
                if (mDirPaths.contains(dirPath)) {
                    continue;
                } else {
                    // The folder is marked as seen before the listing check below, so a folder
                    // that can't be listed is skipped for the rest of the scan.
                    mDirPaths.add(dirPath);
                }

                //初始化imageFloder实例
                ImgFolderBean folderBean = new ImgFolderBean();
                folderBean.setDir(dirPath);
                folderBean.setFirstImgPath(path);
                //获取当前图片的父路径下的文件集合
                final String[] imgList = parentFile.list();
                // File.list returns null when the directory can't be read.
                if (imgList == null) {
                    continue;
                }
                //获取当前imgFloder下的图片数量并进行赋值
                int picCount = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.endsWith(".jpeg") || filename.endsWith(".jpg")
                                || filename.endsWith(".png")) {
                            return true;
                        }
                        return false;
                    }
                }).length;
                folderBean.setCount(picCount);

                //将初始化好的imgFoderBean保存在本地的list中
                folderBeanList.add(folderBean);
            }
        } catch (Exception e) {
            // A failure returns the folders gathered so far.
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return folderBeanList;
    }

    /**
     * 获取指定文件夹下面的图片
     */
    public static List<Image> getImagesInDir(String dirPath) {
        //初始化mImageList对象，在这个对象中有当前文件夹下面的图片
        List<Image> mImageList = new ArrayList<>();
        // Lists the folder directly from disk and keeps each file that FileUtils recognises as an
        // image; a missing folder gives an empty list.
        File imageFile = new File(dirPath);
        if (imageFile != null && imageFile.exists()) {
            for (File file : imageFile.listFiles()) {
                if (FileUtils.isImageFile(file.getAbsolutePath())) {
                    Image image = new Image();
                    String imagePath = file.getAbsolutePath();
                    // The modified time is stored as the formatted string from
                    // FileUtils.getModifiedTime; getRecentImages and getRecentImagePaths parse it
                    // back with Counter.parseDateTime.
                    String imageModifyTime = FileUtils.getModifiedTime(file);
                    if (FileUtils.isImageFile(imagePath)) {
                        image.setImagePath(imagePath);
                    }
                    image.setModfiyTime(imageModifyTime);
                    image.setImageName(file.getName());
                    // Every image starts unselected.
                    image.setSelect(false);
                    //当前图片列表中添加图片文件
                    mImageList.add(image);
                }
            }
        }
        return mImageList;
    }

    /**
     * 获取指定文件夹下面的图片,支持回调的方式
     */
    public static List<Image> getImagesInDirWithCallback(String dirPath, ItemCallback
            callback) {
        //初始化mImageList对象，在这个对象中有当前文件夹下面的图片
        List<Image> mImageList = new ArrayList<>();
        // Same listing as getImagesInDir; the callback, if not null, fires once for each image
        // after it is added, with the tag "image".
        File imageFile = new File(dirPath);
        if (imageFile != null && imageFile.exists()) {
            for (File file : imageFile.listFiles()) {
                if (FileUtils.isImageFile(file.getAbsolutePath())) {
                    Image image = new Image();
                    String imagePath = file.getAbsolutePath();
                    String imageModifyTime = FileUtils.getModifiedTime(file);
                    if (FileUtils.isImageFile(imagePath)) {
                        image.setImagePath(imagePath);
                    }
                    image.setModfiyTime(imageModifyTime);
                    image.setImageName(file.getName());
                    image.setSelect(false);
                    //当前图片列表中添加图片文件
                    mImageList.add(image);
                    if (callback != null) {
                        callback.onItemResult("image");
                    }
                }
            }
        }
        return mImageList;
    }

    /**
     * 获取所有的图片
     *
     * @return 所有图片组成的一个list
     */
    public static List<Image> getAllImages() {
        // Flattens the per-folder listings in the order getImageFolders returns them. Images come
        // from disk, so any folder holding at least one indexed JPEG or PNG contributes all of its
        // image files.
        List<Image> imageList = new ArrayList<>();
        List<ImgFolderBean> folderBeanList = MediaStoreHelper.getImageFolders();
        for (ImgFolderBean folder : folderBeanList) {
            List<Image> tempList = MediaStoreHelper.getImagesInDir(folder.getDir());
            for (Image image : tempList) {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * 获取所有的图片,基于带有回调功能的方法
     *
     * @return 所有图片组成的一个list
     */
    public static List<Image> getAllImagesWithCallback(ItemCallback callback) {
        // Same as getAllImages, but each folder is listed through the callback variant, so the
        // callback fires once per image across all folders.
        List<Image> imageList = new ArrayList<>();
        List<ImgFolderBean> folderBeanList = MediaStoreHelper.getImageFolders();
        for (ImgFolderBean folder : folderBeanList) {
            List<Image> tempList = MediaStoreHelper.getImagesInDirWithCallback(folder.getDir(), callback);
            for (Image image : tempList) {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * 获取最近一段时间修改的图片
     *
     * @param list  装载图片的list
     * @param limit 图片修改时间的下限
     * @return:图片列表
     */
    public static List<LogItem> getRecentImages(List<LogItem> list, long limit) {
        // Walks every image folder from disk and parses each image's formatted modified time for
        // the comparison.
        List<ImgFolderBean> folderBeanList = MediaStoreHelper.getImageFolders();
        for (ImgFolderBean folder : folderBeanList) {
            List<Image> tempList = MediaStoreHelper.getImagesInDir(folder.getDir());
            for (Image image : tempList) {
                // Here limit is compared with the value Counter.parseDateTime gives for the formatted
                // modified time, in milliseconds as in the music and video methods.
                long image_date = Counter.parseDateTime(image.getModfiyTime());
                if (image_date > limit) {
                    LogItem log = new LogItem();
                    log.setFileName(image.getImageName());
                    log.setTimeDescribe(Counter.timeAgo(image_date));
                    log.setTag(1);
                    log.setTime(image.getModfiyTime());
                    log.setThumbnail(image.getImagePath());
                    // Type code 3 marks images; the thumbnail is the image path.
                    log.setFileType(3);
                    log.setFilePath(image.getImagePath());

                    Log.i(TAG, "doInIOThread: " + Counter.timeAgo(image_date));
                    list.add(log);
                }
            }
        }
        return list;
    }

    /**
     * 将时间轴中最近修改的图片路径加入到分类后的文件list中
     *
     * @param list  装载图片路径的list
     * @param limit 图片修改时间的下限
     */
    public static List<String> getRecentImagePaths(List<String> list, long limit) {
        // Appends the paths of images modified after limit to the caller's list.
        List<ImgFolderBean> folderBeanList = MediaStoreHelper.getImageFolders();
        for (ImgFolderBean folder : folderBeanList) {
            List<Image> tempList = MediaStoreHelper.getImagesInDir(folder.getDir());
            for (Image image : tempList) {
                long image_date = Counter.parseDateTime(image.getModfiyTime());
                if (image_date > limit) {
                    list.add(image.getImagePath());
                    // Image counter in AppActionImpl, incremented once per path and never reset
                    // here.
                    AppActionImpl.typeImage += 1;
                }
            }
        }
        return list;
    }

    /**
     * 获取当前手机上安装的所有应用程序,排除系统应用程序
     *
     * @return 所有APP组成的一个list
     */
    public static List<AppInfo> getInstalledApps() {
        // Lists the packages that lack FLAG_SYSTEM. It reads mContext without a try block, so
        // calling it before getInstance throws a NullPointerException to the caller.
        List<AppInfo> list = new ArrayList<>();
        PackageManager packageManager = mContext.getPackageManager();    //得到包管理器
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        for (PackageInfo packageInfo :
                packageInfoList) {

            AppInfo appInfo = new AppInfo();
            int flags = packageInfo.applicationInfo.flags;// 应用程序信息的标签

            // Bitwise test of the application flags; a zero result means the package is not marked
            // as a system app.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {              //非系统应用

                appInfo.setApplicationInfo(packageInfo.applicationInfo);    // 获取APP信息
                appInfo.setVersionCode(packageInfo.versionCode);            // 获取APP版本号
                appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));   //获取APP图标
                String app_name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                appInfo.setApkPath(app_name);

                // 获取应用程序的包名
                String packagename = packageInfo.packageName;
                appInfo.setApkPackageName(packagename);


                // 获取应用程序最后安装的位置
                String sourcedir = packageInfo.applicationInfo.sourceDir;
                // 获取应用程序的大小
                File file = new File(sourcedir);
                // File.length returns 0 when sourceDir can't be read, so such an app gets size 0.
                float size = file.length();
                // The APK's byte length is converted with the GB unit type and stored through
                // setScore.
                float sizeinMB = (float) FileSizeUtils.convertSize(size, FileSizeUtils.SIZETYPE_GB);
                appInfo.setScore(sizeinMB);

                System.out.println("---------------------------");
                System.out.println("程序的名字:" + app_name);
                System.out.println("程序的包名:" + packagename);
                System.out.println("程序的大小:" + size);

                if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {         //系统APP
                    appInfo.setSystem(true);
                } else {
                    appInfo.setSystem(false);
                }

                // Only apps flagged as installed on external storage get hidden=false; every other
                // app gets hidden=true.
                if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {        //安装在外部存储设备的APP
                    appInfo.setHidden(false);
                } else {
                    appInfo.setHidden(true);
                }

                // Both install and update times are milliseconds since the epoch and are stored
                // unchanged.
                long firstinstalltime = packageInfo.firstInstallTime; //返回的是毫秒
                long lastinstalltime = packageInfo.lastUpdateTime;

                appInfo.setFirstTime(firstinstalltime);
                appInfo.setLastTime(lastinstalltime);
                appInfo.setSelect(false);
                list.add(appInfo);
                System.gc();
            }
        }

        return list;
    }

    /**
     * 获取已安装的应用个数
     *
     * @return 数目
     */
    public static int countInstalledApps() {
        // Counts every package that getInstalledPackages returns, system packages included, so the
        // total can exceed the size of getInstalledApps' list.
        List<AppInfo> list = new ArrayList<>();
        PackageManager packageManager = mContext.getPackageManager();    //得到包管理器
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        int count = 0;

        for (PackageInfo packageInfo :
                packageInfoList) {
            int flags = packageInfo.applicationInfo.flags;// 应用程序信息的标签
            count += 1;
        }
        return count;
    }

    /**
     * 通过专辑id获取专辑图片的bitmap
     *
     * @param album_id 专辑id
     */
    private static Bitmap loadAlbumArt(int album_id) {
        // Returns null when the album has no art path or the file can't be decoded; a successful
        // decode is full size, with no downsampling.
        Bitmap bitmap = null;
        String album_art_uri = null;
        album_art_uri = getAlbumArtPath(album_id);
        if (album_art_uri != null) {
            bitmap = BitmapFactory.decodeFile(album_art_uri);
        }
        return bitmap;
    }

    /**
     * 通过专辑id获取专辑图片的路径
     *
     * @param album_id 专辑id
     */
    private static String getAlbumArtPath(int album_id) {
        // Queries the album row for its ALBUM_ART column and reads the first row's value, which
        // may itself be null.
        String album_art = null;
        String[] projection = new String[]{MediaStore.Audio.Albums.ALBUM_ART};
        // The album id is appended to the albums content URI; this uses mContext's resolver, so
        // getInstance must have run.
        Cursor cur = mContext.getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + Integer.toString(album_id)),
                projection, null, null, null);
        // With no rows or no columns, album_art stays null and the cursor is still closed.
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            album_art = cur.getString(0);
        }
        cur.close();
        return album_art;
    }

    /**
     * 通过调用getFilesByType()来获取FileItem列表
     *
     * @param type 指定的文件类型
     * @return FileItem列表
     */
    public static List<FileItem> getFileInfos(int type) {

        // Turns getFilesByType's results into FileItems carrying the name, the absolute path and
        // the formatted modified time.
        List<FileItem> list = new ArrayList<>();
        List<FileEntry> fileEntryList = MediaStoreHelper.getFilesByType(type);
        for (FileEntry tmp : fileEntryList) {
            File file = new File(tmp.getPath());
            if (file != null) {
                String file_date = FileUtils.getModifiedTime(file);  //修改的时间
                FileItem fileItem = new FileItem(0, file.getName(), file.getAbsolutePath(), file_date);
                list.add(fileItem);
            }
        }
        return list;
    }

    /**
     * 获取最近一段时间修改的指定类型的文件
     *
     * @param list  装载文件的list
     * @param limit 文件修改时间的下限
     * @param type  类型：eg:App,Document等
     * @return:目标文件列表
     */
    public static List<LogItem> getRecentFilesByType(List<LogItem> list, long limit, int type) {
        // Filters getFilesByType's results by modified time and writes log entries into the
        // caller's list.
        List<FileEntry> fileEntryList = MediaStoreHelper.getFilesByType(type);
        for (FileEntry tmp : fileEntryList) {
            File file = new File(tmp.getPath());
            if (file != null) {
                String file_date = FileUtils.getModifiedTime(file);  //修改的时间
                // The formatted time string is parsed back to milliseconds so it can be compared
                // with limit.
                long file_millis = Counter.parseDateTime(file_date);
                if (file_millis > limit) {
                    LogItem log = new LogItem();
                    log.setFileName(file.getName());
                    log.setTimeDescribe(Counter.timeAgo(file_millis));
                    log.setTag(1);
                    log.setTime(file_date);
                    // Every matching file gets the doc drawable and type code 6, whatever type was
                    // requested.
                    log.setThumbnail(R.drawable.doc);
                    log.setFileType(6);
                    log.setFilePath(file.getAbsolutePath());
                    list.add(log);
                }
            } else {
                list = null;
                break;
            }
        }
        return list;
    }

    /**
     * 将手机最近一段时间修改的指定类型的文件路径添加到时间轴数据源中
     *
     * @param list  装载数据源
     * @param limit 文件修改时间的下限
     * @param type  类型：eg:App,Document等
     * @return:目标文件路径列表
     */
    public static List<String> getRecentFilePathsByType(List<String> list, long limit, int type) {
        // Appends the absolute paths of recently modified files of the given type to the caller's
        // timeline list.
        List<FileEntry> fileEntryList = MediaStoreHelper.getFilesByType(type);

        for (FileEntry tmp : fileEntryList) {
            File file = new File(tmp.getPath());
            if (file != null) {
                String file_date = FileUtils.getModifiedTime(file);  //修改的时间
                long file_millis = Counter.parseDateTime(file_date);
                if (file_millis > limit) {
                    list.add(file.getAbsolutePath());
                    // Type 1 increments the APK counter and type 0 the document counter. Other
                    // types add paths without touching any counter.
                    if (type == 1) {
                        AppActionImpl.typeApk += 1;
                    } else if (type == 0) {
                        AppActionImpl.typeDoc += 1;
                    }
                }
            } else {
                list = null;
                break;
            }
        }
        return list;
    }

    /**
     * 获取目标文件夹下的所有文件，不递归
     *
     * @param path 文件夹路径
     */
    public static List<File> listFiles(String path) {
        // Returns the direct children in whatever order the file system lists them, unsorted and
        // not recursive.
        List<File> files = new ArrayList<>();
        File file = new File(path);

        // listFiles returns null when path is not a directory or can't be read, and the result is
        // then an empty list.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                files.add(child);
            }
        }
        return files;
    }

    /**
     * 将路径经过GZIP压缩和Base64编码后转换为隐藏文件名
     *
     * @param origin_path 待编码的文件路径
     * @return 编码后的文件名
     */
    public static String encodeFileName(String origin_path) {

        // String.replace removes every occurrence of the storage root, e.g. with root
        // "/storage/emulated/0", "/storage/emulated/0/Music/a.mp3" becomes "/Music/a.mp3".
        String ori_s = origin_path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");     //去掉路径中存储设备

        String encoded_s = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // getBytes uses the platform default charset, so decoding must use the same charset to
            // recover the path.
            gzip.write(ori_s.getBytes());
            gzip.close();
            byte[] encode = bos.toByteArray();
            String gip = new String(encode);
            // Base64 output can contain '/', which a file name can't hold, so it is swapped for
            // '%' before the leading dot is added; a failed compression leaves the result null.
            encoded_s = Base64.encodeToString(encode, 2);
            encoded_s = encoded_s.replaceAll("/", "%");         //改变URL的路径格式
            encoded_s = "." + encoded_s;                            //隐藏文件
            gzip.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded_s;
    }

    /**
     * 重命名文件
     *
     * @param src  原路径
     * @param dest 目标路径
     */
    public static void renameFile(String src, String dest) {
        // The caller gets no result back, since renameTo's success flag is not returned.
        File src_file = new File(src);
        File desc_file = new File(dest);

        src_file.renameTo(desc_file);
    }


    public static Map<String, List<Video>> groupVideosByFolder(List<Video> videoList) {
        // Groups videos under the name FileUtils.getFileName gives for each parent folder, not
        // under the full folder path.
        Map<String, List<Video>> maps = new HashMap<>();       //视频文件夹名与视频的key-pair
        String folderName = null;
        for (Video v : videoList) {
            File file = new File(v.getPath());
            // When the file is missing, folderName keeps the previous video's value and the video
            // joins that group; for a first missing video the key is null, which HashMap accepts.
            if (file.exists()) {
                String videoFolder = file.getParentFile().getAbsolutePath();
                folderName = FileUtils.getFileName(videoFolder);
            }

            Set<String> keys = maps.keySet();
            // With an empty map, the first video starts its own group.
            if (keys.size() == 0 || keys == null) {
                List<Video> list = new ArrayList<>();
                list.add(v);
                maps.put(folderName, list);
            } else {
                boolean match = false;
                // TextUtils.equals treats two nulls as equal, so videos whose key is null end up
                // in one group.
                for (String name : keys) {
                    if (TextUtils.equals(name, folderName)) {
                        List<Video> list = maps.get(name);
                        list.add(v);
                        maps.put(name, list);
                        match = true;
                    }
                }
                // No existing key matched, so the video starts a new single-item list under its
                // folder name.
                if (match == false) {
                    List<Video> list = new ArrayList<>();
                    list.add(v);
                    maps.put(folderName, list);
                }
            }

        }
        return maps;
    }

    public static String getVideoFolder(Video video) {
        // Returns the full absolute path of the parent folder, or null when the video's file no
        // longer exists.
        String folder_name = null;

        File file = new File(video.getPath());
        if (file.exists()) {
            String videoFolder = file.getParentFile().getAbsolutePath();
            folder_name = videoFolder;
            FileUtils.getFileName(videoFolder);
        }
        return folder_name;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives an empty string rather than null.
        String result = "";
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument doesn't change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, so consumers must accept
            // wrapped text.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * 删除文件/文件夹
     *
     * @param path 路径
     */
    public static void deleteFile(String path) {
        // Passes the path unchanged to FileUtils.deleteRecursive; nothing is returned to the
        // caller.
        FileUtils.deleteRecursive(path);
    }

    /**
     * 获取Download目录下的文件
     */
    public static List<File> getDownloadFiles() {
        // The public Downloads folder. When it cannot be listed, the result is an empty list.
        String download_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        Log.i("getDownloadFiles", "getDownloadFiles: " + download_path);
        return listFiles(download_path);
    }

    /**
     * 将时间轴数据源持久化
     *
     * @param list     数据源
     * @param filename 文件名
     */
    public void saveEntities(ArrayList list, String filename) {

        // Instance method that reads mContext, so getInstance must have run before it is called.
        ObjectOutputStream out = null;
        FileOutputStream output = null;
        try {

            // filename is appended to the files-dir path with no separator, so it must begin with
            // one, e.g. "/timeline" gives ".../files/timeline".
            File file = FileUtils.getStorageFile(mContext.getApplicationContext().getFilesDir().getAbsolutePath() + filename, 0);
            output = new FileOutputStream(file.toString());
            out = new ObjectOutputStream(output);
            // Every element must be Serializable; otherwise writeObject throws, and the exception
            // is logged and swallowed.
            out.writeObject(list);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("timelineFile", "saveStorage2SDCard: " + e.toString());
        }
        // The object stream is closed first so its buffered bytes reach the file stream before
        // that stream is closed.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从持久化文件（没加密）中读取时间轴数据源
     *
     * @param filename 文件名
     */
    public ArrayList<FileInfoBean> loadEntities(String filename) {
        File file;
        FileInputStream input = null;
        ObjectInputStream input_object = null;
        // Starts as an empty list, so any failure, such as a missing file or unreadable data,
        // returns an empty list instead of null.
        ArrayList<FileInfoBean> list = new ArrayList<>();
        try {
            file = FileUtils.getStorageFile(mContext.getApplicationContext().getFilesDir().getAbsolutePath() + filename, 1);
            input = new FileInputStream(file.toString());
            input_object = new ObjectInputStream(input);
            // The cast is unchecked; elements of another type are only detected later, when a
            // caller uses them as FileInfoBean.
            list = (ArrayList<FileInfoBean>) input_object.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("timelineFile", "getStorageEntities: " + e.toString());
        } finally {
            try {
                if (input_object != null) {
                    input_object.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 返回默认歌曲的专辑图片(一般的drawable图片)
     *
     * @param context The context
     * @param small   Get the small icon or not
     * @return The default bitmap
     */
    @SuppressLint("ResourceType")
    public static Bitmap getDefaultMusicBitmap(Context context, boolean small) {
        // set default bitmap
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = null;
        if (small) {
            bm = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.music), null, opts);
        } else {
            bm = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.music), null, opts);
        }
        return bm;
    }

    /**
     * 根据音乐或者专辑的id查询bitmap
     *
     * @param context      上下文
     * @param song_id      音乐id(专辑id必须是-1)
     * @param album_id     专辑id(song_id必须是-1)
     * @param allowdefalut 是否使用默认模板
     * @param small        设定图片的大小
     * @return bitmap
     */
    public static Bitmap loadThumbnail(Context context, long song_id, long album_id, boolean allowdefalut, boolean small) {
        // Picks a source from the ids: a negative album_id means look up by song; otherwise open
        // the album-art entry, with fallbacks when that entry is missing.
        Bitmap bitmap = null;
        if (album_id < 0) {
            //根据音乐id查询专辑图片
            if (song_id >= 0) {
                // Song lookup reads the per-song albumart URI through loadAlbumArtBitmap.
                bitmap = loadAlbumArtBitmap(context, song_id, -1);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // Nothing was found for the song; the default drawable is returned if allowed,
            // otherwise null.
            if (allowdefalut) {           //未查询到专辑bitmap
                bitmap = getDefaultMusicBitmap(context, small);
            }
            return bitmap;
        }
        ContentResolver res = context.getContentResolver();
        // Per-album art entry: ALBUM_ART_URI with the album id appended.
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, album_id);
        if (uri != null) {
            InputStream in = null;
            try {
                in = res.openInputStream(uri);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                //set the inSampleSize
                opts.inSampleSize = 1;
                // The bounds-only pass fills outWidth and outHeight without allocating pixels, so
                // calculateInSampleSize can choose a divisor before the real decode.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, opts);

                // The small variant targets a 40-pixel side and the large one a 600-pixel side.
                if (small) {
                    opts.inSampleSize = calculateInSampleSize(opts, 40);
                } else {
                    opts.inSampleSize = calculateInSampleSize(opts, 600);
                }

                //create the required bitmap from the original image file
                opts.inJustDecodeBounds = false;
                // The bounds pass has already read the first stream, so it is closed and a fresh
                // stream is opened before the real decode.
                opts.inDither = false;
                // The real decode uses ARGB_8888 for full colour.
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                in = res.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } catch (FileNotFoundException e) {
                // The album-art stream couldn't be opened, so loadAlbumArtBitmap retries the same
                // entry through a file descriptor.
                bitmap = loadAlbumArtBitmap(context, song_id, album_id);
                if (bitmap != null) {
                    // A decoded bitmap with no known config is copied to RGB_565; if the copy
                    // fails, the default drawable is used when allowed.
                    if (bitmap.getConfig() == null) {
                        bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
                        if (bitmap == null && allowdefalut) {
                            bitmap = getDefaultMusicBitmap(context, small);
                        }
                    }
                } else if (allowdefalut) {
                    bitmap = getDefaultMusicBitmap(context, small);
                }
            } finally {
                try {
                    // Closes whichever stream is open, whether the decode succeeded or the
                    // fallback ran.
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    private static Bitmap loadAlbumArtBitmap(Context context, long song_id, long album_id) {
        // At least one id must be non-negative, or this throws IllegalArgumentException.
        if (album_id < 0 && song_id < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            FileDescriptor fileDescriptor = null;
            ParcelFileDescriptor pfd;
            // A negative album id selects the per-song albumart URI; otherwise the per-album URI
            // is used.
            if (album_id < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/" + song_id + "/albumart");
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fileDescriptor = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, album_id);
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fileDescriptor = pfd.getFileDescriptor();
                }
            }
            opts.inSampleSize = 1;
            opts.inJustDecodeBounds = true;

            // The bounds pass fills the options' outWidth and outHeight, but the sample size below
            // doesn't use them.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);

            // A fixed inSampleSize of 100 is used; BitmapFactory rounds it down to a power of two,
            // 64, so each side shrinks by that factor.
            opts.inSampleSize = 100;
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);
            if (pfd != null) {
                pfd.close();
            }
        } catch (IOException e) {
            // A file that can't be opened or closed gives null, so callers can fall back to a
            // default.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 算出实际的采样
     *
     * @param options   图像信息
     * @param minSideID 目标边长像素
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideID) {
        // Returns the largest integer divisor that keeps both sides at or above minSideID where
        // possible, and never less than 1.
        int width = options.outWidth;
        int height = options.outHeight;

        // Integer division: for a 1200x800 image and target 600, the candidates are 2 and 1, so
        // possibleSize starts at 2.
        int possibleSize = Math.max(width / minSideID, height / minSideID);
        // A result of 0 means both sides are below the target; 1 means decode at full size, e.g.
        // 100x100 against 600.
        if (possibleSize == 0) {
            possibleSize = 1;
        } else {
            // Steps back once if dividing would push a side larger than the target below it. For
            // 1200x800 and 600, width 1200/2 is 600 and stays, but height 800/2 is 400 and drops
            // below, so the result becomes 1.
            if (possibleSize > 1 && width > minSideID && ((width / possibleSize) < minSideID)) {
                possibleSize--;
            }
            if (possibleSize > 1 && height > minSideID && ((height / possibleSize) < minSideID)) {
                possibleSize--;
            }
        }
        return possibleSize;
    }
}
