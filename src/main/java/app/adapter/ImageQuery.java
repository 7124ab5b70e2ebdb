/*
 * Reads every image in external MediaStore storage, newest DATE_TAKEN first. Each row becomes a
 * MediaItem with its id, file path, display name, MIME type and size, marked as selected. A null
 * cursor gives an empty list, and the cursor is closed once the rows are read.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageQuery {

    private static final String TAG = ImageQuery.class.getSimpleName();

    public static List<MediaItem> queryImages(Context context) {
        String[] IMAGE_PROJECTION = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE
        };
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " desc");
        List<MediaItem> items = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            MediaItem mediaItem = new MediaItem();
            // Column indexes 0 to 4 follow IMAGE_PROJECTION's order, so reordering the projection
            // means changing these reads too.
            mediaItem.setId(cursor.getLong(0));
            mediaItem.setPath(cursor.getString(1));
            mediaItem.setName(cursor.getString(2));
            mediaItem.setMimeType(cursor.getString(3));
            mediaItem.setSize(cursor.getLong(4));
            mediaItem.setSelect(true);
            items.add(mediaItem);
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "getPhoto: size=" + items.size());
        return items;
    }
}
