/*
 * Stores usage events as rows of the recoder_person_action table and hands them back in batches
 * that share one start_time. saveAction inserts a single row. getAction reads the next batch.
 * deletAction removes rows of one start_time whose exec_time is at or below a bound, which matches
 * the key getAction groups by. Each write runs in its own transaction, and errors are only logged,
 * never thrown to the caller.
 */
package com.brameria.smartaircondition.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brameria.smartaircondition.action.bean.ActionBean;
import com.brameria.smartaircondition.action.database.ActionDatabaseHelper;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** Action 统计的操作数据库 保存action  提交action时获取action  提交action之后删除action */
public class ActionDao {
	private ActionDatabaseHelper mActionDatabaseHelper;

	public ActionDao(Context context) {
		// ActionHelper builds a new DAO for every event, so the DAO keeps only the helper returned
		// by getInstance.
		mActionDatabaseHelper = ActionDatabaseHelper.getInstance(context);
	}

	/**
	 * 数据保存
	 * */
	public void saveAction(ActionBean mActionBean) {
		// Rows with no start time, or a start time of "0", are dropped without notice, because
		// getAction groups rows by start_time and skips the value 0.
		if(mActionBean==null||StringUtil.isNullOrEmpty(mActionBean.getStartTime())||"0".equals(mActionBean.getStartTime()))
			return;
		SQLiteDatabase db = mActionDatabaseHelper.getWritableDatabase();
		try {
			// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls the
			// insert back and the caller gets no sign of the failure.
			db.beginTransaction();
			String sqlStr = "insert into recoder_person_action(user_id,button_action,page_action,"
					+ "exec_time,page_statues,p_imei,start_time) values(?,?,?,?,?,?,?)";
			Object[] args =  {mActionBean.getUserId(), mActionBean.getButtonAction(),
					mActionBean.getPageAction(), mActionBean.getExecTime(),
					mActionBean.getPageStatues(), mActionBean.getpImei(),
					mActionBean.getStartTime() };
			db.execSQL(sqlStr, args);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("保存 action 出错 ： ");
		} finally {
			db.endTransaction();
		}
	}

	/** 每次获取 action 最多 100条记录 */
	public List<Object> getAction() {
		SQLiteDatabase db = mActionDatabaseHelper.getReadableDatabase();
		List<Object> actionList = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			// In SQLite, "LIMIT a,b" means offset a and count b, and a negative offset acts as
			// zero, so this reads at most 100 rows. There is no ORDER BY, so the rows come in
			// whatever order SQLite returns them.
			String sqlStr = "select * from recoder_person_action limit -1,100";
			cursor = db.rawQuery(sqlStr, new String[] {});
			// 单次只提交同一 start_time 的连续记录
			String timeSatmp = "";
			// Worked example: rows with start times 0, 500, 500, 900, 500 return the two 500 rows.
			// The 0 row is skipped, and the loop stops at 900, so the last 500 row waits for a
			// later call.
			while (cursor.moveToNext()) {
				ActionBean mActionBean = new ActionBean();
				mActionBean.setUserId(cursor.getString(cursor
						.getColumnIndex("user_id")));
				mActionBean.setButtonAction(cursor.getString(cursor
						.getColumnIndex("button_action")));
				mActionBean.setPageAction(cursor.getString(cursor
						.getColumnIndex("page_action")));
				mActionBean.setExecTime(cursor.getString(cursor
						.getColumnIndex("exec_time")));
				mActionBean.setPageStatues(cursor.getString(cursor
						.getColumnIndex("page_statues")));
				mActionBean.setpImei(cursor.getString(cursor
						.getColumnIndex("p_imei")));
				long tempTime = cursor.getLong(cursor
						.getColumnIndex("start_time"));
				// This check runs before the batch key is set, so a zero row can never choose the
				// batch.
				if (tempTime == 0)
					continue;
				mActionBean.setStartTime(String.valueOf(tempTime));
				if (StringUtil.isNullOrEmpty(timeSatmp)) {
					timeSatmp = String.valueOf(tempTime);
				}
				if (timeSatmp.equals(mActionBean.getStartTime()))
					actionList.add(mActionBean);
				else
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("获取 action 出错 ： ");
			// On error the method returns null instead of an empty list, so callers must handle
			// both null and empty.
			return null;
		}finally{
			if(cursor!=null)cursor.close();
		}
		return actionList;
	}

	/** 删除 action 记录 */
	public void deletAction(String startTime,String execTime) {
		SQLiteDatabase db = mActionDatabaseHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			LogUtil.log("startTime :"+startTime+"  - execTime :"+execTime);
			
			// These counts, taken before and after the delete, are only written to the log and do
			// not change what is deleted.
			String sql = "select count(*) from recoder_person_action";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			LogUtil.log("action 数量 - "+cursor.getLong(0));
			cursor.close();
			
			// Only rows of the given start_time are removed, and only those whose exec_time is at
			// or below the bound. Rows of other batches stay.
			sql = "delete from recoder_person_action where start_time=? and exec_time<=?";
			db.execSQL(sql,new Object[]{startTime,execTime});
			
			
			sql = "select count(*) from recoder_person_action";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			LogUtil.log("action 数量 - "+cursor.getLong(0));
			cursor.close();
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// An exception here skips setTransactionSuccessful, so the whole delete is rolled back
			// and the caller is not told.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
