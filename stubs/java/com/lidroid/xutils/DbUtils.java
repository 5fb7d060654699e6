/*
 * Stand-in for xUtils 2's DbUtils: keeps entity objects in SQLite through SQLiteOpenHelper. Each
 * entity class is a table (created when first used), each instance field of a simple type
 * (String, int, long, boolean, double, float and their boxes) a column, the field "id" the
 * primary key; every value is bound as a parameter.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	/** 数据库升级监听：已存文件的版本低于 create 给出的版本时调用 */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	/** 已打开的数据库，按文件名 */
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final Context context;
	private final int version;
	private SQLiteDatabase database;

	private DbUtils(Context context, String dbName, int version, final DbUpgradeListener listener) {
		this.context = context;
		this.version = version;
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 表在第一次使用时创建
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				database = db;
				// With no listener the tables are kept here, while xUtils drops every table on
				// upgrade when none is given.
				if (listener != null) {
					listener.onUpgrade(DbUtils.this, oldVersion, newVersion);
				}
			}
		};
		database = helper.getWritableDatabase();
	}

	/**
	 * Opens (or reuses, for the same application, name and version) the database file dbName.
	 * When the file holds an older version the listener runs before this returns; a new file
	 * does not call it.
	 */
	public static synchronized DbUtils create(Context context, String dbName, int version,
			DbUpgradeListener listener) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DbUtils db = instances.get(dbName);
		if (db == null || db.context != appContext || db.version != version || !db.database.isOpen()) {
			db = new DbUtils(appContext, dbName, version, listener);
			instances.put(dbName, db);
		}
		return db;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType)).append(" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			Class<?> type = field.getType();
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('"').append(field.getName()).append("\" ").append(sqlType(type));
			if (isId(field)) {
				sql.append(" PRIMARY KEY");
			}
		}
		sql.append(')');
		execute(sql.toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execute("DROP TABLE IF EXISTS " + tableName(entityType));
	}

	/**
	 * Inserts every entity in one transaction; if one fails (for instance a String id already
	 * stored) none is kept and DbException is thrown. Generated ids are set on the objects.
	 */
	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, false);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates the row with the entity's id in place, or inserts it when there is no such row; an
	 * int or long id of 0 always inserts, and the generated id is set on the object.
	 */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, true);
	}

	/** The rows of the selector's table that meet its condition, as new entity objects. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		// xUtils gives null from findAll and findFirst when the table does not exist; here the
		// table is created and the result is empty or null.
		return (List<T>) query(selector.getEntityType(), selector.getWhere(), selector.getWhereArgs(), null);
	}

	/** The first row of the table, or null when it is empty. */
	public <T> T findFirst(Class<T> entityType) throws DbException {
		List<Object> rows = query(entityType, null, null, "1");
		return rows.isEmpty() ? null : entityType.cast(rows.get(0));
	}

	private void execute(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** 插入一行；update 为 true 时先更新已有相同主键的行，没有才插入 */
	private void insert(Object entity, boolean update) throws DbException {
		Class<?> entityType = entity.getClass();
		createTableIfNotExist(entityType);
		ContentValues values = new ContentValues();
		Field generatedId = null;
		Object id = null;
		try {
			for (Field field : columns(entityType)) {
				Object value = field.get(entity);
				if (isId(field) && isNumeric(field.getType()) && (value == null || ((Number) value).longValue() == 0)) {
					// 为 0 的数字 id 由数据库生成
					generatedId = field;
					continue;
				}
				if (isId(field)) {
					id = value;
				}
				putValue(values, "\"" + field.getName() + "\"", value);
			}
			String table = tableName(entityType);
			if (update && id != null
					&& database.update(table, values, "\"id\" = ?", new String[] { String.valueOf(id) }) > 0) {
				return;
			}
			long rowId = database.insertOrThrow(table, null, values);
			if (generatedId != null) {
				Class<?> type = generatedId.getType();
				generatedId.set(entity, type == long.class || type == Long.class ? (Object) rowId : (Object) (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private List<Object> query(Class<?> entityType, String where, String[] whereArgs, String limit)
			throws DbException {
		createTableIfNotExist(entityType);
		List<Object> rows = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			cursor = database.query(tableName(entityType), null, where, whereArgs, null, null, null, limit);
			List<Field> fields = columns(entityType);
			Constructor<?> constructor = null;
			while (cursor.moveToNext()) {
				if (constructor == null) {
					constructor = entityType.getDeclaredConstructor();
					constructor.setAccessible(true);
				}
				Object entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						readValue(cursor, index, field, entity);
					}
				}
				rows.add(entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}

	private static void putValue(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		} else {
			values.put(column, (Float) value);
		}
	}

	private static void readValue(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else {
			field.set(entity, cursor.getFloat(index));
		}
	}

	/** 表名：类的全名，'.' 和 '$' 换成 '_'，加引号 */
	private static String tableName(Class<?> entityType) {
		return "\"" + entityType.getName().replace('.', '_').replace('$', '_') + "\"";
	}

	/** 实体类及其父类中可存的实例字段 */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Fields of other types that xUtils stores, such as Date or byte[], are left out
				// here.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isId(Field field) {
		// xUtils also takes a field named _id or one marked @Id as the key, but here only a field
		// named id is.
		return "id".equals(field.getName());
	}

	private static boolean isNumeric(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	/** 字段类型对应的列类型，不可存的类型为 null */
	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (isNumeric(type) || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}
}
