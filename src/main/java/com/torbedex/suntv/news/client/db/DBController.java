/*
 * Opens the app's local SQLite database through xUtils DbUtils and, when the schema version
 * changes, wipes the stored title entities. getInstance stores the caller's context in a static
 * field before creating the DbUtils, because the upgrade listener reads that context to write a
 * preference flag.
 */
package com.torbedex.suntv.news.client.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.xutils.ShareFileUtils;

/**
 * Do what?  本地数据库开启
 */
public class DBController {
    /**
     * 数据库版本
     */
    private static final int dbVersion = 2;
    private static Context mContext;
    private static DbUtils db;
    private static ShareFileUtils mShareFileUtils = new ShareFileUtils();
    /**
     * 数据库升级监听
     */
    private static DbUtils.DbUpgradeListener dbUpgradeListener = new DbUtils.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            LogUtils.e("oldVersion:" + oldVersion + ",newVersion:" + newVersion);
            // Only the MsgEntity table is dropped and recreated, so saved title rows are lost and
            // other tables stay as they are; if either call throws DbException, the load_Title
            // flag is never written.
            try {
                db.dropTable(LoadTitleBean.MsgEntity.class);
                db.createTableIfNotExist(LoadTitleBean.MsgEntity.class);
                mShareFileUtils.initSharePre(mContext, "TVMINING",Context.MODE_PRIVATE);
                mShareFileUtils.setBoolean("load_Title", true);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    };

    private DBController(Context context) {

    }

    /**
     * Do what? 初始化  DB  数据库操作类 参数
     */
    public static DbUtils getInstance(Context context, String dbName) {

        mContext=context;
        // Each call asks for a new DbUtils with ".db" appended, e.g. "news" opens "news.db"; a
        // stored version lower than dbVersion triggers dbUpgradeListener.
        db = DbUtils.create(context, dbName + ".db", dbVersion, dbUpgradeListener);
        return db;

    }

}
