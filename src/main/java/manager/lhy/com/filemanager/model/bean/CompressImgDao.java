/*
 * greenDAO mapping between CompressImg and COMPRESS_IMG. Statements bind id, path and compressed
 * at positions 1 to 3, cursors read them at offsets 0 to 2 from the given start, and after an
 * insert the new row id is written back into the entity. createTable, Properties, bindValues and
 * both readEntity methods must keep the same column order.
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

import app.adapter.CompressImg;

/**
 * DAO for table "COMPRESS_IMG": the images already compressed.
 */
public class CompressImgDao extends AbstractDao<CompressImg, Long> {

    public static final String TABLENAME = "COMPRESS_IMG";

    /**
     * Properties of entity CompressImg, for QueryBuilder.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        /**
         * A primitive boolean property, hence the NOT NULL column: it is always bound, never left
         * out.
         */
        public final static Property Compressed = new Property(2, boolean.class, "compressed", false, "COMPRESSED");
    }

    public CompressImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPRESS_IMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"COMPRESSED\" INTEGER NOT NULL);"); // 2: compressed
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompressImg entity) {
        // Without this, a null path would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite pick the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // Stored as 1 or 0, since SQLite has no boolean type; true binds 1.
        stmt.bindLong(3, entity.getCompressed() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompressImg entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CompressImg readEntity(Cursor cursor, int offset) {
        // The offset lets a row start partway along the cursor's columns; each column is read at
        // offset plus its ordinal.
        return new CompressImg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.getShort(offset + 2) != 0 // compressed
        );
    }

    @Override
    public void readEntity(Cursor cursor, CompressImg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setCompressed(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CompressImg entity, long rowId) {
        // Writes the new row id back so later updates and deletes of this same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CompressImg entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CompressImg entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
