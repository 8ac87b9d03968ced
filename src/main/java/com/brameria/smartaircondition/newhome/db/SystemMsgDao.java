/*
 * Static helpers that read and write the system_message table, keyed by user name and message
 * type. The three writers (saveMessages, deleteByType, updateStatus) synchronize on one shared
 * lock and put each change in its own transaction; the readers open a transaction but take no
 * lock. Rows with blank content are skipped on insert, and the select and count queries also drop
 * rows whose content is null. Status is stored as text: countUnread counts status "2", and
 * getStatus returns "2" when no row is found. Every exception is printed and swallowed, so callers
 * get an empty or partial list, the default status or zero.
 */
package com.brameria.smartaircondition.newhome.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDao {
	/**
	 * Zero-length array used only as a monitor; the three writing methods share it, so their
	 * transactions never interleave with each other.
	 */
	private static final byte[] LOCK = new byte[0];
	/** 数据库表名 **/
	private static final String TABLE = "system_message";
	/** 数据库表字段 **/
	private static final String USER_NAME = "user_name";
	private static final String DEV_ID = "dev_id";
	private static final String CONTENT = "content";
	private static final String DESC = "desc";
	private static final String MSG_ID = "msg_id";
	private static final String STATUS = "status";
	private static final String TYPE = "type";
	private static final String TIME = "time";
	private static final String URL = "url";
	/** SQL语句 **/
	private static final String SQL_INSERT = RequestHelper.concat("insert into ", TABLE, "(", DEV_ID, ",", CONTENT, ",", DESC, ",", MSG_ID, ",", STATUS, ",", TIME, ",", URL, ",", USER_NAME, ",", TYPE, ") values(?,?,?,?,?,?,?,?,?)");
	/**
	 * Returns every column; the bind order is user name, then type, matching the argument array in
	 * loadMessages.
	 */
	private static final String SQL_SELECT_BY_USER_AND_TYPE = RequestHelper.concat("select * from ", TABLE, " where ", USER_NAME, " = ? and ", TYPE, " = ? and ", CONTENT, " is not null ");
	/**
	 * The bind order is user, status, type; countUnread must pass its arguments in that same
	 * order.
	 */
	private static final String SQL_COUNT_BY_STATUS = RequestHelper.concat("select count(*) from ", TABLE, " where ", USER_NAME, " = ? and ", STATUS, " = ? and ", TYPE, " = ? and ", CONTENT, " is not null ");
	/**
	 * Matches by msg_id alone, so every row with that id is updated, whatever user owns it.
	 */
	private static final String SQL_UPDATE_STATUS = RequestHelper.concat("update ", TABLE, " set ", STATUS, " = ? where ", MSG_ID, " = ? ");
	/**
	 * Like the update, this matches by msg_id only and ignores the user.
	 */
	private static final String SQL_SELECT_STATUS_BY_MSG_ID = String.format("select * from %s where %s = ?", TABLE, MSG_ID);
	/** 条件语句 **/
	private static final String WHERE_USER_AND_MSG_ID = RequestHelper.concat(USER_NAME, " = ? and ", MSG_ID, " = ?");
	/**
	 * Used by deleteByType; the user name binds first, then the type.
	 */
	private static final String WHERE_USER_AND_TYPE = RequestHelper.concat(USER_NAME, " = ? and ", TYPE, " = ?");

	/**
	 * Maps only content, time, status, msgId and url back into each bean; devId, desc and type
	 * stay unset. The query has no ORDER BY, and each row goes to index 0, so the list comes out
	 * reversed: cursor rows A, B, C become C, B, A. If a row fails, the rows read before it are
	 * still returned.
	 */
	public static List<SystemMsgBean> loadMessages(SQLiteDatabase db, String userName, String type) {
		AppLog.infoWithTag(SystemMsgDao.class, " userName : " + userName + " ----- type : " + type);
		List<SystemMsgBean> msgBeans = new ArrayList<>();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(SQL_SELECT_BY_USER_AND_TYPE, new String[] { userName, type });
			SystemMsgBean msg;
			while (cursor.moveToNext()) {
				msg = new SystemMsgBean();
				msg.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
				msg.setTime(cursor.getString(cursor.getColumnIndex(TIME)));
				msg.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
				msg.setMsgId(cursor.getString(cursor.getColumnIndex(MSG_ID)));
				msg.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
				msgBeans.add(0, msg);// 强制插入到第一条
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before endTransaction, which runs in finally so the transaction
			// ends on the failure path too.
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
		}
		return msgBeans;
	}

	/**
	 * Rows are inserted as they come, with no duplicate check, so saving the same list twice
	 * stores every message twice. Because the catch sits outside the loop, one failing insert
	 * skips the rest and leaves setTransactionSuccessful unreached, so endTransaction rolls back
	 * the earlier inserts of this call as well.
	 */
	public static void saveMessages(SQLiteDatabase db, List<SystemMsgBean> msgBeanList, String userName) {
		AppLog.infoWithTag(SystemMsgDao.class, " userName : " + userName);
		synchronized (LOCK) {
			try {
				db.beginTransaction();
				SystemMsgBean msg;
				for (int i = 0; i < msgBeanList.size(); i++) {
					msg = msgBeanList.get(i);
					if (TextUtil.isBlank(msg.getContent())) {
						continue;
					}
					// The values follow the SQL_INSERT column order: devId, content, desc, msgId,
					// status, time, url, user, type. Type is stored as its text form, so type 0
					// becomes "0", which is what the queries bind.
					db.execSQL(SQL_INSERT, new String[] { msg.getDevId(), msg.getContent(), msg.getDesc(), msg.getMsgId(), msg.getStatus(), msg.getTime(), msg.getUrl(), userName, msg.getType()+"" });
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * The parameters arrive as (type, userName) but bind as userName, then type.
	 */
	public static void deleteByType(SQLiteDatabase db, String type, String userName) {
		synchronized (LOCK) {
			try {
				db.beginTransaction();
				db.delete(TABLE, WHERE_USER_AND_TYPE, new String[] { userName, type });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Every row sharing msgId gets the new status, regardless of user.
	 */
	public static void updateStatus(SQLiteDatabase db, String status, String msgId) {
		synchronized (LOCK) {
			try {
				db.beginTransaction();
				db.execSQL(SQL_UPDATE_STATUS, new String[] { status, msgId });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * If several rows share msgId, the loop keeps overwriting, so the last row's status wins. If
	 * there are no rows or an error occurs, the result is "2".
	 */
	public static String getStatus(SQLiteDatabase db, String msgId) {
		String status = "2";
		Cursor cursor = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(SQL_SELECT_STATUS_BY_MSG_ID, new String[] { msgId });
			while (cursor.moveToNext()) {
				status = cursor.getString(cursor.getColumnIndex(STATUS));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
		}
		return status;
	}

	/**
	 * Counts this user's rows of the given type that have status "2" and non-null content.
	 */
	public static long countUnread(SQLiteDatabase db, String userName, String type) {
		long count = 0;
		Cursor cursor = null;
		try {
			db.beginTransaction();
			String currentStatus = "2";
			cursor = db.rawQuery(SQL_COUNT_BY_STATUS, new String[] { userName, currentStatus, type });
			// count(*) always yields exactly one row. If reading it still fails, count stays 0 and
			// the transaction is not marked successful.
			try {
				cursor.moveToFirst();
				count = cursor.getLong(0);// 只有一个返回值,count
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.endTransaction();
		}
		return count;
	}
}
