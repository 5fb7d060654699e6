/*
 * Wraps xUtils database calls behind an eagerly created singleton, resolving the database by name
 * through DBController on every call with the application instance as context. Save methods log a
 * DbException and give callers no error signal. Reads turn failures into an empty list or null.
 */
package com.torbedex.suntv.news.client.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.application.Gloable;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库读写：每次操作都通过 DBController 打开 dbName 对应的库，异常只记录日志
 */
public class DBUtils {

	private static DBUtils instance = new DBUtils();

	private DBUtils() {
	}

	public static DBUtils getInstance() {
		return instance;
	}

	private DbUtils getDb(String dbName) {
		// Gloable.getInstance is set in the application's onCreate, so these calls need that to
		// have run.
		return DBController.getInstance(Gloable.getInstance(), dbName);
	}

	public void saveAll(List<?> entities, String dbName) {
		try {
			getDb(dbName).saveAll(entities);
		} catch (DbException e) {
			LogUtils.e("saveAll失败:" + e.getMessage());
		}
	}

	/**
	 * A missing or empty table, or a failed query, gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector, String dbName) {
		try {
			// Unchecked cast: T must match the entity type the selector queries.
			List<T> list = (List<T>) getDb(dbName).findAll(selector);
			if (list != null) {
				return list;
			}
		} catch (DbException e) {
			LogUtils.e("findAll失败:" + e.getMessage());
		}
		return new ArrayList<T>();
	}

	public void saveOrUpdate(Object entity, String dbName) {
		try {
			getDb(dbName).saveOrUpdate(entity);
		} catch (DbException e) {
			LogUtils.e("saveOrUpdate失败:" + e.getMessage());
		}
	}

	/**
	 * null when the table is empty or the query fails.
	 */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Class<T> entityType, String dbName) {
		try {
			return (T) getDb(dbName).findFirst(entityType);
		} catch (DbException e) {
			LogUtils.e("findFirst失败:" + e.getMessage());
			return null;
		}
	}
}
