/*
 * Generic OrmLite wrapper shared by the server-code DAOs. The constructor finds the entity class
 * from the subclass's type arguments and fetches its cached Dao from the singleton helper. Every
 * data method catches SQLException, logs it and returns 0 for counts or null for queries, so a 0
 * or null can mean either an error or no rows.
 */
package com.rentaria.servercode.dao;

import android.content.Context;

import com.rentaria.servercode.sqllite.ServerCodeDBHelper;
import com.rentaria.util.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedUpdate;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

public class BaseDao<T, K> {
	protected Dao<T, K> dao;
	protected ServerCodeDBHelper serverCodeDbHelper;
	public BaseDao(Context context) {
		serverCodeDbHelper = ServerCodeDBHelper.getHelper(context);
		try {
			// Reads the first type argument of the direct superclass, so CodeDao extends
			// BaseDao<Code, Integer> yields Code.class. Creating BaseDao itself, whose superclass
			// is Object, fails the cast.
			@SuppressWarnings("unchecked")
			Class<T> cls = (Class<T>) ((ParameterizedType) getClass()
					.getGenericSuperclass()).getActualTypeArguments()[0];
			dao = serverCodeDbHelper.getDBDao(cls);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int delete(List<T> data) {
		try {
			return dao.delete(data);
		} catch (SQLException e) {
			LogUtils.e(e);
			return 0;
		}
	}

	public int delete(T data) {
		try {
			return dao.delete(data);
		} catch (SQLException e) {
			LogUtils.e(e);
			return 0;
		}
	}

	public int insert(List<T> data) {
		try {
			return dao.create(data);
		} catch (SQLException e) {
			LogUtils.e(e);
			return 0;
		}
	}

	public int insert(T data) {
		try {
			return dao.create(data);
		} catch (SQLException e) {
			LogUtils.e(e);
			return 0;
		}
	}

	public List<T> queryAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			LogUtils.e(e);
			return null;
		}

	}

	public T queryT(K tId) {
		try {
			return dao.queryForId(tId);
		} catch (SQLException e) {
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * 清空表中的所有数据
	 */
	public int truncateTab() {
		int result = 0;
		try {
			// A delete builder with no where clause removes every row; the count returned is the
			// number of rows deleted.
			result = dao.deleteBuilder().delete();
		} catch (SQLException e) {
			result = 0;
			LogUtils.e(e);
		}
		return result;
	}

	public int update(T data) {
		try {
            return dao.update(data);
        } catch (SQLException e) {
            LogUtils.e(e);
            return 0;
        }
	}

	/**
	 * 编写sql语句进行更新 update(updateBuilder.prepare())
	 * @param preparedUpdate
	 */
	public int update(PreparedUpdate<T> preparedUpdate) {
		try {
			return dao.update(preparedUpdate);
		} catch (SQLException e) {
			LogUtils.e(e);
			return 0;
		}
	}

}
