/*
 * Names the system message table and its columns, and builds the statement that creates the table
 * when it does not exist yet.
 */
package com.brameria.smartaircondition.newhome.database;

/**
 * 系统消息的表
 *
 */
public class TableSystemMsg {
	public static final String TABLE_NAME_SYSMSG = "system_message";

	public static final String USER_NAME = "user_name";

	public static final String MESSAGE_ID = "msg_id";

	public static final String TIME = "time";

	public static final String CONTENT = "content";

	public static final String DESC = "desc";

	public static final String STATUS = "status";

	public static final String TYPE = "type";

	public static final String URL = "url";
	
	public static final String DEV_ID = "dev_id";
	
	/**
	 * Every column is TEXT and none is a key or unique, so the table itself allows duplicate user
	 * and message id pairs; only the single-message saveSystemMsg removes the old row first.
	 * Inserts list their columns by name, so this column order need not match theirs.
	 */
	public static String getCreateTableSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(TABLE_NAME_SYSMSG)
		.append("(")
		.append(USER_NAME).append(" TEXT,")
		.append(DEV_ID).append(" TEXT,")
		.append(MESSAGE_ID).append(" TEXT,")
		.append(TIME).append(" TEXT,")
		.append(CONTENT).append(" TEXT,")
		.append(DESC).append(" TEXT,")
		.append(STATUS).append(" TEXT,")
		.append(TYPE).append(" TEXT,")
		.append(URL).append(" TEXT")
		.append(")");
		
		return sb.toString();
	}
}
