/*
 * Builds the create statement for the fence table; every column is TEXT, and an existing table is
 * left untouched.
 */
package com.brameria.smartaircondition.fence;

import com.brameria.smartaircondition.framework.database.dao.BaseDao;

/**
 * 电子围栏表
 */
public final class FenceTable extends BaseDao {

	/**
	 * 建表SQL
	 */
	public static String createTableSql() {
		return new StringBuilder()
				.append("create table if not exists fence(user_id TEXT,dev_id TEXT,Longitude TEXT,Latitude TEXT,stafence_radius TEXT,buffer TEXT,statues TEXT,last_update_time TEXT)")
				.toString();
	}
}
