/*
 * Maps SQLite rows onto bean objects by reflection: each public setter named setXxx is paired with
 * a column named xxx and filled from the cursor. query derives the table name from the bean's
 * simple class name, while rawQuery runs the SQL it is given; both pass the cursor to mapCursor,
 * which builds one bean per row through mapRow. Each call closes the cursor and the wrapped
 * database, so a SqlDao serves a single call and the next query needs a freshly opened database.
 */
package com.webapp.hbkj.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SqlDao {

	private SQLiteDatabase database;

	private SqlDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	public static synchronized SqlDao forDatabase(SQLiteDatabase database) {
		return new SqlDao(database);
	}

	public <T> List<T> query(Class<T> classOT, String selection,
			String[] args) {
		return query(classOT, selection, args, null, null, null, null);
	}

	public <T> List<T> query(Class<T> classOT, String selection,
			String[] args, String groupBy, String having, String orderBy,
			String limit) {
		String className = classOT.getName();
		// The table name is the part after the last dot, so
		// com.webapp.hbkj.bean.diagnos.place.bodypart reads the table bodypart.
		Cursor cursor = database.query(
				className.substring(className.lastIndexOf(".") + 1), null,
				selection, args, groupBy, having, orderBy, limit);
		try {
			if (null != cursor) {
				return mapCursor(cursor, className);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != database) {
				database.close();
			}
		}
		// null is returned when the cursor is null or mapping threw.
		return null;
	}

	public <T> List<T> rawQuery(String sql, Class<T> classOT) {
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (null != cursor) {
				return mapCursor(cursor, classOT.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != database) {
				database.close();
			}
		}
		return null;
	}

	private <T> List<T> mapCursor(Cursor cursor, String className)
			throws ClassNotFoundException {
		List<T> list = null;
		if (null != cursor) {
			list = new ArrayList<T>();
			Class<?> classT = Class.forName(className);
			List<Method> methods = findMethods(classT, "set");
			// When the bean has no setter, an empty list is returned without reading the cursor.
			if (null != methods && methods.size() > 0) {
				cursor.moveToFirst();

				for (int i = 0; i < cursor.getCount(); i++) {
					T t = (T) mapRow(classT, cursor, methods);
					list.add(t);
					cursor.moveToNext();
				}
			}
		}
		Log.e("appDao",
				className + "表获取到数据"
						+ (null == list ? "0" : list.size() + "条"));
		return list;
	}

	private <T> T mapRow(Class<T> classT, Cursor cursor, List<Method> methods) {
		T t = null;
		try {
			// The bean needs a public no-argument constructor; if creation or a setter call
			// throws, the exception is printed and the bean is returned as far as it got, or null.
			t = classT.newInstance();
			for (Method method : methods) {
				// Example: setKey_no gives "k" plus "ey_no", so the column key_no is read.
				String propertyName = method.getName().substring(4);
				String fieldName = method.getName().charAt(3)
						+ "";
				fieldName = fieldName.toLowerCase(Locale.getDefault())
						+ propertyName;
				Class<?>[] cls = method.getParameterTypes();
				if (null != cls && cls.length >= 1) {
					int colIndex = cursor.getColumnIndex(fieldName); // 获取字段的列索引
					if (colIndex < 0) {
						continue; // no such column: the setter is left out
					}
					Class<?> cn = cls[0];
					// Only String, Integer, Long, Float and Boolean parameters are filled; any
					// other type, primitives included, is skipped. A Boolean reads any nonzero
					// integer as true.
					if (cn == String.class) {
						method.invoke(t, cursor.getString(colIndex));
					} else if (cn == Integer.class) {
						method.invoke(t, cursor.getInt(colIndex));
					} else if (cn == Long.class) {
						method.invoke(t, cursor.getLong(colIndex));
					} else if (cn == Float.class) {
						method.invoke(t, cursor.getFloat(colIndex));
					} else if (cn == Boolean.class) {
						method.invoke(t, cursor.getInt(colIndex) != 0);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	private List<Method> findMethods(Class<?> classOT, String startStr) {
		Method[] methods = classOT.getMethods();
		List<Method> method = new ArrayList<Method>();
		for (Method m : methods) {
			if (m.getName().startsWith(startStr)) {
				method.add(m);
			}
		}
		return method;
	}
}
