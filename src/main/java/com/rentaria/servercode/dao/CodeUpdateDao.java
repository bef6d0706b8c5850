/*
 * Reads the CodeUpdate row used to decide whether server codes need reloading.
 */
package com.rentaria.servercode.dao;

import android.content.Context;

import com.rentaria.servercode.bean.CodeUpdate;

import java.sql.SQLException;

public class CodeUpdateDao extends BaseDao<CodeUpdate, Integer> {
	public CodeUpdateDao(Context context){
		super(context);
	}
	
	public CodeUpdate queryLastUpdateInfo(){
		try {
			// Sorting by updateTime descending returns the newest row; the result is null on an
			// empty table or an error.
			CodeUpdate codeUpdate = dao.queryBuilder().orderBy("updateTime", false).queryForFirst();
			return codeUpdate;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
