/*
 * Builds one greenDAO session. For each of five entity DAOs it clones the shared config, gives the
 * clone the requested identity scope, builds the DAO and registers it under its entity class. The
 * session's generic operations then find a DAO by the entity's class, so SelectableRecord goes to
 * SelectImageDao and SelectableMedia goes to SelectVideoDao. The map must hold a config for every
 * one of the five DAO classes, or construction fails at the lookup.
 */
package manager.lhy.com.filemanager.model.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.adapter.AppLockBean;
import app.adapter.CompressImg;
import app.adapter.SelectableMedia;
import app.adapter.SelectableRecord;
import app.adapter.VaultEntity;

/**
 * Holds the DAOs of one session over the app's database.
 */
public class DaoSession extends AbstractDaoSession {

    private final AppLockBeanDao appLockBeanDao;
    private final VaultEntityDao vaultEntityDao;
    private final SelectImageDao selectImageDao;
    private final SelectVideoDao selectVideoDao;
    private final CompressImgDao compressImgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        appLockBeanDao = new AppLockBeanDao(config(daoConfigMap, AppLockBeanDao.class, type), this);
        vaultEntityDao = new VaultEntityDao(config(daoConfigMap, VaultEntityDao.class, type), this);
        selectImageDao = new SelectImageDao(config(daoConfigMap, SelectImageDao.class, type), this);
        selectVideoDao = new SelectVideoDao(config(daoConfigMap, SelectVideoDao.class, type), this);
        compressImgDao = new CompressImgDao(config(daoConfigMap, CompressImgDao.class, type), this);
        // Registration keys are entity classes, not DAO classes; the session's insert, update and
        // load calls pick the DAO by the class of the entity passed in.
        registerDao(AppLockBean.class, appLockBeanDao);
        registerDao(VaultEntity.class, vaultEntityDao);
        registerDao(SelectableRecord.class, selectImageDao);
        registerDao(SelectableMedia.class, selectVideoDao);
        registerDao(CompressImg.class, compressImgDao);
    }

    /**
     * Works on a clone so that initIdentityScope changes only this session's copy, leaving the map
     * entry free to seed other sessions. A missing entry makes get return null, and the clone call
     * then throws.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AppLockBeanDao getAppLockBeanDao() {
        return appLockBeanDao;
    }

    public VaultEntityDao getVaultEntityDao() {
        return vaultEntityDao;
    }

    public SelectImageDao getSelectImageDao() {
        return selectImageDao;
    }

    public SelectVideoDao getSelectVideoDao() {
        return selectVideoDao;
    }

    public CompressImgDao getCompressImgDao() {
        return compressImgDao;
    }
}
