/*
 * Opens wxchat.db through one helper per process and, when the file is first created, makes the
 * chat_record and friend_info tables; every column is text except the record id and
 * unreadMsgCount.
 */
package com.brameria.smartaircondition.wx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 微信聊天记录数据库: its own file, so the WeChat conversations and their friends are kept apart
 * from chakonger.db; chat_record and friend_info have the columns ChatRecordDao reads and writes.
 */
public final class ChatDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wxchat.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Set only inside the synchronized getInstance, so concurrent first calls still make a single
     * helper.
     */
    private static ChatDbHelper instance = null;

    /**
     * One helper per process, so every ChatRecordDao works on the same connection.
     */
    public static synchronized ChatDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any Activity passed in, so the singleton holds no
            // screen alive.
            instance = new ChatDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ChatDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not exist yet; AUTOINCREMENT ids are never reused
        // after rows are deleted.
        db.execSQL("create table if not exists chat_record(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,friend_id TEXT,msgType TEXT,"
                + "msgTime TEXT,mineMsg TEXT,friendMsg TEXT,isComeMsg TEXT,nativePath TEXT,saveTime TEXT,voiceTime TEXT)");
        // friend_info has no key, so nothing in the schema stops two rows for the same friend_id
        // and uid.
        db.execSQL("create table if not exists friend_info(friend_id TEXT,uid TEXT,nickname TEXT,jid TEXT,mood TEXT,imageUrl TEXT,"
                + "isSended TEXT,unreadMsgCount INTEGER,lastChatTime TEXT,group_name TEXT,bigType TEXT,devType TEXT,devStatus TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only schema so far
    }
}
