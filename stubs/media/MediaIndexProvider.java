package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's media index, the MediaStore provider (authority "media"), which
 * Robolectric doesn't have. The start example and the tests register it with
 * Robolectric.setupContentProvider; the manifest keeps none, as on a device.
 *
 * Every query lists the files really present under external storage into a table with
 * MediaStore's columns and runs the given projection, selection, arguments and sort order on it.
 * The images, video and audio tables hold the media files outside hidden folders, the files table
 * everything. A delete removes the matching files, as MediaStore does. The thumbnail of an image
 * is the image file itself.
 */
public class MediaIndexProvider extends ContentProvider {
    private static final String TABLE = "files";
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " title TEXT, title_key TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_display_name TEXT, album TEXT,"
                + " album_id INTEGER, artist TEXT, duration INTEGER, resolution TEXT, album_art TEXT,"
                + " media INTEGER)");
        return true;
    }

    /**
     * Lists the files now present, and gives the selection that picks the uri's table (and row).
     */
    private String index(Uri uri, List<String> args) {
        db.delete(TABLE, null, null);
        add(Environment.getExternalStorageDirectory());
        List<String> segments = uri.getPathSegments();
        String table = "1";
        // Album and album-art uris match no row here, while MediaStore lists albums and their
        // cover art.
        if (segments.contains("albums") || segments.contains("albumart")) {
            table = "0";
        } else if (segments.size() > 1 && !segments.get(1).equals("file")) {
            String kind = segments.get(1).equals("images") ? "image" : segments.get(1);
            table = "media = 1 AND mime_type LIKE '" + kind + "/%'";
        }
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            table += " AND _id = ?";
            args.add(last);
        }
        return table;
    }

    private void add(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String path = file.getAbsolutePath();
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String title = dot > 0 ? name.substring(0, dot) : name;
            String mime = file.isFile() && dot > 0
                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US)) : null;
            if (!ids.containsKey(path)) {
                ids.put(path, ids.size() + 1L);
            }
            ContentValues row = new ContentValues();
            row.put("_id", ids.get(path));
            row.put("_data", path);
            row.put("_display_name", name);
            row.put("title", title);
            row.put("title_key", title.toLowerCase(Locale.US));
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("bucket_display_name", dir.getName());
            // Album id and duration are always 0, and artist and album stay null, where MediaStore
            // reads them from the media file's tags.
            row.put("album_id", 0);
            row.put("duration", 0);
            row.put("media", path.contains("/.") ? 0 : 1);
            db.insert(TABLE, null, row);
            if (file.isDirectory()) {
                add(file);
            }
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(index(uri, args), selection, selectionArgs, args);
        Cursor cursor = db.query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
        // The rows are read now, before another query lists the files again.
        cursor.getCount();
        return cursor;
    }

    private static String where(String table, String selection, String[] selectionArgs, List<String> args) {
        if (TextUtils.isEmpty(selection)) {
            return table;
        }
        if (selectionArgs != null) {
            args.addAll(0, java.util.Arrays.asList(selectionArgs));
        }
        return "(" + selection + ") AND " + table;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(index(uri, args), selection, selectionArgs, args);
        int count = 0;
        Cursor cursor = db.query(TABLE, new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null);
        while (cursor.moveToNext()) {
            if (new File(cursor.getString(0)).delete()) {
                count++;
            }
        }
        cursor.close();
        return count;
    }

    /**
     * A column of the uri's one row, or null when there is no such row.
     */
    private String column(Uri uri, String column) {
        Cursor cursor = query(uri, new String[]{column}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return column(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, "_data");
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode is ignored and the file always opens read-only, whereas MediaStore opens media
        // for writing when asked with "w".
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Nothing is added and null comes back, where MediaStore creates a row and returns its uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * No row or file changes and 0 comes back, unlike MediaStore, which updates the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
