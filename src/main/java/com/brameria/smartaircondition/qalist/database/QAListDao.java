/*
 * Records and counts handled Q&A entries in the recoder_qa_show table through the shared
 * QAListDatabaseHelper. saveQAHandle inserts one row per call inside a transaction, and
 * getQAHandleNum counts the matching rows, optionally narrowed to one date, so a count above zero
 * means the entry was handled. Both methods return false or 0 on null input or on any exception.
 */
package com.brameria.smartaircondition.qalist.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brameria.smartaircondition.qalist.bean.QABean;
import com.brameria.smartaircondition.util.StringUtil;

public class QAListDao {
	/**
	 * Comes from QAListDatabaseHelper.getInstance, so every DAO shares the same open database.
	 */
	private QAListDatabaseHelper dbHelper;

	public QAListDao(Context context) {
		super();
		this.dbHelper = QAListDatabaseHelper.getInstance(context);
	}
	/**
	 * 保存安全处理记录
	 * @param qaBean
	 * @return
	 */
	public boolean saveQAHandle(QABean qaBean) {
		boolean isSucc = false;
		if (qaBean != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				String sqtStr = "insert into recoder_qa_show(user_id,device_id,qa_id,exec_date) values(?,?,?,?)";
				// Values bind in column order, and duplicates are not rejected: saving the same
				// bean twice adds two rows and makes its count 2.
				Object bindArgs[] = { qaBean.uid,qaBean.deviceid,qaBean.qaid,qaBean.date };
				db.execSQL(sqtStr, bindArgs);
				db.setTransactionSuccessful();
				// Set only after execSQL returns, so true means the insert was marked successful
				// and is committed by endTransaction.
				isSucc = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return isSucc;
	}
	/**
	 * 查询某个问题是否处理过
	 * @param qaBean
	 * @return 
	 */
	public long getQAHandleNum(QABean qaBean) {
		long times = 0l;
		if (qaBean != null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				String sqlStr = null ;
				String[] bindArgs = null ;
				// A null or empty date drops the date condition, so rows for this user, device and
				// question are counted across all dates.
				if(StringUtil.isNullOrEmpty(qaBean.date)){
					sqlStr = "select count(*) from recoder_qa_show where user_id = ? and device_id = ? and qa_id = ?";
					bindArgs = new String[]{qaBean.uid,qaBean.deviceid,qaBean.qaid} ;
				}else{
					sqlStr = "select count(*) from recoder_qa_show where user_id = ? and device_id = ? and qa_id = ? and exec_date = ?";
					bindArgs = new String[]{qaBean.uid,qaBean.deviceid,qaBean.qaid,qaBean.date} ;
				}
				cursor = db.rawQuery(sqlStr,bindArgs);
				// count(*) always yields exactly one row, so column 0 of the first row is the
				// total, or 0 when nothing matches.
				cursor.moveToFirst();
				times = cursor.getLong(0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return times;

	}
}
