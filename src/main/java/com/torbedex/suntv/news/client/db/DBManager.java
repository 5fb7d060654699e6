/*
 * Eagerly created singleton that reads and writes title entities, subject entries and app info.
 * Each method hands a query or entity, plus the fixed DATABASE_NAME, to the DBUtils singleton.
 */
package com.torbedex.suntv.news.client.db;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.bean.AppInfo;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;

import java.util.List;

public class DBManager {
    public static final String DATABASE_NAME = "NewsClient_1.0";

    private static DBManager instance = new DBManager();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return instance;
    }

    public void saveTitleData(List<LoadTitleBean.MsgEntity> msg) {
        DBUtils.getInstance().saveAll(msg, DATABASE_NAME);
    }

    public List<LoadTitleBean.MsgEntity> getTitleSelectData() {
        // Only rows whose selected column equals "1" are returned, so unselected titles are left
        // out.
        return DBUtils.getInstance().findAll(Selector.from(LoadTitleBean.MsgEntity.class).where("selected", "=", "1"), DATABASE_NAME);
    }

    public List<SpecialSubjectDetailBean.MsgEntity.DataEntity> getSubjectData() {
        return DBUtils.getInstance().findAll(Selector.from(SpecialSubjectDetailBean.MsgEntity.DataEntity.class), DATABASE_NAME);
    }

    public List<LoadTitleBean.MsgEntity> getPopTitleData() {
        // Unlike getTitleSelectData, no filter is applied, so every stored title row is returned;
        // its size is logged before the list is handed back.
        List<LoadTitleBean.MsgEntity> msg = DBUtils.getInstance().findAll(Selector.from(LoadTitleBean.MsgEntity.class), DATABASE_NAME);
        LogUtils.i("msg大小" + msg.size());
        return msg;
    }

    public void updatePopTitleData(LoadTitleBean.MsgEntity msgEntity) {
        // A null entity is dropped here rather than passed on to DBUtils.
        if (null == msgEntity) return;

        DBUtils.getInstance().saveOrUpdate(msgEntity, DATABASE_NAME);
    }

    public AppInfo getAppInfo() {
        // Only the first AppInfo row found is returned.
        return DBUtils.getInstance().findFirst(AppInfo.class, DATABASE_NAME);
    }

    public void saveAppInfo (AppInfo info){
        DBUtils.getInstance().saveOrUpdate(info, DATABASE_NAME);
    }
}
