/*
 * The static DAO getters read a session created in onCreate, so they return usable DAOs only after
 * onCreate has run; before that, daoSession is null and they throw NullPointerException.
 */
package manager.lhy.com.filemanager.app;

import android.app.Application;

import com.facebook.FacebookSdk;

import manager.lhy.com.filemanager.model.bean.AppLockBeanDao;
import manager.lhy.com.filemanager.model.bean.CompressImgDao;
import manager.lhy.com.filemanager.model.bean.DaoMaster;
import manager.lhy.com.filemanager.model.bean.DaoSession;
import manager.lhy.com.filemanager.model.bean.SelectImageDao;
import manager.lhy.com.filemanager.model.bean.SelectVideoDao;
import manager.lhy.com.filemanager.model.bean.VaultEntityDao;

/**
 * The application: holds itself and one DaoSession on the app's database, opened in onCreate.
 */
public class FileManagerApplication extends Application {
    private static FileManagerApplication instance;
    /**
     * Static, so every caller in the process shares this one session and its identity scope.
     */
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so getInstance() already works while the rest of
        // start-up runs.
        instance = this;
        FacebookSdk.sdkInitialize(this);
        // getWritableDb() opens or creates the file on the calling thread, here the main thread,
        // and OpenHelper.onCreate builds the tables when the file is new.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "filemanager.db").getWritableDb()).newSession();
    }

    public static FileManagerApplication getInstance() {
        return instance;
    }

    public static AppLockBeanDao getAppLockBeanDao() {
        return daoSession.getAppLockBeanDao();
    }

    public static VaultEntityDao getVaultEntityDao() {
        return daoSession.getVaultEntityDao();
    }

    public static SelectImageDao getSelectImageDao() {
        return daoSession.getSelectImageDao();
    }

    public static SelectVideoDao getSelectVideoDao() {
        return daoSession.getSelectVideoDao();
    }

    public static CompressImgDao getCompressImgDao() {
        return daoSession.getCompressImgDao();
    }
}
