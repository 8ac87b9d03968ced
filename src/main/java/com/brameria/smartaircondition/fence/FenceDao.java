/*
 * Reads and writes rows of the fence table through a SQLiteDatabase that the caller supplies.
 * insertFence keeps one geofence per user and device pair. Most methods run inside a transaction
 * that commits only if setTransactionSuccessful is reached. Any exception is printed and
 * swallowed, so a failure shows up as a rolled-back change, a zero count, false, or a partial
 * list. The SQL text is built once into static strings, and every value is bound as a string
 * argument, which matches the all-TEXT columns.
 */
package com.brameria.smartaircondition.fence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.FenceBean;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fence表访问工具类
 */
public final class FenceDao {
	
	// 线程锁
	private static final byte[] LOCK = new byte[0];
	// 用户，设备查询条件
	private static final String WHERE_USER_DEV = RequestHelper.concat("user_id", " = ? and ",
			"dev_id", " = ?");
	// 用户查询条件
	private static final String WHERE_USER = RequestHelper.concat("user_id", " = ? ");
	// 新增Fence
	private static final String SQL_INSERT_FENCE = RequestHelper.concat("insert into ", "fence", "(",
			"dev_id", ",", "stafence_radius", ",", "last_update_time", ",",
			"Latitude", ",", "Longitude", ",", "statues", ",",
			"user_id", ") values(?,?,?,?,?,?,?)");
	// 根据用户查询所有Fence
	private static final String SQL_SELECT_BY_USER = RequestHelper.concat("select * from ", "fence",
			" where ", "user_id", " = ? ");
	// 更新Fence状态
	private static final String SQL_UPDATE_STATUS = RequestHelper.concat("update ", "fence", " set ",
			"statues", " = ? where ", "user_id", " = ? and ", "dev_id", " = ?");
	// 根据用户查询所有Fence数量
	private static final String SQL_COUNT_BY_USER = RequestHelper.concat("select count(*) from ", "fence",
			" where ", "user_id", " = ? ");
	// 根据用户和设备查询Fence数量
	private static final String SQL_COUNT_BY_USER_DEV = RequestHelper.concat("select count(*) from ", "fence",
			" where ", "user_id", " = ? and ", "dev_id", " = ? ");
	
	/**
	 * count(*) without grouping always returns one row, so the result is that count; it stays 0
	 * only when the query throws.
	 */
	public static long getFenceCount(SQLiteDatabase db, String userId) {
		Cursor cursor = null;
		long count =0;
		try{
			String [] args={userId};
			cursor= db.rawQuery(SQL_COUNT_BY_USER,args);
			if(cursor.moveToNext())
			{
				 count=cursor.getLong(0);
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
				cursor.close();
		}
		
		
		return count;
		
	}
	
	
	/**
	 * 当前用户，添加电子围栏
	 */
	public static void insertFence(SQLiteDatabase db, FenceBean bean,String userId) {

			try {
				// Deleting and then inserting in one transaction keeps at most one row per user
				// and device; if the insert fails, the delete is rolled back as well.
				db.beginTransaction();
				//先删除已有Fence
				db.delete("fence", WHERE_USER_DEV, new String[]{userId,bean.getDevId()});
				//插入Fence
				String[] args = { bean.getDevId(), bean.getFenceRadius() + "",
						System.currentTimeMillis() + "",
						bean.getLatitude() + "", bean.getLontitude() + "",
						bean.getStatues(), userId };
				// The argument order must match the column list in SQL_INSERT_FENCE: dev_id,
				// radius, timestamp, Latitude, Longitude, statues, user_id. Numbers are bound in
				// their string form, so a radius of 500 is stored as "500", and the timestamp is
				// epoch milliseconds as text.
				db.execSQL(SQL_INSERT_FENCE, args);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
	}

	/**
	 * 删除当前用户，指定设备的电子围栏
	 */
	public static void deleteFence(SQLiteDatabase db, String devId,String userId) {
		// Holding LOCK serialises concurrent deleteFence calls with each other; no other method in
		// this class takes the lock.
		synchronized (LOCK) {
			try {
				db.beginTransaction();
				db.delete("fence", WHERE_USER_DEV, new String[]{userId,devId});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 当前用户，更新指定设备电子围栏状态
	 */
	public static void updateStatus(SQLiteDatabase db, String devId,String userId,String status) {
		try {
			db.beginTransaction();
			// The order follows the placeholders: status, then user_id, then dev_id. If no row
			// matches, nothing changes and no row is created.
			String [] args={status,userId,devId};
			//更新Fence 
			db.execSQL(SQL_UPDATE_STATUS, args);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除指定用户全部电子围栏
	 */
	public static void deleteUserFences(SQLiteDatabase db, String userId) {
		
		
			try {
				db.beginTransaction();
				//删除Fence 
				db.delete("fence", WHERE_USER, new String[]{userId});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		
	}

	/**
	 * 查询电子围栏是否存在
	 */
	public static boolean hasFence(SQLiteDatabase db, String devId,String userId) {
		Cursor cursor = null;
		long count =0;
		try {
			
			db.beginTransaction();
			String [] args = {userId,devId};
			cursor = db.rawQuery(SQL_COUNT_BY_USER_DEV, args);
			// count(*) yields a single row, so moveToFirst finds it; any exception leaves count at
			// 0, and the method then reports false.
			cursor.moveToFirst();
			count = cursor.getLong(0);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return count > 0;
	}

	/**
	 * 当前用户全部电子围栏
	 */
	public static List<FenceBean> queryFences(SQLiteDatabase db, String userId) {
		List<FenceBean> fences = new ArrayList<FenceBean>();
		Cursor cursor = null;
		try {
			
			db.beginTransaction();
			String [] args={userId};
			cursor = db.rawQuery(SQL_SELECT_BY_USER, args);
			while (cursor.moveToNext()) {
				// 查询所有Fence
				FenceBean fence = new FenceBean();
				fence.setDevId(cursor.getString(cursor
						.getColumnIndex("dev_id")));
				// The stored radius text must parse as a long; otherwise the exception ends the
				// loop, and only the fences read before that row are returned.
				fence.setFenceRadius(Long.parseLong(cursor.getString(cursor
						.getColumnIndex("stafence_radius"))));
				fence.setLatitude(cursor.getString(cursor
						.getColumnIndex("Latitude")));
				fence.setLontitude(cursor.getString(cursor
						.getColumnIndex("Longitude")));
				fence.setStatues(cursor
						.getString(cursor.getColumnIndex("statues")));
				// The timestamp comes back as the stored epoch-millisecond text, not as a number.
				fence.setLastUpdateTime(cursor.getString(cursor
						.getColumnIndex("last_update_time")));
				fences.add(fence);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return fences;
	}

}
