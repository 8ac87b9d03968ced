/*
 * Single SQLite helper for the local database of page and button action records. The synchronized
 * getInstance creates the helper once, using the context it is first given. onCreate builds the
 * one action table on first open, and onUpgrade does nothing at version 1.
 */
package com.brameria.smartaircondition.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 页面跳转与操作数据库
 *
 */
public final class AirActionDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "airaction.db";
    private static final int DATABASE_VERSION = 1;

    private static AirActionDbHelper instance = null;

    public static synchronized AirActionDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AirActionDbHelper(context);
        }
        return instance;
    }

    private AirActionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Each row records one action with its user, button, page, page state, p_imei and start
        // time, all TEXT, plus exec_time as INTEGER; "if not exists" makes a repeated create
        // harmless.
        sqLiteDatabase.execSQL("create table if not exists recoder_person_action(" +
                "user_id TEXT, button_action TEXT, page_action TEXT, exec_time INTEGER, page_statues TEXT, p_imei TEXT, start_time TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
