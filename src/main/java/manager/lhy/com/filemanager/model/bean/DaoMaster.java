/*
 * Ties the five DAOs into schema version 1: the constructor registers each DAO class for the given
 * database, newSession builds a session over those configs, and createAllTables issues each DAO's
 * CREATE TABLE in turn.
 */
package manager.lhy.com.filemanager.model.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppLockBeanDao.createTable(db, ifNotExists);
        VaultEntityDao.createTable(db, ifNotExists);
        SelectImageDao.createTable(db, ifNotExists);
        SelectVideoDao.createTable(db, ifNotExists);
        CompressImgDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppLockBeanDao.class);
        registerDaoClass(VaultEntityDao.class);
        registerDaoClass(SelectImageDao.class);
        registerDaoClass(SelectVideoDao.class);
        registerDaoClass(CompressImgDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first opened.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The platform helper compares this version with the stored database's version when
            // the database is opened.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because no table can exist yet when the database is first created, so no IF
            // NOT EXISTS is needed.
            createAllTables(db, false);
        }
    }
}
