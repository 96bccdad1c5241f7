/*
 * Builds one shared greenDAO setup, created lazily through a holder class. The first getInstance
 * call opens "fan_green_db.db" with DaoOpenHelper, using the application instance as the context.
 * It then builds a DaoMaster on a writable database and keeps one session from it, which every
 * later caller shares.
 */
package com.mvc.db.greendao_util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mvc.application.FanApplication;
import com.mvc.db.greendao.DaoMaster;
import com.mvc.db.greendao.MvcDaoSession;

/**
 * GreenDao管理者类
 */
public class DaoManager
{
    private static final String TAG = "DaoManager";

    private DaoOpenHelper dbHelper;
    private DaoMaster daoMaster;
    private MvcDaoSession daoSession;

    private DaoManager() {
        dbHelper = new DaoOpenHelper(FanApplication.getInstance(), "fan_green_db.db", null);

        daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DaoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this nested class only when INSTANCE is first read, so the database is
     * opened once, under class-initialization locking.
     */
    private static class SingletonHolder {
        private static DaoManager INSTANCE = new DaoManager();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getReadableDatabase(Context context) {
        return dbHelper.getReadableDatabase();
    }

    public MvcDaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getWritableDatabase(Context context) {
        return dbHelper.getWritableDatabase();
    }
}
