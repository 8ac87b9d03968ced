/*
 * Builds the create statement for the system_message table that SystemMsgDao reads and writes.
 */
package com.brameria.smartaircondition.newhome.db;

import com.brameria.smartaircondition.framework.database.dao.BaseDao;

// 系统消息
public final class SystemMsgTable extends BaseDao {

	// 所有者用户名 设备ID 服务器消息ID 消息的时间 消息内容 消息摘要 状态 消息类型 数据包中地址信息
	public static String createTableSql() {
		// All nine columns are TEXT, with no key or unique constraint, so duplicate msg_id rows
		// can exist. The column names must stay in step with the constants in SystemMsgDao.
		return new StringBuilder().append("create table if not exists system_message(").append("user_name TEXT,").append("dev_id TEXT,").append("msg_id TEXT,").append("time TEXT,").append("content TEXT,").append("desc TEXT,").append("status TEXT,").append(
				"type TEXT,").append("url TEXT").append(")").toString();
	}

}
