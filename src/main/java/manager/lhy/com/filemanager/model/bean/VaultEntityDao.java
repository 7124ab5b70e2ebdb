/*
 * Maps VaultEntity objects to VAULT_ENTITY rows for greenDAO: an id key, a name and a path as
 * nullable text, and count and type as required integers. bindValues writes the fields by
 * position, and both readEntity forms read them back in the same column order. The Properties
 * ordinals, the table definition and both directions must therefore change together. Inserts get
 * their id back through updateKeyAfterInsert.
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

import app.adapter.VaultEntity;

/**
 * DAO for table "VAULT_ENTITY": the privacy vault folders.
 */
public class VaultEntityDao extends AbstractDao<VaultEntity, Long> {

    public static final String TABLENAME = "VAULT_ENTITY";

    /**
     * Properties of entity VaultEntity, for QueryBuilder.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * count and type are primitive ints backed by NOT NULL columns, so neither can hold a
         * null.
         */
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public VaultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE IF NOT EXISTS, which leaves an existing table alone, and a
        // plain CREATE TABLE, which throws when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VAULT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"COUNT\" INTEGER NOT NULL," + // 3: count
                "\"TYPE\" INTEGER NOT NULL);"); // 4: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaultEntity entity) {
        // Needed because id, name and path are skipped when null and the statement can be reused;
        // otherwise an earlier entity's value would be written.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // Primitive ints are always bound, so a zero count or type is stored as 0, not NULL.
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VaultEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VaultEntity readEntity(Cursor cursor, int offset) {
        // count and type are read with getInt and no null check, which relies on their NOT NULL
        // columns.
        return new VaultEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.getInt(offset + 3), // count
                cursor.getInt(offset + 4) // type
        );
    }

    @Override
    public void readEntity(Cursor cursor, VaultEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(VaultEntity entity, long rowId) {
        // Writes the new row id into id, so an entity saved without one now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VaultEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VaultEntity entity) {
        // Expects a non-null entity; only getKey above tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
