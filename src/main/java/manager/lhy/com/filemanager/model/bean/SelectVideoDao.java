/*
 * Maps SelectableMedia objects to SELECT_VIDEO rows for greenDAO. It follows the image table's
 * pattern, but an extra VIDEO_PATH column at index 2 pushes every later column one place on.
 * createTable fixes eight columns, and bindValues, both readEntity forms and the Properties
 * ordinals all count positions in that order, so adding or moving a column means changing all four
 * together. The key is read from column 0 and written back from the insert's row id.
 */
package manager.lhy.com.filemanager.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.adapter.SelectableMedia;

/**
 * DAO for table "SELECT_VIDEO": the videos hidden in the vault. A record holds the thumbnail (name), the original path
 * (videoPath), the vault copy (filePath), the hidden original (modifiedTime), the file name (size)
 * and the vault folder's name (mimeType).
 */
public class SelectVideoDao extends AbstractDao<SelectableMedia, Long> {

    public static final String TABLENAME = "SELECT_VIDEO";

    /**
     * Properties of entity SelectableMedia, for QueryBuilder.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property VideoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property ModifiedTime = new Property(4, String.class, "modifiedTime", false, "MODIFIED_TIME");
        public final static Property Size = new Property(5, String.class, "size", false, "SIZE");
        /**
         * Named FolderName, this property stands for the mimeType field; at ordinal 6 it is bound
         * at position 7 and read from offset + 6.
         */
        public final static Property FolderName = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property IsSelect = new Property(7, boolean.class, "isSelect", false, "IS_SELECT");
    }

    public SelectVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if SELECT_VIDEO already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: recordId
                "\"NAME\" TEXT," + // 1: name
                "\"VIDEO_PATH\" TEXT," + // 2: videoPath
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"MODIFIED_TIME\" TEXT," + // 4: modifiedTime
                "\"SIZE\" TEXT," + // 5: size
                "\"MIME_TYPE\" TEXT," + // 6: mimeType
                "\"IS_SELECT\" INTEGER NOT NULL);"); // 7: isSelect
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectableMedia entity) {
        // Clearing first matters because a null string is simply not bound; a reused statement
        // would otherwise carry the last entity's value into that column.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        // Position 1 is _id; leaving it unbound on insert stores NULL, which SQLite replaces with
        // a fresh row id.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // videoPath takes position 3, which is why filePath, modifiedTime, size and mimeType sit
        // at 4 through 7 here rather than 3 through 6 as for images.
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(3, videoPath);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }

        String modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindString(5, modifiedTime);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(6, size);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        // IS_SELECT is NOT NULL, so the flag is always written: 1 for true, 0 for false.
        stmt.bindLong(8, entity.isSelect() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectableMedia entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectableMedia readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 0, for example, the video path comes from
        // column 2 and the flag from column 7, where any nonzero short means selected.
        return new SelectableMedia( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modifiedTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // size
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mimeType
                cursor.getShort(offset + 7) != 0 // isSelect
        );
    }

    @Override
    public void readEntity(Cursor cursor, SelectableMedia entity, int offset) {
        // Overwrites every field of the given instance, including its key, from the row at offset.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModifiedTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelect(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectableMedia entity, long rowId) {
        // Stores the row id on the entity so it can be updated or deleted by key afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectableMedia entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(SelectableMedia entity) {
        // An entity has a key only when recordId is non-null; the entity itself must not be null
        // here.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows an existing SelectableMedia to be refreshed in place through the three-argument
        // readEntity.
        return true;
    }
}
