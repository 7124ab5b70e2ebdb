/*
 * Maps SelectableRecord objects to SELECT_IMAGE rows for greenDAO. createTable defines seven
 * columns, bindValues writes an entity into a statement by position, and readKey and both
 * readEntity forms rebuild it from a cursor in the same order. The table definition, the
 * Properties ordinals and the bind positions are each counted separately, so they must change
 * together. After an insert, the new row id comes back through updateKeyAfterInsert.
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

import app.adapter.SelectableRecord;

/**
 * DAO for table "SELECT_IMAGE": the photos hidden in the vault. A record holds the original path (name), the hidden original
 * (filePath), the vault copy (modifiedTime), the file name (size) and the vault folder's name
 * (mimeType).
 */
public class SelectImageDao extends AbstractDao<SelectableRecord, Long> {

    public static final String TABLENAME = "SELECT_IMAGE";

    /**
     * Properties of entity SelectableRecord, for QueryBuilder.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property ModifiedTime = new Property(3, String.class, "modifiedTime", false, "MODIFIED_TIME");
        public final static Property Size = new Property(4, String.class, "size", false, "SIZE");
        /**
         * The constant is named FolderName, but it points at the mimeType property and the
         * MIME_TYPE column, so queries built with it filter on that column.
         */
        public final static Property FolderName = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property IsSelect = new Property(6, boolean.class, "isSelect", false, "IS_SELECT");
    }

    public SelectImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing to an existing table; with false,
        // SQLite throws if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: recordId
                "\"NAME\" TEXT," + // 1: name
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"MODIFIED_TIME\" TEXT," + // 3: modifiedTime
                "\"SIZE\" TEXT," + // 4: size
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"IS_SELECT\" INTEGER NOT NULL);"); // 6: isSelect
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectableRecord entity) {
        // The statement may be reused across entities, and null fields are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        // Bind positions are the column index plus one. A null recordId leaves _id NULL, and
        // SQLite then assigns the next AUTOINCREMENT value on insert.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindString(4, modifiedTime);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }
        // Stored as 1 or 0 because the column is INTEGER NOT NULL; a primitive boolean is never
        // null, so it is always bound.
        stmt.bindLong(7, entity.isSelect() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectableRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: zero for a plain query,
        // higher when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectableRecord readEntity(Cursor cursor, int offset) {
        // The key and TEXT columns can be NULL and need checks; IS_SELECT is NOT NULL, so it is
        // read directly and any nonzero value becomes true.
        return new SelectableRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modifiedTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // size
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
                cursor.getShort(offset + 6) != 0 // isSelect
        );
    }

    @Override
    public void readEntity(Cursor cursor, SelectableRecord entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifiedTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSelect(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectableRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so this gives a new entity its
        // key; for example, the third insert into a new table yields 3.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectableRecord entity) {
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(SelectableRecord entity) {
        // Unlike getKey, this reads the entity without a null check, so it expects a non-null
        // entity.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill an existing instance through the three-argument
        // readEntity instead of always building a new one.
        return true;
    }
}
