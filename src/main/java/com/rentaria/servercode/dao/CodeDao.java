/*
 * Looks up a server code's user-facing text by its numeric code.
 */
package com.rentaria.servercode.dao;

import android.content.Context;

import com.rentaria.servercode.bean.Code;

import java.sql.SQLException;

public class CodeDao extends BaseDao<Code, Integer> {
	public CodeDao(Context context){
		super(context);
	}
	public String queryByCode(int code){
		try {
			Code c = dao.queryBuilder().where().eq("code", code).queryForFirst();
			// Empty string when no row matches; null only when the query throws.
			return c==null?"":c.getToastMsg();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
