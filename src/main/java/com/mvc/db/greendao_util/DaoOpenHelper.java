/*
 * Supplies the upgrade path for the greenDAO schema. On a version change it hands MigrationHelper
 * the four DAO classes whose tables are migrated. It also passes a listener that drops or
 * recreates every DaoMaster table.
 */
package com.mvc.db.greendao_util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mvc.db.greendao.DaoMaster;
import com.mvc.db.greendao.FeedLoadTimesEntityDao;
import com.mvc.db.greendao.RegionInfoDao;
import com.mvc.db.greendao.ShareLowEntityDao;
import com.mvc.db.greendao.UmengEventDao;

import org.greenrobot.greendao.database.Database;

/** 处理新增表和表结构变化时数据库的升级 */
public class DaoOpenHelper extends DaoMaster.OpenHelper
{
    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 增加新表时需在此添加相应的Dao类。谨慎！
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener hands table creation and removal back to DaoMaster, so MigrationHelper
        // needs no knowledge of the generated schema. The exists flags it receives are forwarded
        // unchanged.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, FeedLoadTimesEntityDao.class, RegionInfoDao.class, UmengEventDao.class, ShareLowEntityDao.class);
    }
}
