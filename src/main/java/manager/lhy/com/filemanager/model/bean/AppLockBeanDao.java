/*
 * greenDAO mapping between AppLockBean and the APP_LOCK_BEAN table. createTable defines the two
 * columns, bindValues writes an entity's fields into a statement, readEntity and readKey build or
 * refill an entity from a cursor row, and updateKeyAfterInsert copies the new row id back into the
 * entity. Statement positions 1 and 2 match cursor offsets 0 and 1, so the column order in
 * createTable, Properties, bindValues and readEntity must stay in step.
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

import app.adapter.AppLockBean;

/**
 * DAO for table "APP_LOCK_BEAN": the locked apps.
 */
public class AppLockBeanDao extends AbstractDao<AppLockBean, Long> {

    public static final String TABLENAME = "APP_LOCK_BEAN";

    /**
     * Properties of entity AppLockBean, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, in column "_id", the name Android's cursor adapters look
         * for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property packageNameProperty = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
    }

    public AppLockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LOCK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PACKAGE_NAME\" TEXT);"); // 1: packageName
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLockBean entity) {
        // Clears bindings left from the previous entity, so a null field is sent as NULL rather
        // than the earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLockBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppLockBean readEntity(Cursor cursor, int offset) {
        return new AppLockBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // packageName
        );
    }

    @Override
    public void readEntity(Cursor cursor, AppLockBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppLockBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppLockBean entity) {
        // Returns null for a null entity, whereas hasKey throws NullPointerException on one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppLockBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
