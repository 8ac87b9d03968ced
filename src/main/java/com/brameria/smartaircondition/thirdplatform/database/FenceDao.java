/*
 * Stores electronic fence records in a SQLite table, one row per user and device, and reads them
 * back as FenceBean objects. Each method that touches the database takes an open SQLiteDatabase
 * from the caller and wraps its work in a transaction. On any exception the error is printed and
 * the transaction ends without being marked successful, so SQLite rolls the work back. The read
 * methods then fall back to 0, false or the rows read so far. The SQL texts are built once from
 * TableFence column names and filled with positional arguments.
 */
package com.brameria.smartaircondition.thirdplatform.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brameria.smartaircondition.thirdplatform.location.FenceBean;
import com.brameria.smartaircondition.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FenceDao {

	/**
	 * Held by the single-device removeFence around its delete so that concurrent calls to that
	 * method run one at a time; a zero-length array is enough to serve as a monitor.
	 */
	private static final byte[] _writeLock = new byte[0];

    /**
     * WHERE clause for one user's fence on one device; the arguments go in the order user ID, then
     * device ID.
     */
    private static final String SQL_2 = CommonUtil.mergeString(TableFence.USER_ID, " = ? and ", TableFence.DEV_ID, " = ?");
    
    private static final String SQL_2_1= CommonUtil.mergeString(TableFence.USER_ID, " = ? ");
    
    /**
     * The column order here fixes the order of the seven arguments that saveFence passes.
     */
    private static final String SQL_3 = CommonUtil.mergeString("insert into ", TableFence.FENCE_TABLE_NAME, "(", TableFence.DEV_ID, ",",
            TableFence.FENCE_RADIUS, ",", TableFence.LAST_UPDATE_TIME, ",",// 上次更新时间
            TableFence.LATITUDE, ",", TableFence.LONGITUDE, ",",// 经纬度
            TableFence.STATUES, ",",
            TableFence.USER_ID, ") values(?,?,?,?,?,?,?)");
    
    private static final String SQL_4 = CommonUtil.mergeString("select * from ", TableFence.FENCE_TABLE_NAME, " where ", TableFence.USER_ID, " = ? ");
    
    /**
     * Arguments go in the order new status, user ID, device ID.
     */
    private static final String SQL_5 = CommonUtil.mergeString("update ", TableFence.FENCE_TABLE_NAME, " set ", TableFence.STATUES, " = ? where ", TableFence.USER_ID, " = ? and ", TableFence.DEV_ID, " = ?");
    
    private static final String SQL_6 = CommonUtil.mergeString("select count(*) from ", TableFence.FENCE_TABLE_NAME, " where ", TableFence.USER_ID, " = ? ");
    
    private static final String SQL_7 = CommonUtil.mergeString("select count(*) from ", TableFence.FENCE_TABLE_NAME, " where ", TableFence.USER_ID, " = ? and ", TableFence.DEV_ID, " = ? ");
    
	/**
	 * 保存电子栅栏
	 * 
	 * @param db
	 * @param fence
	 */
	public static void saveFence(SQLiteDatabase db, FenceBean fence, String userName) {

		Cursor c = null;
		try {
			// Running the delete and then the insert in one transaction acts as a replace: after a
			// successful call the user has exactly one row for this device.
			db.beginTransaction();
			db.delete(TableFence.FENCE_TABLE_NAME, SQL_2,
					new String[] { userName, fence.getDevId() });
			// Numbers become text by appending an empty string, so radius 500 is stored as "500",
			// matching the TEXT columns. The update time is the save moment in epoch milliseconds,
			// not a value from the bean. getLatitude and getLontitude parse the bean's strings, so
			// a null or non-numeric coordinate throws while this array is built, after the delete.
			// The catch then leaves the transaction unmarked and the delete is rolled back.
			db.execSQL(SQL_3, new String[] {
					fence.getDevId(),
					fence.getFenceRadius() + "",
					System.currentTimeMillis() + "",
					fence.getLatitude() + "",
					fence.getLontitude() + "",
					fence.getStatues(),
					userName });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			// Reached on success and on failure alike, so the transaction opened above is always
			// closed; without setTransactionSuccessful it rolls back.
			db.endTransaction();
		}
	}
	
	public static void saveFences() {
		
	}
	
	/**
	 * 获取当前用户电子栅栏的数量，大于0表示打开了电子栅栏
	 * 
	 * @param db
	 * @param userName
	 */
	public static long getFenceCount(SQLiteDatabase db, String userName) {

		Cursor c = null;
		long count=0;
		try {
			db.beginTransaction();
			// count(*) always yields exactly one row, so moveToFirst and column 0 give the count;
			// if anything throws, count keeps its initial 0.
			c = db.rawQuery(SQL_6, new String[] { userName });
			c.moveToFirst();
			count = c.getLong(0);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}
		return count;
	}

	/**
	 * 删除电子栅栏信息
	 * 
	 * @param db
	 * @param fenceId
	 * @param userName
	 */
	public static void removeFence(SQLiteDatabase db, String fenceId, String userName) {

		synchronized (_writeLock) {
			Cursor c = null;
			try {
				db.beginTransaction();
				db.delete(TableFence.FENCE_TABLE_NAME, SQL_2, new String[] { userName, fenceId });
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
	}

	/**
	 * 删除电子栅栏信息
	 * 
	 * @param db
	 * @param userName
	 */
	public static void removeFence(SQLiteDatabase db, String userName) {
		
		Cursor c = null;
		try {
			db.beginTransaction();
			// Removes every fence row of this user, whatever the device.
			db.delete(TableFence.FENCE_TABLE_NAME, SQL_2_1, new String[] { userName });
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
	 * 修改电子栅栏的状态
	 * 
	 * @param db
	 * @param fenceId
	 * @param userName
	 * @param fenceState
	 */
	public static void modefyFenceState(SQLiteDatabase db, String fenceId, String userName,  String fenceState) {

		try {
			db.beginTransaction();
			// Changes nothing if no row exists for this user and device; no row is created.
			db.execSQL(SQL_5, new String[] {fenceState, userName, fenceId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 判断电子栅栏是否打开
	 * 
	 * @param db
	 * @param fenceId
	 * @param userName
	 * @return
	 */
	public static boolean isFenceOpened(SQLiteDatabase db, String fenceId, String userName) {

		long count=0;
		Cursor c = null;
		try {
			db.beginTransaction();
			// The result is true when at least one row exists for the user and device, whatever
			// value its status column holds.
			c = db.rawQuery(SQL_7, new String[] { userName, fenceId });
			c.moveToFirst();
			count = c.getLong(0);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}
		return count>0;
	}
	
	/**
	 * 获取所有的电子栅栏信息
	 * 
	 * @param db
	 * @param userName
	 */
	public static List<FenceBean> getFences(SQLiteDatabase db, String userName) {

		List<FenceBean> fences = new ArrayList<FenceBean>();
		Cursor c = null;
		try {
			
			db.beginTransaction();
			// This cursor is closed in the finally block.
			c = db.rawQuery(SQL_4, new String[] { userName });
			// Columns are looked up by name because the query selects all columns.
			while (c.moveToNext()) {
				FenceBean fence = new FenceBean();
				fence.setDevId(c.getString(c.getColumnIndex(TableFence.DEV_ID)));
				// The radius column holds the text that saveFence wrote, and it is parsed back to
				// a long. setFenceRadius also derives the buffer radius from it. A null or
				// non-numeric value throws, and the method then returns only the rows read before
				// that row.
				fence.setFenceRadius(Long.parseLong(c.getString(c
						.getColumnIndex(TableFence.FENCE_RADIUS))));
				// Coordinates stay as strings here; FenceBean parses them each time they are read.
				fence.setLatitude(c.getString(c.getColumnIndex(TableFence.LATITUDE)));
				fence.setLontitude(c.getString(c.getColumnIndex(TableFence.LONGITUDE)));
				fence.setStatues(c.getString(c.getColumnIndex(TableFence.STATUES)));
				fence.setLastUpdateTime(c.getString(c.getColumnIndex(TableFence.LAST_UPDATE_TIME)));
				fences.add(fence);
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
		return fences;
	}
}
