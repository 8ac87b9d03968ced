/*
 * Opens the qa.db SQLite file at version 1 and creates its single table, recoder_qa_show, on first
 * open. getInstance hands out one helper for the whole process, so all callers share one
 * connection.
 */
package com.brameria.smartaircondition.qalist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QAListDatabaseHelper extends SQLiteOpenHelper {
	private static QAListDatabaseHelper instance = null;

	/**
	 * synchronized stops two threads from each creating a helper on the first call; later calls
	 * return the first instance, built with the first context passed.
	 */
	public synchronized static QAListDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new QAListDatabaseHelper(context);
		}
		return instance;
	}

	private static final String DB_NAME = "qa.db";

	private static final int DB_VERSION = 1;

	public QAListDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 安全问答历史记录表
		db.execSQL("create table if not exists recoder_qa_show(user_id TEXT, device_id TEXT, qa_id TEXT, exec_date TEXT, extendone TEXT, extendtwo TEXT, extendthird TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
