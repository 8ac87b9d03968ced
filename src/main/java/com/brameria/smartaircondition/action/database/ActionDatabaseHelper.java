/*
 * Opens the SQLite file that holds the action records and creates its one table on first open, all
 * through a single shared helper instance.
 */
package com.brameria.smartaircondition.action.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 人的操作记录数据库
 */
public class ActionDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "airaction.db";
    private static final int DB_VERSION = 1;
    private static ActionDatabaseHelper instance = null;

    /**
     * Synchronized so concurrent first calls build only one helper; later calls return that helper
     * and ignore their own context argument.
     */
    public synchronized static ActionDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActionDatabaseHelper(context);
        }
        return instance;
    }

    private ActionDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; with no key or constraints, duplicate
        // rows are allowed, and INTEGER affinity stores numeric-looking exec_time text as
        // integers.
        db.execSQL("create table if not exists " + TableAction.ACTION_TABLE_NAME + "("
                + TableAction.USER_ID + " " + "TEXT" + ", "
                + TableAction.BUTTON_ACTION + " " + "TEXT" + ", "
                + TableAction.PAGE_ACTION + " " + "TEXT" + ", "
                + TableAction.EXEC_TIME + " " + "INTEGER" + ", "
                + TableAction.PAGE_STATUES + " " + "TEXT" + ", "
        		+ TableAction.P_IMEI + " " + "TEXT" + ", "
        		+ TableAction.START_TIME + " " + "TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 暂不处理版本升级
    }
}
