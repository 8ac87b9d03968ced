/*
 * Reads and writes per-user system messages in the SQLite table named by TableSystemMsg, wrapping
 * each operation in its own transaction. Each method takes the caller's open database and prints
 * and swallows exceptions, so a failed write rolls back and a failed read returns an empty list or
 * 0. Rows are addressed by user name plus message id, or by user name plus type for listing,
 * counting and bulk removal. The remove methods and modefySystemMsgState also serialize on a
 * shared lock object; the save methods and modefyFenceState do not.
 */
package com.brameria.smartaircondition.newhome.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDao {

	/**
	 * Zero-length array used only as a monitor by the remove methods and modefySystemMsgState.
	 */
	private static final byte[] _writeLock = new byte[0];

  	/**
  	 * Replaces any existing row for this user and message id with the new one; the delete and
  	 * insert share a transaction, so an exception before setTransactionSuccessful leaves the old
  	 * row in place.
  	 */
  	public static void saveSystemMsg(SQLiteDatabase db, SystemMsgBean msgBean,String userName) {
  		
  		String deleteSql = CommonUtil.mergeString(TableSystemMsg.USER_NAME,
  				" = ? and ", TableSystemMsg.MESSAGE_ID, " = ?");
		String insertSql = CommonUtil.mergeString("insert into ",
				TableSystemMsg.TABLE_NAME_SYSMSG, "(", TableSystemMsg.DEV_ID,",",
				TableSystemMsg.CONTENT,",", TableSystemMsg.DESC, ",",
				TableSystemMsg.MESSAGE_ID, ",", TableSystemMsg.STATUS, ",", 
				TableSystemMsg.TIME,",", TableSystemMsg.URL, ",", TableSystemMsg.USER_NAME,",",TableSystemMsg.TYPE,
				") values(?,?,?,?,?,?,?,?,?)");

		Cursor c = null;
		try {
			db.beginTransaction();
			db.delete(TableSystemMsg.TABLE_NAME_SYSMSG, deleteSql, new String[]{userName,msgBean.getMsgId()});
			// Appending an empty string turns a null content, desc, msgId, status or type into the
			// text "null" rather than SQL NULL; devId, time and url are bound unchanged.
			db.execSQL(insertSql, new String[] { msgBean.getDevId(),msgBean.getContent()+"",msgBean.getDesc()+"",
					msgBean.getMsgId()+"",msgBean.getStatus()+"",msgBean.getTime(),msgBean.getUrl(), userName,msgBean.getType()+"" });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}
  	}
  	
  	/**
  	 * Inserts a batch in one transaction without deleting earlier rows, so a message id already
  	 * stored gets a second row; entries with null or empty content are skipped, and any exception
  	 * rolls back the whole batch.
  	 */
  	public static void saveSystemMsg(SQLiteDatabase db, List<SystemMsgBean> msgBeans,String userName) {
		String insertSystemMsg = CommonUtil.mergeString("insert into ",
				TableSystemMsg.TABLE_NAME_SYSMSG, "(", TableSystemMsg.DEV_ID,",",TableSystemMsg.CONTENT,",",
				TableSystemMsg.DESC, ",", TableSystemMsg.MESSAGE_ID, ",", TableSystemMsg.STATUS, ",", 
				TableSystemMsg.TIME,",", TableSystemMsg.URL, ",", TableSystemMsg.USER_NAME,",",TableSystemMsg.TYPE,
				") values(?,?,?,?,?,?,?,?,?)");

		Cursor c = null;
		try {
			db.beginTransaction();
			for (int i = 0; i < msgBeans.size(); i++) {
				SystemMsgBean msg = msgBeans.get(i);
				if (!StringUtil.isNullOrEmpty(msg.getContent())) {// 过滤数据异常数据
					db.execSQL(insertSystemMsg, new String[] { msg.getDevId(),msg.getContent(),
							msg.getDesc(), msg.getMsgId(), msg.getStatus(), msg.getTime(), msg.getUrl(), userName ,msg.getType()+""});
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}
	}
  	
  	public static void clearAll() {
	}
  	
  	/**
  	 * SQL_2 and SQL_7 are WHERE clauses for SQLiteDatabase.delete, bound as user name then message
  	 * id, and user name then type.
  	 */
  	private static final String SQL_2 = CommonUtil.mergeString(TableSystemMsg.USER_NAME, " = ? and ",
	TableSystemMsg.MESSAGE_ID, " = ?");

	private static final String SQL_3 = CommonUtil
			.mergeString("insert into ", TableSystemMsg.TABLE_NAME_SYSMSG, "(", TableSystemMsg.DEV_ID,",",
					TableSystemMsg.CONTENT, ",", TableSystemMsg.DESC, ",", TableSystemMsg.MESSAGE_ID,
					",", TableSystemMsg.STATUS, ",", TableSystemMsg.TIME, ",", TableSystemMsg.URL,  ",",
					TableSystemMsg.USER_NAME, ",",TableSystemMsg.TYPE,") values(?,?,?,?,?,?,?,?,?)");
	
	/**
	 * Lists a user's messages of one type, ignoring rows whose content is NULL.
	 */
	private static final String SQL_4 = CommonUtil.mergeString("select * from ", TableSystemMsg.TABLE_NAME_SYSMSG
			, " where ",TableSystemMsg.USER_NAME, " = ? and "
			, TableSystemMsg.TYPE, " = ?", " and ",TableSystemMsg.CONTENT," is not null ");
  	
	private static final String SQL_5 = CommonUtil.mergeString("update ", TableSystemMsg.TABLE_NAME_SYSMSG,
			" set ", TableSystemMsg.STATUS, " = ? where ", TableSystemMsg.MESSAGE_ID, " = ? ");
	
	/**
	 * Counts a user's rows with a given status and type and non-null content; getUnreadCount binds
	 * the status as "2".
	 */
	private static final String SQL_6 = CommonUtil.mergeString("select count(*) from ", TableSystemMsg.TABLE_NAME_SYSMSG,
			" where ",TableSystemMsg.USER_NAME, " = ? and "
			, TableSystemMsg.STATUS, " = ? and " , TableSystemMsg.TYPE, " = ? and ",TableSystemMsg.CONTENT," is not null ");
  	  	
  	private static final String SQL_7 = CommonUtil.mergeString(
			TableSystemMsg.USER_NAME, " = ? and ", TableSystemMsg.TYPE, " = ?");
	
	public static void removeSystemMsgByType(SQLiteDatabase db, String type, String userName) {
		synchronized (_writeLock) {
			Cursor c = null;
			try {
				db.beginTransaction();
				db.delete(TableSystemMsg.TABLE_NAME_SYSMSG, SQL_7, new String[]{userName,type});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
				db.endTransaction();
			}
		}
	}
	
	public static void removeSystemMsg(SQLiteDatabase db, String msgId, String userName) {
		synchronized (_writeLock) {
			Cursor c = null;
			try {
				db.beginTransaction();
				db.delete(TableSystemMsg.TABLE_NAME_SYSMSG, SQL_2, new String[]{userName,msgId});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Returns 0 when the query fails, since result keeps its initial value.
	 */
	public static long getUnreadCount(SQLiteDatabase db, String userName, String type) {
		long result = 0;
		Cursor cursor = null;
		try {
			db.beginTransaction();
			String sql = SQL_6;
			cursor = db.rawQuery(sql, new String[] {userName ,"2",type});
			cursor.moveToFirst();
			result = cursor.getLong(0);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
		}
		return result;
	}
	
	
	// 地址围栏消息更改状态
	public static void modefyFenceState(SQLiteDatabase db, String msgId,String userName,String status) {
		// Appending the user filter to SQL_5 gives "update system_message set status = ? where
		// msg_id = ? and user_name = ?", so the arguments go in the order status, msgId, userName.
		try {
			db.beginTransaction();
			db.execSQL(CommonUtil.mergeString(SQL_5, "and ", TableSystemMsg.USER_NAME, " = ?"),
					new String[] { status, msgId ,userName});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	// 查询指定类型的所有系统消息
	public static List<SystemMsgBean> getAll(SQLiteDatabase db, String userName, String type) {
		List<SystemMsgBean> systemMsgList = new ArrayList<SystemMsgBean>();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			String sql = SQL_4;
			cursor = db.rawQuery(sql, new String[] { userName ,type});
			// Inserting at index 0 reverses the cursor's row order, so the last row read comes
			// first; only content, time, status, msgId and url are copied into each bean.
			while (cursor.moveToNext()) {
				SystemMsgBean systemMsgBean=new SystemMsgBean();
				systemMsgBean.setContent(cursor.getString(cursor.getColumnIndex(TableSystemMsg.CONTENT)));
				systemMsgBean.setTime(cursor.getString(cursor.getColumnIndex(TableSystemMsg.TIME)));
				systemMsgBean.setStatus(cursor.getString(cursor.getColumnIndex(TableSystemMsg.STATUS)));
				systemMsgBean.setMsgId(cursor.getString(cursor.getColumnIndex(TableSystemMsg.MESSAGE_ID)));
				systemMsgBean.setUrl(cursor.getString(cursor.getColumnIndex(TableSystemMsg.URL)));
				systemMsgList.add(0, systemMsgBean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
		}
		return systemMsgList;
	}
	
	// 更新消息状态
	public synchronized static void modefySystemMsgState(SQLiteDatabase db, String status,
			String messageId) {
		// Updates every row with this message id whatever its user name, unlike modefyFenceState,
		// which also matches the user.
		synchronized (_writeLock) {
			try {
				db.beginTransaction();
				db.execSQL(SQL_5, new String[] { status, messageId});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
