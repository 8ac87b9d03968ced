/*
 * Maintains the app's local SQLite database: one shared SQLiteOpenHelper builds the schema for
 * friends, groups, chat records, verification requests, chat settings, Wi-Fi entries, family
 * devices and device timers, upgrades older files step by step, and offers one method per query.
 * Callers get the helper through getInstance, open a SQLiteDatabase themselves and pass it into
 * every data method, so apart from the singleton the helper keeps no state between calls. Most
 * writers follow one pattern: select by a composite key such as uid plus friend_id, insert when
 * the cursor is empty and update otherwise, all inside a transaction that commits only if
 * setTransactionSuccessful is reached. Readers map cursor columns onto bean objects. Many of them
 * catch and print exceptions and return whatever they have built so far, which may be empty or
 * null.
 */
package com.brameria.smartaircondition.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.brameria.smartaircondition.chat.bean.BoxinItem;
import cn.eldario.common.bean.ChatMsgEntity;
import com.brameria.smartaircondition.chat.bean.SingleChatSettingBean;
import cn.eldario.common.bean.TimingBean;
import com.brameria.smartaircondition.chat.bean.VerificationMessage;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.groupchat.bean.CKRgroups;
import com.brameria.smartaircondition.groupchat.bean.GroupChatSettingShardPerfence;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyInfoDevice$LastInst;
import cn.eldario.common.bean.FamilyPosition;
import com.brameria.smartaircondition.newhome.database.TableSystemMsg;
import com.brameria.smartaircondition.thirdplatform.database.TableFence;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends SQLiteOpenHelper so the framework calls onCreate for a database without a schema and
 * onUpgrade when the stored version is below DB_VERSION. None of the data methods open the
 * database themselves; each works on the SQLiteDatabase passed in, so the caller decides whether
 * it is readable or writable and when to close it.
 */
public class AppDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Name of the single database file that the constructor hands to SQLiteOpenHelper; every table
     * in onCreate lives in this one file.
     */
    private final static String DB_NAME = "chakonger.db";// 数据库有名字
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion, so every increase needs a matching fromXToY step there; onCreate alone does not
     * reach existing installs.
     */
    private final static int DB_VERSION = 7;// 数据库的版本
    /**
     * Lazily created singleton, written only inside the synchronized getInstance so every caller
     * shares one helper and its connection.
     */
    private static AppDataBaseHelper dbOpenHelper = null;

    /**
     * String codes kept in verification_message.isAgree. getVerificationIsAgreeStatus returns the
     * "-1" code when no row exists, and getUnreadVerificationCount counts rows holding the same
     * "0" text as FRIEND_RELATION_0.
     */
    public static final String FRIEND_RELATION_NAGATIVE = "-1";
    public static final String FRIEND_RELATION_0 = "0";
    public static final String FRIEND_RELATION_1 = "1";
    public static final String FRIEND_RELATION_2 = "2";
    public static final String FRIEND_RELATION_3 = "3";

    /**
     * Private so instances come only from getInstance; name and version are fixed, and no
     * CursorFactory is passed, so the default cursors are used.
     */
    private AppDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * helpers. Only the first caller's context is used; every later call returns the existing
     * helper and ignores its argument.
     */
    public synchronized static AppDataBaseHelper getInstance(Context context) {
        if (dbOpenHelper == null) {
            dbOpenHelper = new AppDataBaseHelper(context);
            return dbOpenHelper;
        } else {
            return dbOpenHelper;
        }
    }

    /**
     * Called by SQLiteOpenHelper only when the file has no schema yet. The fence and system
     * message tables are created here and also in the upgrade steps, because an older install
     * never runs onCreate again and reaches them only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from the autoincrement id columns no table declares a key or unique constraint.
        // Uniqueness of pairs such as uid plus friend_id is kept only by the
        // select-then-insert-or-update methods below, so a plain insert elsewhere would add
        // duplicate rows that the readers then resolve by taking the first or last one.
        db.execSQL("create table if not exists friend_info(friend_id TEXT,uid TEXT,nickname TEXT,jid TEXT,"
                + "mood TEXT," + "imageUrl TEXT," + "isSended TEXT," + "unreadMsgCount INTEGER,lastChatTime TEXT,"
                + "group_name TEXT,bigType TEXT,devType TEXT,devStatus TEXT)");
        // group_info holds per-group unread counts and last chat times;
        // updateGroupInfoUnReadMsgCount and updateGroupInfoLastChatTime create its rows on demand,
        // and getGroupBoxinList reads them.
        db.execSQL("create table if not exists group_info(group_name TEXT,uid TEXT,unreadMsgCount INTEGER,lastChatTime TEXT)");
        // The autoincrement id is the message id that saveChatRecordInfo returns,
        // getChatMsgEntityListFromDB puts into msgId and deleteChatRecordInfoById removes by.
        db.execSQL(
                "create table if not exists chat_record(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,friend_id TEXT,msgType TEXT,msgTime TEXT,mineMsg TEXT,friendMsg TEXT,isComeMsg TEXT,nativePath TEXT,saveTime TEXT,voiceTime TEXT)");
        // Same layout as chat_record plus group_name, devType and devStatus; getGroupBoxinList and
        // getGroupChatMsgEntityListFromDB read it per group_name.
        db.execSQL(
                "create table if not exists group_chat_record(id INTEGER PRIMARY KEY AUTOINCREMENT, group_name TEXT,uid TEXT,friend_id TEXT,msgType TEXT,msgTime TEXT,mineMsg TEXT,friendMsg TEXT,isComeMsg TEXT,nativePath TEXT,saveTime TEXT,voiceTime TEXT,devType TEXT,devStatus TEXT)");
        db.execSQL(
                "create table if not exists verification_message(uid TEXT,friend_id TEXT,jid TEXT,saveTime TEXT,isAgree TEXT)");
        db.execSQL(
                "create table if not exists search_friend(id TEXT,uid TEXT,name TEXT," + "image TEXT," + "distance TEXT,"
                        + "phone TEXT," + "organization TEXT," + "duty TEXT," + "isfriend TEXT)");
        // One row per ssid is kept by saveWifi rather than by the schema; the id column is never
        // read in this class.
        db.execSQL("create table if not exists wifi_setting(id INTEGER PRIMARY KEY autoincrement,ssid TEXT,pwd TEXT)");

        db.execSQL(
                "create table if not exists timing_table(t_id TEXT ,time TEXT,typemode TEXT,temperature TEXT,windspeed TEXT,winddirection TEXT,sustain TEXT,code TEXT,devtype TEXT,bigtype TEXT)");
        db.execSQL("create table if not exists mode_table(m_id TEXT ,m_name TEXT,t_ids TEXT)");
        db.execSQL(
                "create table if not exists chatsetting_table(uid TEXT,friend_id TEXT ,friend_name TEXT,iszhiding TEXT,ismiandarao TEXT,chatimages TEXT,backgroundimage TEXT)");
        db.execSQL(
                "create table if not exists groupchatsetting_table(uid TEXT,gJid TEXT ,gname TEXT,giszhiding TEXT,gismiandarao TEXT,gchatimages TEXT,gbackgroundimage TEXT,gmynockname TEXT,gshownumbernickname TEXT,gsavetofriendlist TEXT,gmaxnumbers TEXT)");
        db.execSQL(
                "create table if not exists familyinfo_table(family_id TEXT, admin_id TEXT," + "f_nick_name TEXT, "
                        + "version TEXT," + "family_name TEXT, " + "wifi_mac TEXT, " + "create_tiem TEXT)");

        db.execSQL("create table if not exists family_users_table(" + "family_id TEXT, " + "birthday TEXT, "
                + "education TEXT, " + "height TEXT, " + "job TEXT, " + "native_place TEXT,"
                + "nick_name TEXT, note TEXT, right TEXT, _set TEXT, " + "status TEXT, user_id TEXT, "
                + "user_name TEXT, weight TEXT)");

        // extend_field1, extend_field2 and extend_field3 hold a device position's lat, lng and
        // city as written by saveFamilyDevices and read back by the getFamilyInfoDevices
        // overloads.
        db.execSQL("create table if not exists family_device_table(" + "family_id TEXT, " + "user_id TEXT, "
                + "dev_id TEXT, dev_name TEXT, " + "big_type TEXT, dev_type TEXT, infra_name TEXT, "
                + "brand TEXT, last_cmd TEXT, last_status TEXT, " + "extend_field1 TEXT, "
                + "extend_field2 TEXT, extend_field3 TEXT)");

        db.execSQL("create table if not exists family_position_table(" + "family_id TEXT, " + "city TEXT, "
                + "up_time TEXT, " + "fence TEXT, " + "area TEXT, " + "wifi_mac TEXT, " + "lat TEXT, " + "lng TEXT)");
        db.execSQL(
                "create table if not exists group_info2(group_id TEXT,group_jid TEXT,uid TEXT,group_nickname TEXT,group_maxnumber TEXT)");
        // These two definitions come from their own table classes, so onCreate and the from4To5
        // and from5To6 steps run the same SQL text.
        db.execSQL(TableFence.getCreateTableSql());
        db.execSQL(TableSystemMsg.getCreateTableSql());
    }

    /**
     * Runs each step whose threshold the stored version is at or below, in ascending order, so a
     * jump over several versions applies every missing step once. Example: oldVersion 5 skips
     * from4To5, creates the system message table in from5To6, then adds its type column in
     * from6To7; from5To6 has to run first because the ALTER needs the table to exist. newVersion
     * is passed along but none of the steps read it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 数据库升级操作
        from4To5(db, oldVersion, newVersion);
        from5To6(db, oldVersion, newVersion);
        from6To7(db, oldVersion, newVersion);
    }

    /**
     * Applies to any stored version of 6 or lower, adding a TEXT column called type to
     * system_message.
     */
    private void from6To7(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 6) {
            // String.format only pastes two fixed names into the statement; no outside value
            // reaches this SQL.
            String sql = String.format("ALTER TABLE %s ADD %s TEXT", "system_message", "type");
            db.execSQL(sql);
        }
    }

    /**
     * Applies to stored versions of 5 or lower and creates the system message table with the same
     * SQL that onCreate uses.
     */
    private void from5To6(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 5) {
            db.execSQL(TableSystemMsg.getCreateTableSql());
        }
    }

    /**
     * Applies to stored versions of 4 or lower and creates the fence table with the same SQL that
     * onCreate uses.
     */
    private void from4To5(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 4) {
            db.execSQL(TableFence.getCreateTableSql());
        }
    }

    // ---------------------------------------------------群聊创建者ID----------------
    public void saveGroupInfo2(SQLiteDatabase db, String group_jid, String group_id, String uid, String group_nickname,
            String group_maxnumber) {
        // Upsert into group_info2 keyed on group_id plus uid. There is no catch: a failing
        // statement skips setTransactionSuccessful, endTransaction then rolls the write back, and
        // the exception reaches the caller.
        try {
            db.beginTransaction();

            String sql1 = "select * from group_info2 where group_id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { group_id, uid });
            try {
                // moveToNext returns false on an empty result, which is what picks the insert
                // branch for a group not yet stored for this uid.
                if (!cursor.moveToNext()) {

                    String sql = "insert into group_info2(group_id,group_jid,uid,group_nickname,group_maxnumber) values(?,?,?,?,?)";
                    Object[] bindArgs = { group_id, group_jid, uid, group_nickname, group_maxnumber };
                    db.execSQL(sql, bindArgs);
                } else {
                    // On update the key columns stay as they are; only nickname, jid and maximum
                    // member count are replaced.
                    String sql = "update group_info2 SET group_nickname = ?,group_jid = ?,group_maxnumber = ? WHERE group_id = ? and uid = ?";
                    Object[] bindArgs = { group_nickname, group_jid, group_maxnumber, group_id, uid };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                // Closed in its own finally so the cursor is released even when the insert or
                // update throws, before the outer finally ends the transaction.
                cursor.close();
            }
            // Reached only when both the lookup and the write succeeded; without it endTransaction
            // discards the change.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Builds one CKRgroups per group_info2 row of uid. Any exception is printed and the groups
     * read so far are returned, so the list is never null but may be empty or partial.
     */
    public List<CKRgroups> getAllGroupInfo2(SQLiteDatabase db, String uid) {
        List<CKRgroups> allgroupinfo2 = new ArrayList<CKRgroups>();
        try {
            String sql = "select * from group_info2 where uid = ? ";
            Cursor cursor = db.rawQuery(sql, new String[] { uid });
            try {
                while (cursor.moveToNext()) {
                    CKRgroups temp = new CKRgroups();
                    // Column to bean mapping: group_id goes into groupName, group_nickname into
                    // naturalName and group_maxnumber into maxUsers; getOneGroupInfo2 uses the
                    // same mapping.
                    temp.setGroupJid(cursor.getString(cursor.getColumnIndex("group_jid")));
                    temp.setNaturalName(cursor.getString(cursor.getColumnIndex("group_nickname")));
                    temp.setMaxUsers(cursor.getString(cursor.getColumnIndex("group_maxnumber")));
                    temp.setGroupName(cursor.getString(cursor.getColumnIndex("group_id")));
                    allgroupinfo2.add(temp);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allgroupinfo2;
    }

    /**
     * Always returns a CKRgroups; when no row matches uid and group_id, or the query fails, the
     * bean keeps its default fields, so callers must test a field instead of comparing with null.
     * Only the first matching row is read.
     */
    public CKRgroups getOneGroupInfo2(SQLiteDatabase db, String uid, String group_id) {
        CKRgroups temp = new CKRgroups();
        try {
            String sql = "select * from group_info2 where uid = ?and group_id = ? ";
            Cursor cursor = db.rawQuery(sql, new String[] { uid, group_id });
            try {
                if (cursor.moveToNext()) {
                    temp.setGroupJid(cursor.getString(cursor.getColumnIndex("group_jid")));
                    temp.setNaturalName(cursor.getString(cursor.getColumnIndex("group_nickname")));
                    temp.setMaxUsers(cursor.getString(cursor.getColumnIndex("group_maxnumber")));
                    temp.setGroupName(cursor.getString(cursor.getColumnIndex("group_id")));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    // -------------------------------创建者ID更新os----------------------------

    // -------------------------------家的添加设备----------------------------------------------------

    public void saveFamilyDevices(SQLiteDatabase db, String familyId, String userId,
            ArrayList<FamilyInfoDevice> mFamilyInfoDevice) {
        // Replaces the cached device list of userId as one unit: the delete and every insert share
        // one transaction, so if any insert throws, the exception is printed,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the previous
        // rows in place.
        try {

            db.beginTransaction();
            // Filters on user_id only, so familyId is stored with each new row but does not limit
            // which rows are removed.
            String sql = "delete from family_device_table where user_id=?";
            db.execSQL(sql, new String[] { userId });

            sql = "insert into family_device_table(family_id,user_id,dev_id,dev_name,big_type,dev_type,infra_name,brand,last_cmd,last_status, extend_field1, extend_field2, extend_field3) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

            for (int i = 0; i < mFamilyInfoDevice.size(); i++) {
                FamilyInfoDevice temp = mFamilyInfoDevice.get(i);
                // Changes the caller's object: when lastInst has an empty inst, actionID is copied
                // into it so last_cmd gets one of the two either way. A null lastInst is stored as
                // "" below.
                if (temp.lastInst != null) {
                    if (StringUtil.isNullOrEmpty(temp.lastInst.inst)) {
                        temp.lastInst.inst = temp.lastInst.actionID;
                    }
                }
                // Values follow the insert's column list one for one. An empty devType is replaced
                // by a fixed default type text, and the position's lat, lng and city go into
                // extend_field1, 2 and 3; a device without a position gets "" in all three.
                Object[] bindArgs = {
                        familyId,
                        userId,
                        temp.devID,
                        temp.devName,
                        temp.bigType,
                        StringUtil.isNullOrEmpty(temp.devType) ? "空调" : temp.devType,
                        temp.infraName,
                        temp.brand,
                        temp.lastInst == null ? "" : temp.lastInst.inst,
                        temp.DevStatus,
                        temp.position == null ? "" : temp.position.lat,
                        temp.position == null ? "" : temp.position.lng,
                        temp.position == null ? "" : temp.position.city
                };
                // Each device is one statement inside the open transaction; an empty list leaves
                // the user with no cached devices once the delete commits.
                db.execSQL(sql, bindArgs);

            }
            // Marks the whole delete-and-insert batch for commit; endTransaction in finally then
            // writes it.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Removes every cached device of userId in a transaction; familyId is not used in the filter.
     */
    public void clearFamilyDevices(SQLiteDatabase db, String familyId, String userId) {
        db.beginTransaction();
        String sql = "delete from family_device_table where user_id=?";
        db.execSQL(sql, new String[] { userId });
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Updates type, brand, last command and status of one device row matched by userId and devID;
     * when no row matches, nothing is inserted.
     */
    public void modifyFamilyDeviceInfo(SQLiteDatabase db, String familyId, String userId, FamilyInfoDevice device) {
        db.beginTransaction();
        try {
            String sql1 = "select * from family_device_table where user_id = ? and dev_id = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { userId, device.devID });
            try {
                if (cursor.moveToNext()) {
                    String sql = "update family_device_table SET big_type = ?,dev_type = ?,brand = ?,last_cmd = ?,last_status = ? WHERE user_id = ? and dev_id = ?";
                    // device.lastInst has to be non-null here because its inst is read; otherwise
                    // the exception is caught and printed and the transaction rolls back without
                    // an update.
                    Object[] bindArgs = { device.bigType, device.devType, device.brand, device.lastInst.inst,
                            device.DevStatus, userId, device.devID };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no row matches user and device. For a found row, lastInst and position are
     * always created, so callers need not null-check them.
     */
    public FamilyInfoDevice getOneFamilyInfoDevices(SQLiteDatabase db, String familyId, String userId,
            String deviceId) {
        FamilyInfoDevice mFamilyInfoDevice = null;
        Cursor cursor = null;
        try {
            String sql = "select * from family_device_table where user_id = ? and dev_id = ?";
            cursor = db.rawQuery(sql, new String[] { userId, deviceId });
            // With several matching rows each one replaces the previous result, so the values of
            // the last row the cursor yields are returned.
            while (cursor.moveToNext()) {
                FamilyInfoDevice temp = new FamilyInfoDevice();
                temp.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
                temp.brand = cursor.getString(cursor.getColumnIndex("brand"));
                temp.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
                temp.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
                temp.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
                temp.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
                // LastInst is a class of its own (FamilyInfoDevice$LastInst), created directly.
                temp.lastInst = new FamilyInfoDevice$LastInst();
                temp.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                temp.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
                temp.position = new FamilyPosition();
                temp.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
                temp.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
                mFamilyInfoDevice = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mFamilyInfoDevice;
    }

    /**
     * Reads every cached device of userId in cursor order, rebuilding lastInst from last_cmd and
     * position from the three extend fields; familyId is not part of the filter. Errors are
     * printed and the list built so far is returned.
     */
    public ArrayList<FamilyInfoDevice> getFamilyInfoDevices(SQLiteDatabase db, String familyId, String userId) {
        ArrayList<FamilyInfoDevice> list = new ArrayList<FamilyInfoDevice>();
        Cursor cursor = null;
        try {
            String sql = "select * from family_device_table where user_id = ? ";
            cursor = db.rawQuery(sql, new String[] { userId });
            while (cursor.moveToNext()) {
                FamilyInfoDevice temp = new FamilyInfoDevice();
                temp.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
                temp.brand = cursor.getString(cursor.getColumnIndex("brand"));
                temp.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
                temp.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
                temp.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
                temp.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
                temp.lastInst = new FamilyInfoDevice$LastInst();
                temp.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                temp.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
                temp.position = new FamilyPosition();
                temp.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
                temp.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
                temp.position.city = cursor.getString(cursor.getColumnIndex("extend_field3"));
                list.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Same mapping as the two-argument overload, narrowed to rows whose big_type equals bigType;
     * familyId is again unused.
     */
    public ArrayList<FamilyInfoDevice> getFamilyInfoDevices(SQLiteDatabase db, String familyId, String userId,
            String bigType) {
        ArrayList<FamilyInfoDevice> list = new ArrayList<FamilyInfoDevice>();
        Cursor cursor = null;
        try {
            String sql = "select * from family_device_table where user_id = ? and big_type = ? ";
            cursor = db.rawQuery(sql, new String[] { userId, bigType });
            while (cursor.moveToNext()) {
                FamilyInfoDevice temp = new FamilyInfoDevice();
                temp.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
                temp.brand = cursor.getString(cursor.getColumnIndex("brand"));
                temp.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
                temp.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
                temp.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
                temp.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
                temp.lastInst = new FamilyInfoDevice$LastInst();
                temp.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                temp.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
                temp.position = new FamilyPosition();
                temp.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
                temp.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
                temp.position.city = cursor.getString(cursor.getColumnIndex("extend_field3"));
                list.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 按设备ID查询，返回 [最后指令, 设备名]
     */
    public synchronized String[] getFieldByUserId(SQLiteDatabase db, String familyId, String userId, String devId) {
        // Matches on dev_id alone, so familyId and userId are ignored, which is why getBoxinList
        // can pass null for both. The array always has two elements, last_cmd then dev_name; both
        // stay null when no row matches, and with several rows the last row's values remain. The
        // method is synchronized on the helper instance.
        String[] values = new String[2];
        Cursor cursor = null;
        try {
            // The filter has no user_id term, so a device cached for more than one user yields the
            // last of those rows.
            String sql = "select * from family_device_table where dev_id = ?";
            cursor = db.rawQuery(sql, new String[] { devId });
            while (cursor.moveToNext()) {
                values[0] = cursor.getString(cursor.getColumnIndex("last_cmd"));
                values[1] = cursor.getString(cursor.getColumnIndex("dev_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return values;
    }

    /**
     * Returns extend_field3, where saveFamilyDevices stores the position's city, from the last row
     * matching devId across all users; "" when no row matches or the query fails.
     */
    public String getFamilyDeviceCity(SQLiteDatabase db, String devId) {
        String result = "";
        Cursor cursor = null;
        try {
            String sql = "select * from family_device_table where dev_id = ?";
            cursor = db.rawQuery(sql, new String[] { devId });
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("extend_field3"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Overwrites last_cmd with infra without a transaction or existence check; when no row matches
     * user and device, the UPDATE changes nothing and no error arises. Note the argument order:
     * command first, then user, then device.
     */
    public void modifyDeviceLastCmd(SQLiteDatabase db, String infra, String userId, String devId) {
        try {
            LogUtil.e("修改设备指令 - deviceId : " + devId + "  infra : " + infra);
            String sql = "update family_device_table SET last_cmd = ? WHERE user_id = ? and dev_id = ?";
            Object[] bindArgs = { infra, userId, devId };
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * @param db
     * @param familyId
     * @param userId
     * @param deviceId
     * @param deviceStatues
     */
    public void modifyFamilyDeviceStatus(SQLiteDatabase db, String familyId, String userId, String deviceId,
            String deviceStatues) {
        // An empty or null status makes the call a no-op, so a stored status cannot be cleared
        // through this method; otherwise only an existing row gets the new last_status.
        if (!StringUtil.isNullOrEmpty(deviceStatues)) {
            db.beginTransaction();
            try {
                String sql1 = "select * from family_device_table where user_id = ? and dev_id = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { userId, deviceId });
                try {
                    if (cursor.moveToNext()) {
                        String sql = "update family_device_table SET last_status = ? WHERE user_id = ? and dev_id = ?";
                        Object[] bindArgs = { deviceStatues, userId, deviceId };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    // -----------------------群聊设置数据库保存os---------------------------

    /**
     * 保存群聊天的设置的sqlite
     * 
     * @param db
     * @param gJid
     * @param uid
     * @param gname
     * @param giszhiding
     * @param gismiandarao
     * @param gsavetofriendlist
     * @param gshownumbernickname
     * @param gchatimages
     * @param gbackgroundimage
     * @param gmaxnumbers
     */
    public void saveGroupChatSetting(SQLiteDatabase db, String gJid, String uid, String gname, String giszhiding,
            String gismiandarao, String gsavetofriendlist, String gshownumbernickname, String gchatimages,
            String gbackgroundimage, String gmaxnumbers, String gmynockname) {
        // Upsert keyed on uid plus gJid. The signature takes gsavetofriendlist and
        // gshownumbernickname before gchatimages, while the SQL and bindArgs use another order, so
        // callers follow the signature and any new field has to be added to the column list and
        // bindArgs at the same position.
        db.beginTransaction();
        String sql1 = "select * from groupchatsetting_table where uid = ?and gJid = ?";
        Cursor cursor = db.rawQuery(sql1, new String[] { uid, gJid });
        try {
            // An empty cursor means no settings exist yet for this group and user, so all eleven
            // columns are inserted; otherwise every setting column except the key is rewritten.
            if (!cursor.moveToNext()) {
                String sql = "insert into groupchatsetting_table(uid ,gJid  ,gname ,giszhiding ,gismiandarao ,gchatimages ,gbackgroundimage,gsavetofriendlist,gshownumbernickname,gmaxnumbers,gmynockname) values(?,?,?,?,?,?,?,?,?,?,?)";
                Object[] bindArgs = { uid, gJid, gname, giszhiding, gismiandarao, gchatimages, gbackgroundimage,
                        gsavetofriendlist, gshownumbernickname, gmaxnumbers, gmynockname };
                db.execSQL(sql, bindArgs);
            } else {
                String sql = "update groupchatsetting_table SET gname = ?,giszhiding = ?,gismiandarao = ?,gchatimages = ?,gbackgroundimage = ? ,gsavetofriendlist= ?,gshownumbernickname= ?,gmaxnumbers= ?,gmynockname= ? WHERE gJid = ? and uid = ?";
                Object[] bindArgs = { gname, giszhiding, gismiandarao, gchatimages, gbackgroundimage, gsavetofriendlist,
                        gshownumbernickname, gmaxnumbers, gmynockname, gJid, uid };
                db.execSQL(sql, bindArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed and the transaction ended here whether or not the write
            // succeeded; setTransactionSuccessful above is reached only when it did.
            cursor.close();
            db.endTransaction();
        }
    }

    /**
     * 得到群聊的设置的sqlite
     * 
     * @param db
     * @param gJid
     * @param uid
     * @return
     */
    public GroupChatSettingShardPerfence getGroupChatSetting(SQLiteDatabase db, String gJid, String uid) {
        // Returns null only when gJid or uid is null or empty. Otherwise it returns a bean, left
        // unfilled when no row matches, so an unknown group yields a non-null empty bean.
        GroupChatSettingShardPerfence bean = null;
        // The read runs inside a transaction that writes nothing; committing it only releases the
        // lock.
        if (null != gJid && null != uid && !"".equals(gJid) && !"".equals(uid)) {
            db.beginTransaction();
            bean = new GroupChatSettingShardPerfence();
            String sql = "select * from groupchatsetting_table WHERE gJid = ?and uid = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { gJid, uid });
            try {
                if (cursor.moveToNext()) {
                    bean.setG_nickname(cursor.getString(cursor.getColumnIndex("gname")));
                    bean.setGbackgroundimage(cursor.getString(cursor.getColumnIndex("gbackgroundimage")));
                    bean.setGchatimages(cursor.getString(cursor.getColumnIndex("gchatimages")));
                    bean.setGismiandarao(cursor.getString(cursor.getColumnIndex("gismiandarao")));
                    bean.setGiszhiding(cursor.getString(cursor.getColumnIndex("giszhiding")));
                    bean.setGmaxnumbers(cursor.getString(cursor.getColumnIndex("gmaxnumbers")));
                    bean.setGmynockname(cursor.getString(cursor.getColumnIndex("gmynockname")));
                    bean.setGsavetofriendlist(cursor.getString(cursor.getColumnIndex("gsavetofriendlist")));
                    bean.setGshownumbernickname(cursor.getString(cursor.getColumnIndex("gshownumbernickname")));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.endTransaction();
            }
        }
        return bean;
    }

    // -------------------------------群聊设置---------

    // -----------------------单聊设置数据库保存os---------------------------
    /**
     * 保存单聊天的设置的sqlite
     * 
     * @param db
     * @param fid
     * @param uid
     * @param fname
     * @param iszhiding
     * @param ismiandarao
     * @param chatimages
     * @param backgroundimage
     */
    public void saveSingleChatSetting(SQLiteDatabase db, String fid, String uid, String fname, String iszhiding,
            String ismiandarao, String chatimages, String backgroundimage) {
        // Upsert of one-to-one chat settings keyed on uid plus friend_id; on update the friend
        // name is rewritten along with pin, do-not-disturb, image and background fields.
        db.beginTransaction();
        String sql1 = "select * from chatsetting_table where uid = ?and friend_id = ?";
        Cursor cursor = db.rawQuery(sql1, new String[] { uid, fid });
        try {
            if (!cursor.moveToNext()) {
                String sql = "insert into chatsetting_table(uid ,friend_id  ,friend_name ,iszhiding ,ismiandarao ,chatimages ,backgroundimage) values(?,?,?,?,?,?,?)";
                Object[] bindArgs = { uid, fid, fname, iszhiding, ismiandarao, chatimages, backgroundimage };
                db.execSQL(sql, bindArgs);
            } else {
                String sql = "update chatsetting_table SET friend_name = ?,iszhiding = ?,ismiandarao = ?,chatimages = ?,backgroundimage = ? WHERE friend_id = ? and uid = ?";
                Object[] bindArgs = { fname, iszhiding, ismiandarao, chatimages, backgroundimage, fid, uid };
                db.execSQL(sql, bindArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.endTransaction();
        }
    }

    /**
     * 得到单聊的设置的sqlite
     * 
     * @param db
     * @param fid
     * @param uid
     * @return
     */
    public SingleChatSettingBean getSingleChatSetting(SQLiteDatabase db, String fid, String uid) {
        // Returns null only when fid or uid is null or empty; otherwise a bean filled from the
        // first matching row, or left empty when there is none.
        SingleChatSettingBean bean = null;
        if (null != fid && null != uid && !"".equals(fid) && !"".equals(uid)) {
            db.beginTransaction();
            bean = new SingleChatSettingBean();
            String sql = "select * from chatsetting_table WHERE friend_id = ?and uid = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { fid, uid });
            try {
                if (cursor.moveToNext()) {
                    bean.setFriend_id(cursor.getString(cursor.getColumnIndex("friend_id")));
                    bean.setF_name(cursor.getString(cursor.getColumnIndex("friend_name")));
                    bean.setIszhiding(cursor.getString(cursor.getColumnIndex("iszhiding")));
                    bean.setIsmiandarao(cursor.getString(cursor.getColumnIndex("ismiandarao")));
                    bean.setBackgroundimage(cursor.getString(cursor.getColumnIndex("backgroundimage")));
                    bean.setChatimages(cursor.getString(cursor.getColumnIndex("chatimages")));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.endTransaction();
            }
        }
        return bean;
    }

    // ----------------------------------单聊设置数据库end-------------------------------

    public void saveWifi(SQLiteDatabase db, String ssid, String pwd) {
        // Keeps one row per ssid: a new ssid gets a row with an autoincrement id, a known one only
        // has pwd replaced. The password is written exactly as passed.
        db.beginTransaction();
        String sql1 = "select * from wifi_setting where ssid = ?";
        Cursor cursor = db.rawQuery(sql1, new String[] { ssid });
        try {
            if (!cursor.moveToNext()) {
                String sql = "insert into wifi_setting(ssid,pwd) values(?,?)";
                Object[] bindArgs = { ssid, pwd };
                db.execSQL(sql, bindArgs);
            } else {
                String sql = "update wifi_setting SET pwd = ? WHERE ssid = ?";
                Object[] bindArgs = { pwd, ssid };
                db.execSQL(sql, bindArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.endTransaction();
        }
    }

    /**
     * Returns the pwd of the first row with this ssid, or "" when the ssid was never saved or the
     * read fails.
     */
    public String getWifiPwd(SQLiteDatabase db, String ssid) {
        db.beginTransaction();
        String pwd = "";

        String sql = "select * from wifi_setting WHERE ssid = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { ssid });
        try {
            if (cursor.moveToNext()) {
                pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        return pwd;
    }

    /**
     * Upsert into search_friend keyed on id plus uid; every other column is replaced on update.
     */
    public void saveSearchFriendInfo(SQLiteDatabase db, String id, String uid, String name, String image,
            String distance, String phone, String organization, String duty, String isfriend) {
        try {
            db.beginTransaction();
            String sql1 = "select * from search_friend where id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { id, uid });
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into search_friend(id,uid,name,image,distance,phone,organization,duty,isfriend) values(?,?,?,?,?,?,?,?,?)";
                    Object[] bindArgs = { id, uid, name, image, distance, phone, organization, duty, isfriend };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "update search_friend SET name = ?,image = ?,distance = ?,phone = ?,organization = ?,duty = ?,isfriend = ? WHERE id = ? and uid = ?";
                    Object[] bindArgs = { name, image, distance, phone, organization, duty, isfriend, id, uid };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns false only when an SQLException is thrown; a delete that matches no row still
     * returns true.
     */
    public boolean deleteSearchFriendInfo(SQLiteDatabase db, String id, String uid) {
        try {
            db.beginTransaction();
            String sql = "delete from search_friend where id = ? and uid = ?";
            db.execSQL(sql, new String[] { id, uid });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Collects the uid column of every search_friend row whose id equals the argument. There is no
     * catch, so a failure propagates after endTransaction rolls back.
     */
    public List<String> getSearchFriendIds(SQLiteDatabase db, String id) {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql2 = "select * from search_friend where id = ? ";
            cursor = db.rawQuery(sql2, new String[] { id });
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(cursor.getColumnIndex("uid")));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }

    /**
     * Returns the group_name of the last friend_info row for this uid and friend, or "" when none
     * exists; there is no catch, so a query failure reaches the caller.
     */
    public String getFriendGroupName(SQLiteDatabase db, String uid, String fid) {
        String string = "";
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql2 = "select * from friend_info where uid = ? and friend_id = ?";
            cursor = db.rawQuery(sql2, new String[] { uid, fid });
            try {
                while (cursor.moveToNext()) {
                    string = cursor.getString(cursor.getColumnIndex("group_name"));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return string;
    }

    /**
     * 删除验证的消息列表
     */
    public boolean deleteVerificationMessage(SQLiteDatabase db) {
        // Empties verification_message for every uid, not only the current user; false only on an
        // SQLException.
        try {
            db.beginTransaction();
            String sql = "delete from verification_message";
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * 获取验证消息列表
     */
    public List<VerificationMessage> getVerificationMessageList(SQLiteDatabase db, String uid) {
        // Each message gets friend_id, jid, isAgree and saveTime; uid is the filter and is not
        // copied into the objects. Errors are printed and the partial list is returned.
        List<VerificationMessage> list = new ArrayList<VerificationMessage>();

        String sql = "select * from verification_message where uid = ?";
        try {
            Cursor cursor = db.rawQuery(sql, new String[] { uid });
            try {
                while (cursor.moveToNext()) {
                    VerificationMessage msg = new VerificationMessage();
                    msg.friend_id = cursor.getString(cursor.getColumnIndex("friend_id"));
                    msg.jid = cursor.getString(cursor.getColumnIndex("jid"));
                    msg.isAgree = cursor.getString(cursor.getColumnIndex("isAgree"));
                    msg.saveTime = cursor.getString(cursor.getColumnIndex("saveTime"));
                    list.add(msg);
                    msg = null;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查看验证的消息是是否存在
     */
    public boolean isRequestMessageExistsInDatabase(SQLiteDatabase db, String friend_id, String OpenFireUserId,
            String isAgree) {

        // True when at least one row matches uid, friend and isAgree; OpenFireUserId binds to the
        // uid column. The query runs before the try, so a failure there reaches the caller, while
        // a failure while reading leaves false.
        boolean bool = false;

        String sql = "select * from verification_message where uid = ? and friend_id = ? and isAgree = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { OpenFireUserId, friend_id, isAgree });
        try {
            if (cursor.moveToNext()) {
                bool = true;
            } else {
                bool = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            cursor = null;
        }
        return bool;

    }

    /**
     * 获取未读的验证消息数量
     */
    public int getUnreadVerificationCount(SQLiteDatabase db, String uid) {
        // Counts rows by stepping through the cursor rather than with COUNT. A request counts
        // until saveVerificationMessage stores another isAgree for it. Example: three rows for uid
        // with isAgree "0", "1" and "0" give 2.
        int count = 0;
        try {
            db.beginTransaction();
            String sql1 = "select * from verification_message where uid = ? and isAgree = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { uid, "0" });
            try {
                while (cursor.moveToNext()) {
                    count++;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * 保存验证的消息
     */
    public void saveVerificationMessage(SQLiteDatabase db, String friend_id, String jid, String saveTime, String isAgree,
            String uid) {
        // Keeps one row per friend_id and uid through this method: a repeated request updates jid,
        // time and isAgree in place instead of adding a row, so getUnreadVerificationCount does
        // not count it twice.
        try {
            db.beginTransaction();
            String sql1 = "select * from verification_message where friend_id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { friend_id, uid });
            try {
                // No row yet for this friend and user, so the request is inserted with all five
                // columns.
                if (!cursor.moveToNext()) {
                    String sql = "insert into verification_message(uid,friend_id,jid,saveTime,isAgree) values(?,?,?,?,?)";
                    Object[] bindArgs = { uid, friend_id, jid, saveTime, isAgree };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "update verification_message SET jid = ?,saveTime = ?,isAgree = ? WHERE friend_id = ? and uid = ?";
                    Object[] bindArgs = { jid, saveTime, isAgree, friend_id, uid };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除验证的消息
     */
    public boolean deletVerificationMessage(SQLiteDatabase db, String friend_id, String uid) {
        // Deletes through SQLiteDatabase.delete with bound arguments; returns true unless an
        // SQLException is thrown, including when nothing matched.
        try {
            db.beginTransaction();
            db.delete("verification_message", "friend_id = ? and uid = ?", new String[] { friend_id, uid });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * 获取验证消息的状态
     */
    public String getVerificationIsAgreeStatus(SQLiteDatabase db, String friend_id, String uid) {
        // Starts from FRIEND_RELATION_NAGATIVE, so a friend with no row, or a failed query,
        // reports "-1"; otherwise the isAgree of the first matching row is returned.
        String status = FRIEND_RELATION_NAGATIVE;
        try {
            String sql1 = "select * from verification_message where friend_id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { friend_id, uid });
            try {
                if (cursor.moveToNext()) {
                    status = cursor.getString(cursor.getColumnIndex("isAgree"));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public String getHeadUrlById(SQLiteDatabase db, String fid, String uid) {
        // Returns the last matching row's imageUrl, or "" when the friend has no friend_info row
        // for this uid. getGroupChatMsgEntityListFromDB calls this once per message.
        String imageUrl = "";
        try {
            db.beginTransaction();
            String sql2 = "select * from friend_info where uid = ? and friend_id = ?";
            try {
                Cursor cursor = db.rawQuery(sql2, new String[] { uid, fid });
                try {
                    while (cursor.moveToNext()) {
                        imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A query failure is caught by the inner catch, so the transaction is still marked
            // successful and the method returns "".
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return imageUrl;
    }

    // -------------------------------------------------------------------chat_record表方法--------------------------------

    /**
     * 保存聊天记录
     */

    public synchronized int saveChatRecordInfo(SQLiteDatabase db, String uid, String friend_id, String msgType,
            String msgTime, String mineMsg, String friendMsg, String isComeMsg, String nativePath, String saveTime,
            String voiceTime) {
        // Inserts one private message and then looks up its id by selecting rows equal to it on
        // every column except id and voiceTime. When the lookup fails, matches nothing, or one of
        // those fields is null, 0 is returned although the insert is still committed. Synchronized
        // on the helper so two saves through it run one after the other.
        int id = 0;
        // Logs only incoming text; a null or empty friendMsg is skipped.
        if (StringUtil.isNotNull(friendMsg)) {
            LogUtil.log(String.format("chatRecord : %s", friendMsg));
        }

        try {
            db.beginTransaction();
            String sql = "insert into chat_record(uid,friend_id,msgType,msgTime,mineMsg,friendMsg,isComeMsg,nativePath,saveTime,voiceTime) values(?,?,?,?,?,?,?,?,?,?)";
            Object[] bindArgs = { uid, friend_id, msgType, msgTime, mineMsg, friendMsg, isComeMsg, nativePath,
                    saveTime, voiceTime };
            db.execSQL(sql, bindArgs);

            // If an identical message was stored before, several rows match and the loop below
            // keeps the id of whichever row the cursor yields last.
            String sql2 = "select * from chat_record where uid = ? and friend_id = ? and msgType = ? and msgTime = ? and mineMsg = ? and friendMsg = ? and isComeMsg = ? and nativePath = ? and saveTime = ?";
            try {
                Cursor cursor = db.rawQuery(sql2, new String[] { uid, friend_id, msgType, msgTime, mineMsg, friendMsg,
                        isComeMsg, nativePath, saveTime });
                try {
                    while (cursor.moveToNext()) {
                        id = cursor.getInt(cursor.getColumnIndex("id"));
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    public synchronized int saveGroupChatRecordInfo(SQLiteDatabase db, String groupname, String uid, String friend_id,
            String msgType, String msgTime, String mineMsg, String friendMsg, String isComeMsg, String nativePath,
            String saveTime, String voiceTime, String devtype, String devstatus) {
        // Unlike saveChatRecordInfo, the id comes from last_insert_rowid. Because id is INTEGER
        // PRIMARY KEY, that rowid is the id column, the value deleteGroupChatRecordInfoById takes;
        // reading it in the same transaction under the method's lock keeps another insert through
        // this helper from landing in between. 0 is returned if that read fails.
        int id = 0;
        try {
            db.beginTransaction();
            String sql = "insert into group_chat_record(group_name,uid,friend_id,msgType,msgTime,mineMsg,friendMsg,isComeMsg,nativePath,saveTime,voiceTime,devType,devStatus) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
            Object[] bindArgs = { groupname, uid, friend_id, msgType, msgTime, mineMsg, friendMsg, isComeMsg,
                    nativePath, saveTime, voiceTime, devtype, devstatus };
            db.execSQL(sql, bindArgs);

            // The id is the row id SQLite gave the row just inserted on this connection.
            String sql2 = "select last_insert_rowid() as id";
            try {
                Cursor cursor = db.rawQuery(sql2, null);
                try {
                    while (cursor.moveToNext()) {
                        id = cursor.getInt(cursor.getColumnIndex("id"));
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /**
     * Takes the id returned by saveChatRecordInfo or set as msgId by getChatMsgEntityListFromDB;
     * returns true unless an SQLException is thrown, also when no row had that id.
     */
    public boolean deleteChatRecordInfoById(SQLiteDatabase db, int id) {
        try {
            db.beginTransaction();
            String sql = "delete from chat_record where id = ?";
            db.execSQL(sql, new Integer[] { id });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Group counterpart of deleteChatRecordInfoById, taking the id that saveGroupChatRecordInfo
     * returns; true unless an SQLException is thrown.
     */
    public boolean deleteGroupChatRecordInfoById(SQLiteDatabase db, int id) {
        try {
            db.beginTransaction();
            String sql = "delete from group_chat_record where id = ?";
            db.execSQL(sql, new Integer[] { id });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns null when no row matches. One FriendInfo is created on the first row and overwritten
     * by each further row, so the last row's values win; only id, image, mood, nickname and device
     * type are copied.
     */
    public FriendInfo getFriendInfoByFid(SQLiteDatabase db, String fid, String uid) {
        FriendInfo friendInfo = null;
        try {
            String sql = "select * from friend_info where friend_id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { fid, uid });
            try {
                while (cursor.moveToNext()) {
                    if (friendInfo == null) {
                        friendInfo = new FriendInfo();
                    }
                    friendInfo.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                    friendInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                    friendInfo.setMood(cursor.getString(cursor.getColumnIndex("mood")));
                    friendInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    friendInfo.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendInfo;
    }

    /**
     * Same as the overload above but without the uid filter, so a friend_id stored under several
     * users returns the last of those rows.
     */
    public FriendInfo getFriendInfoByFid(SQLiteDatabase db, String fid) {
        FriendInfo friendInfo = null;
        try {
            String sql = "select * from friend_info where friend_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { fid });
            try {
                while (cursor.moveToNext()) {
                    if (friendInfo == null) {
                        friendInfo = new FriendInfo();
                    }
                    friendInfo.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                    friendInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                    friendInfo.setMood(cursor.getString(cursor.getColumnIndex("mood")));
                    friendInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    friendInfo.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendInfo;
    }

    /**
     * 获取收件箱列表
     */
    public List<BoxinItem> getBoxinList(SQLiteDatabase db, List<FriendInfo> friendList, String uid) {
        // Builds one inbox entry per friend that has at least one private message; friends with no
        // chat_record rows are left out. It also writes into the passed FriendInfo objects:
        // unreadMsgCount from friend_info and lastInst from the device table.
        List<BoxinItem> list = new ArrayList<BoxinItem>();

        for (FriendInfo friendInfo : friendList) {
            String sql = "select unreadMsgCount from friend_info where friend_id = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql, new String[] { friendInfo.friendId, uid });
            while (cursor.moveToNext()) {
                friendInfo.unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
            }
            cursor.close();
            // Uses the friend id as the device id; only element 0, the stored last command, is
            // kept, and it stays null when the friend is not a cached device.
            friendInfo.lastInst = getFieldByUserId(db, null, null, friendInfo.friendId)[0];
            // Newest message by saveTime; since saveTime is a TEXT column, SQLite orders the
            // values as strings, not as numbers.
            sql = "select * from chat_record where friend_id = ? and uid = ? order by saveTime desc LIMIT 1";
            try {
                cursor = db.rawQuery(sql, new String[] { friendInfo.getFriendId(), uid });
                try {
                    while (cursor.moveToNext()) {
                        BoxinItem boxinItem = new BoxinItem();
                        boxinItem.date = cursor.getString(cursor.getColumnIndex("msgTime"));
                        String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
                        String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));
                        // Text messages ("0") show the local user's text when isComeMsg is "0" and
                        // the friend's otherwise; types "1" and "2" show fixed voice and image
                        // labels; any other type leaves lastMsg unset.
                        if ("0".equals(msgType)) {
                            if ("0".equals(isComeMsg)) {
                                boxinItem.lastMsg = cursor.getString(cursor.getColumnIndex("mineMsg"));
                            } else {
                                boxinItem.lastMsg = cursor.getString(cursor.getColumnIndex("friendMsg"));
                            }
                        } else if ("1".equals(msgType)) {
                            boxinItem.lastMsg = "[语音]";
                        } else if ("2".equals(msgType)) {
                            boxinItem.lastMsg = "[图片]";
                        }
                        // The entry's lastChatTime comes from the FriendInfo passed in, not from
                        // the message row, while date holds the message's msgTime.
                        boxinItem.lastChatTime = friendInfo.getLastChatTime();
                        boxinItem.friendInfo = friendInfo;
                        list.add(boxinItem);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 获取群组收件箱
     */
    public List<BoxinItem> getGroupBoxinList(SQLiteDatabase db, String uid) {
        // Works from the record table rather than group_info: every group with at least one stored
        // message for uid becomes one entry, built from its newest message. Unread count and last
        // chat time are then copied from group_info.
        List<BoxinItem> list = new ArrayList<BoxinItem>();
        String sql = "select DISTINCT group_name from group_chat_record where uid = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { uid });
        try {
            List<String> groupNameList = new ArrayList<String>();
            while (cursor.moveToNext()) {
                groupNameList.add(cursor.getString(cursor.getColumnIndex("group_name")));
            }
            if (!groupNameList.isEmpty()) {
                for (String groupname : groupNameList) {
                    // LIMIT 1 gives each group one item, so the matching loops below find at most
                    // that one entry per group name.
                    String sql2 = "select * from group_chat_record where uid = ? and group_name = ? order by saveTime desc LIMIT 1";
                    Cursor cursor2 = db.rawQuery(sql2, new String[] { uid, groupname });
                    try {
                        while (cursor2.moveToNext()) {
                            BoxinItem boxinItem = new BoxinItem();
                            boxinItem.date = cursor2.getString(cursor2.getColumnIndex("msgTime"));
                            String msgType = cursor2.getString(cursor2.getColumnIndex("msgType"));
                            String isComeMsg = cursor2.getString(cursor2.getColumnIndex("isComeMsg"));
                            if ("0".equals(msgType)) {
                                if ("0".equals(isComeMsg)) {
                                    boxinItem.lastMsg = cursor2.getString(cursor2.getColumnIndex("mineMsg"));
                                } else {
                                    boxinItem.lastMsg = cursor2.getString(cursor2.getColumnIndex("friendMsg"));
                                }
                            } else if ("1".equals(msgType)) {
                                boxinItem.lastMsg = "[语音]";
                            } else if ("2".equals(msgType)) {
                                boxinItem.lastMsg = "[图片]";
                            }

                            boxinItem.isGroupChat = true;
                            boxinItem.groupName = cursor2.getString(cursor2.getColumnIndex("group_name"));
                            list.add(boxinItem);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        cursor2.close();
                        cursor2 = null;
                    }

                    // Only counts above 0 are returned, so a group whose stored count is 0, or
                    // that has no group_info row, keeps the entry's default unread count.
                    String sql3 = "select * from group_info where uid = ? and group_name = ? and unreadMsgCount > 0";
                    Cursor cursor3 = db.rawQuery(sql3, new String[] { uid, groupname });
                    try {
                        while (cursor3.moveToNext()) {
                            String group_name = cursor3.getString(cursor3.getColumnIndex("group_name"));
                            // Scans the whole result list for the entry of this group; with one
                            // entry per group this sets exactly that one, at a cost that grows
                            // with the number of groups.
                            for (BoxinItem boxinItem : list) {
                                if (group_name.equals(boxinItem.groupName)) {
                                    boxinItem.groupUnReadMsgCount = cursor3
                                            .getInt(cursor3.getColumnIndex("unreadMsgCount"));
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        cursor3.close();
                        cursor3 = null;
                    }

                    // Copies lastChatTime from group_info; a group without a group_info row keeps
                    // the entry's default value.
                    String sql4 = "select * from group_info where uid = ? and group_name = ?";
                    Cursor cursor4 = db.rawQuery(sql4, new String[] { uid, groupname });
                    try {
                        while (cursor4.moveToNext()) {
                            String group_name = cursor4.getString(cursor4.getColumnIndex("group_name"));
                            for (BoxinItem boxinItem : list) {
                                if (group_name.equals(boxinItem.groupName)) {
                                    boxinItem.lastChatTime = cursor4.getString(cursor4.getColumnIndex("lastChatTime"));
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        cursor4.close();
                        cursor4 = null;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            cursor = null;
        }
        return list;
    }

    /**
     * 删除某人的聊天记录
     */
    public boolean deleteSomeoneAllChatRecord(SQLiteDatabase db, String uid, String fid) {
        try {
            db.beginTransaction();
            String sql = "delete from chat_record where uid = ? and friend_id = ?";
            db.execSQL(sql, new String[] { uid, fid });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public boolean deleteSomeoneAllGroupChatRecord(SQLiteDatabase db, String uid, String groupname) {
        try {
            db.beginTransaction();
            String sql = "delete from group_chat_record where uid = ? and group_name = ?";
            db.execSQL(sql, new String[] { uid, groupname });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * 获取指定聊天记录
     */
    public List<ChatMsgEntity> getChatMsgEntityListFromDB(SQLiteDatabase db, String uid, String fid, int start) {
        // Returns one page of up to 20 messages: the query yields the newest first and add(0, …)
        // reverses them so the page reads oldest to newest. start is the offset counted back from
        // the newest: 0 gives the latest 20, 20 the 20 before those.
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        // start is an int, so only a number can be concatenated into the SQL text.
        String sql = "select * from chat_record where uid = ? and friend_id = ? order by saveTime desc limit 20 offset "
                + start;
        try {
            Cursor cursor = db.rawQuery(sql, new String[] { uid, fid });
            try {
                while (cursor.moveToNext()) {
                    ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
                    chatMsgEntity.setTimeMillis(cursor.getString(cursor.getColumnIndex("voiceTime")));
                    chatMsgEntity.setDate(cursor.getString(cursor.getColumnIndex("msgTime")));
                    chatMsgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
                    chatMsgEntity.setNativePath(cursor.getString(cursor.getColumnIndex("nativePath")));
                    chatMsgEntity.setSendCompleted(true);
                    chatMsgEntity.setMsgId(cursor.getInt(cursor.getColumnIndex("id")));
                    chatMsgEntity.setMineOpenFireId(uid);
                    chatMsgEntity.setFid(fid);

                    String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));
                    // Rows whose text is empty are dropped with continue, so a page can hold fewer
                    // than 20 messages even though older ones remain; the offset still counts
                    // dropped rows, so advancing start by 20 moves past them too.
                    if ("0".equals(isComeMsg)) {
                        chatMsgEntity.setComMsg(false);
                        String msg = cursor.getString(cursor.getColumnIndex("mineMsg"));
                        if (StringUtil.isNullOrEmpty(msg)) {
                            continue;
                        }
                        chatMsgEntity.setText(msg);
                    } else {
                        chatMsgEntity.setComMsg(true);
                        String msg = cursor.getString(cursor.getColumnIndex("friendMsg"));
                        if (StringUtil.isNullOrEmpty(msg)) {
                            continue;
                        }
                        chatMsgEntity.setText(msg);
                    }
                    // Inserting at index 0 turns the newest-first cursor order into chronological
                    // order for display.
                    list.add(0, chatMsgEntity);
                    chatMsgEntity = null;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the whole group history for uid, oldest first, with no paging and without the
     * empty-text skip used for private chats. Errors are printed and the partial list returned.
     */
    public List<ChatMsgEntity> getGroupChatMsgEntityListFromDB(SQLiteDatabase db, String uid, String groupName) {
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        String sql = "select * from group_chat_record where uid = ? and group_name = ? order by saveTime asc";
        try {
            Cursor cursor = db.rawQuery(sql, new String[] { uid, groupName });
            try {
                while (cursor.moveToNext()) {
                    ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
                    chatMsgEntity.setTimeMillis(cursor.getString(cursor.getColumnIndex("voiceTime")));
                    String fid = cursor.getString(cursor.getColumnIndex("friend_id"));
                    // Each row triggers a further query and transaction in getHeadUrlById to fill
                    // the sender's avatar, so the cost grows with the number of messages.
                    String headUrl = getHeadUrlById(db, fid, uid);
                    chatMsgEntity.setMineOpenFireId(uid);
                    chatMsgEntity.setFid(fid);
                    chatMsgEntity.setHead_url(headUrl);
                    chatMsgEntity.setDate(cursor.getString(cursor.getColumnIndex("msgTime")));
                    chatMsgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
                    chatMsgEntity.setNativePath(cursor.getString(cursor.getColumnIndex("nativePath")));
                    chatMsgEntity.setSendCompleted(true);
                    chatMsgEntity.setMsgId(cursor.getInt(cursor.getColumnIndex("id")));

                    chatMsgEntity.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
                    chatMsgEntity.setDevStatus(cursor.getString(cursor.getColumnIndex("devStatus")));

                    String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));

                    // isComeMsg "0" marks the user's own message and takes mineMsg; any other
                    // value, null included, is treated as incoming and takes friendMsg.
                    if ("0".equals(isComeMsg)) {
                        chatMsgEntity.setComMsg(false);
                        chatMsgEntity.setText(cursor.getString(cursor.getColumnIndex("mineMsg")));
                    } else {
                        chatMsgEntity.setComMsg(true);
                        chatMsgEntity.setText(cursor.getString(cursor.getColumnIndex("friendMsg")));
                    }
                    list.add(chatMsgEntity);
                    chatMsgEntity = null;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // -------------------------------------------------------------------chat_record表方法end--------------------------------

    // -------------------------------------------------------------------friend_info表方法----------------------------------
    public void saveFriendInfo(SQLiteDatabase db, FriendInfo friendInfo, String openFireUid) {
        // Upsert keyed on friend_id plus uid; a null friendInfo does nothing. Errors are printed
        // and the transaction rolls back.
        if (null != friendInfo) {
            try {
                db.beginTransaction();
                String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { friendInfo.getFriendId(), openFireUid });
                try {
                    if (!cursor.moveToNext()) {
                        String sql = "insert into friend_info(friend_id,uid,nickname,jid,mood,imageUrl,isSended,unreadMsgCount,lastChatTime,group_name,bigType,devType) values(?,?,?,?,?,?,?,?,?,?,?,?)";
                        // A new row starts with isSended "0", unreadMsgCount 0 and lastChatTime
                        // now, which is what makes it show up in getBoxinFriendList; devStatus is
                        // not written.
                        Object[] bindArgs = { friendInfo.getFriendId(), openFireUid, friendInfo.getNickname(),
                                friendInfo.getJid(), friendInfo.getMood(), friendInfo.getImageUrl(), "0", 0,
                                System.currentTimeMillis() + "", friendInfo.getGroup_name(), friendInfo.getBigtype(),
                                friendInfo.getDevType() };
                        db.execSQL(sql, bindArgs);
                    } else {
                        // An update leaves isSended, unreadMsgCount, lastChatTime and devStatus
                        // untouched and rewrites the profile fields. bigtype reaches the bigType
                        // column because SQLite column names are case-insensitive.
                        String sql = "update friend_info SET nickname = ?,jid = ?,mood = ?,imageUrl = ?,group_name = ? ,bigtype = ?,devType = ? WHERE friend_id = ? and uid = ?";
                        Object[] bindArgs = { friendInfo.getNickname(), friendInfo.getJid(), friendInfo.getMood(),
                                friendInfo.getImageUrl(), friendInfo.getGroup_name(), friendInfo.getBigtype(),
                                friendInfo.getDevType(), friendInfo.getFriendId(), openFireUid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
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
     * Stores a device status for a friend, creating the row if needed; a null friendid makes the
     * call a no-op.
     */
    public void saveFriendInfo_devStatus(SQLiteDatabase db, String devStatus, String friendid, String openFireUid) {
        if (null != friendid) {
            try {
                db.beginTransaction();
                String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { friendid, openFireUid });
                try {
                    // The inserted row has only friend_id, uid and devStatus. With no jid,
                    // getFriendInfoList filters it out, and its NULL isSended keeps it out of
                    // getBoxinFriendList; saveFriendInfo later updates it in place instead of
                    // inserting a second row.
                    if (!cursor.moveToNext()) {
                        String sql = "insert into friend_info(friend_id,uid,devStatus) values(?,?,?)";
                        Object[] bindArgs = { friendid, openFireUid, devStatus };
                        db.execSQL(sql, bindArgs);
                    } else {
                        String sql = "update friend_info SET devStatus = ? WHERE friend_id = ? and uid = ?";
                        Object[] bindArgs = { devStatus, friendid, openFireUid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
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
     * Sets bigtype and devType on an existing friend row whose friend_id equals devID; with no
     * such row nothing is inserted, and a null devID makes the call a no-op.
     */
    public void updataFriendInfo(SQLiteDatabase db, String devID, String devtype, String bigtype, String openFireUid) {
        if (null != devID) {
            try {
                db.beginTransaction();
                String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { devID, openFireUid });
                try {
                    if (cursor.moveToNext()) {
                        String sql = "update friend_info SET bigtype = ?,devType = ? WHERE friend_id = ? and uid = ?";
                        Object[] bindArgs = { bigtype, devtype, devID, openFireUid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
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
     * Returns the user's friends for a list view; errors are printed and the partial list
     * returned.
     */
    public List<FriendInfo> getFriendInfoList(SQLiteDatabase db, String openFireUid, String friendtype) {
        List<FriendInfo> list = new ArrayList<FriendInfo>();
        try {
            String sql = "select * from friend_info where uid = ? ";
            // friendtype picks the filter: "person" keeps rows with NULL mood, "dev" rows with
            // mood '1101', and any other value every row of the uid.
            if ("person".equals(friendtype)) {
                sql = "select * from friend_info where uid = ? and mood is null";
            } else if ("dev".equals(friendtype)) {
                sql = "select * from friend_info where uid = ? and mood ='1101'"; // 获取设备好友
            }
            Cursor cursor = db.rawQuery(sql, new String[] { openFireUid });
            try {
                while (cursor.moveToNext()) {
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.friendId = cursor.getString(cursor.getColumnIndex("friend_id"));
                    friendInfo.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                    friendInfo.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                    friendInfo.lastChatTime = cursor.getString(cursor.getColumnIndex("lastChatTime"));
                    friendInfo.mood = cursor.getString(cursor.getColumnIndex("mood"));
                    friendInfo.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    friendInfo.unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                    friendInfo.bigType = cursor.getString(cursor.getColumnIndex("bigType"));
                    friendInfo.devType = cursor.getString(cursor.getColumnIndex("devType"));
                    friendInfo.devStatusID = cursor.getString(cursor.getColumnIndex("devStatus"));
                    String jid = cursor.getString(cursor.getColumnIndex("jid"));
                    friendInfo.name = friendInfo.friendId;
                    friendInfo.sortChar = "家人";
                    // A row is kept only if its friend id contains no "@" followed by
                    // XmppManager.conferenceDomain, the id does not start with ckrlvau_, and its
                    // jid is non-empty; name is set to the friend id and sortChar to a fixed label
                    // before this check.
                    if (!friendInfo.friendId.contains("@" + XmppManager.conferenceDomain)
                            && !friendInfo.name.startsWith("ckrlvau_") && !StringUtil.isNullOrEmpty(jid)) {
                        list.add(friendInfo);
                    }
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks only at rows with mood '1101'; returns null when none match, otherwise a new
     * FriendInfo for each row, so the last row wins, with name copied from the friend id and a
     * fixed sortChar.
     */
    public FriendInfo getFriendInfoById(SQLiteDatabase db, String openFireUid, String fid) {
        FriendInfo friendInfo = null;
        try {
            String sql = "select * from friend_info where uid = ? and friend_id = ? and mood ='1101'";
            Cursor cursor = db.rawQuery(sql, new String[] { openFireUid, fid });
            try {
                while (cursor.moveToNext()) {
                    friendInfo = new FriendInfo();
                    friendInfo.friendId = cursor.getString(cursor.getColumnIndex("friend_id"));
                    friendInfo.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                    friendInfo.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                    friendInfo.lastChatTime = cursor.getString(cursor.getColumnIndex("lastChatTime"));
                    friendInfo.mood = cursor.getString(cursor.getColumnIndex("mood"));
                    friendInfo.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    friendInfo.unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                    friendInfo.bigType = cursor.getString(cursor.getColumnIndex("bigType"));
                    friendInfo.devType = cursor.getString(cursor.getColumnIndex("devType"));
                    friendInfo.devStatusID = cursor.getString(cursor.getColumnIndex("devStatus"));
                    friendInfo.name = friendInfo.friendId;
                    friendInfo.sortChar = "人";
                    friendInfo.friendId.contains("@" + XmppManager.conferenceDomain);
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendInfo;
    }

    /**
     * Sets isSended to "1", which removes the friend from getBoxinFriendList; with no matching row
     * the UPDATE changes nothing.
     */
    public void updateFriendInfoSendState(SQLiteDatabase db, String uid, String fid) {
        try {
            db.beginTransaction();
            String sql = "update friend_info SET isSended = ? WHERE friend_id = ? and uid = ?";
            Object[] bindArgs = { "1", fid, uid };
            db.execSQL(sql, bindArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取未确认的通讯录对象
     */
    public List<FriendInfo> getBoxinFriendList(SQLiteDatabase db, String uid) {
        // Lists friend rows with isSended "0", the value saveFriendInfo writes on insert and
        // updateFriendInfoSendState replaces with "1". Errors are printed and the partial list is
        // returned.
        List<FriendInfo> list = new ArrayList<FriendInfo>();
        String sql = "select * from friend_info where uid = ? and isSended = ?";
        try {
            Cursor cursor = db.rawQuery(sql, new String[] { uid, "0" });
            try {
                while (cursor.moveToNext()) {
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                    friendInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                    friendInfo.setMood(cursor.getString(cursor.getColumnIndex("mood")));
                    friendInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    friendInfo.setLastChatTime(cursor.getString(cursor.getColumnIndex("lastChatTime")));
                    friendInfo.setUnreadMsgCount(cursor.getInt(cursor.getColumnIndex("unreadMsgCount")));
                    friendInfo.setBigtype(cursor.getString(cursor.getColumnIndex("bigType")));
                    friendInfo.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
                    friendInfo.setDevStatusID(cursor.getString(cursor.getColumnIndex("devStatus")));
                    list.add(friendInfo);
                    friendInfo = null;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes every friend_info row of uid; errors are printed and the transaction rolls back.
     */
    public void deleteFriendInfoTabdle(SQLiteDatabase db, String uid) {
        try {
            db.beginTransaction();
            String sql1 = "delete from friend_info where uid = ?";
            db.execSQL(sql1, new Object[] { uid });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes by mood only, across every uid. A friendtype other than "person" or "dev" deletes
     * nothing, yet the empty transaction still commits.
     */
    public void deleteFriendInfoTabdleByType(SQLiteDatabase db, String friendtype) {
        try {
            db.beginTransaction();
            if ("person".equals(friendtype)) {
                db.delete("friend_info", "mood is null", null);
            } else if ("dev".equals(friendtype)) {
                db.delete("friend_info", "mood = ?", new String[] { "1101" });
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes by the friendId field of the passed object plus uid; a null argument raises an
     * exception that is caught and printed.
     */
    public void deleteFriendInfo(SQLiteDatabase db, FriendInfo friendId, String uid) {
        try {
            db.beginTransaction();
            db.delete("friend_info", "friend_id = ? and uid = ?", new String[] { friendId.friendId, uid });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    // -------------------------------------------------------------------friend_info表方法end--------------------------------

    /**
     * 插入民族信息
     */

    public void insertNationRecord(SQLiteDatabase db, String nation_content) {
        // Stores the text only when the table is empty, so the first value saved stays and later
        // calls change nothing. There is no catch, so a failure propagates after rollback.
        try {
            db.beginTransaction();
            String sql1 = "select * from NATION";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into NATION(nation_content) values(?)";
                    Object[] bindArgs = { nation_content };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取民族信息
     */

    public String getNationStringRecode(SQLiteDatabase db) {
        // Returns column 0 of the first row, or null when the table is empty; failures propagate
        // after endTransaction.
        String nationStringn = null;
        try {
            db.beginTransaction();
            String sql1 = "select * from NATION";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (cursor.moveToNext()) {
                    nationStringn = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return nationStringn;

    }

    /**
     * Same insert-once rule as insertNationRecord: a value is stored only while the table has no
     * row.
     */
    public void insertOrganizationTypeRecord(SQLiteDatabase db, String resultString) {
        try {
            db.beginTransaction();
            String sql1 = "select * from OrganizationType";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into OrganizationType(organization_type) values(?)";
                    Object[] bindArgs = { resultString };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Same insert-once rule: the first saved value stays and later calls do nothing.
     */
    public void insertOrganizationMarketRecord(SQLiteDatabase db, String resultString) {
        try {
            db.beginTransaction();
            String sql1 = "select * from OrganizationMarket";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into OrganizationMarket(organization_market) values(?)";
                    Object[] bindArgs = { resultString };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Returns column 0 of the first row, or null when the table has none.
     */
    public String getOrganizationTypeRecode(SQLiteDatabase db) {
        String organizationType = null;
        try {
            db.beginTransaction();
            String sql1 = "select * from OrganizationType";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (cursor.moveToNext()) {
                    organizationType = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return organizationType;
    }

    /**
     * Returns column 0 of the first row, or null when the table has none.
     */
    public String getOrganizationMarketRecode(SQLiteDatabase db) {
        String organizationMarket = null;
        try {
            db.beginTransaction();
            String sql1 = "select * from OrganizationMarket";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (cursor.moveToNext()) {
                    organizationMarket = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return organizationMarket;

    }

    /**
     * Same insert-once rule as the other lookup tables: nothing is written once a row exists.
     */
    public void insertAreaRecord(SQLiteDatabase db, String resultString) {
        try {
            db.beginTransaction();
            String sql1 = "select * from AREA";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into AREA(area_content) values(?)";
                    Object[] bindArgs = { resultString };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * 获取地区信息
     */

    public String getAreaRecode(SQLiteDatabase db) {
        // Returns column 0 of the first row, or null when the table has none; failures propagate.
        String area = null;
        try {
            db.beginTransaction();
            String sql1 = "select * from AREA";
            Cursor cursor = db.rawQuery(sql1, null);
            try {
                if (cursor.moveToNext()) {
                    area = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return area;

    }

    /**
     * Sets, rather than adds to, the stored unread count and last chat time, and only for a friend
     * row that already exists; an empty uid or key makes the call a no-op. Example: passing 3
     * after a stored 5 leaves 3. Failures propagate after rollback.
     */
    public void updateFriendInfounReadMsgCount(SQLiteDatabase db, String uid, String key, Integer unReadMsgCount,
            String lastChatTime) {
        if (!StringUtil.isNullOrEmpty(uid) && !StringUtil.isNullOrEmpty(key)) {
            try {
                db.beginTransaction();
                String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { key, uid });
                try {
                    if (cursor.moveToNext()) {
                        String sql = "update friend_info SET unreadMsgCount = ?,lastChatTime = ? WHERE friend_id = ? and uid = ?";
                        Object[] bindArgs = { unReadMsgCount, lastChatTime, key, uid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }

    /**
     * Maps friend_id to unread count for rows of uid with a count above 0; an empty uid or a
     * failure gives an empty map, and a friend_id stored twice keeps the last row's count.
     */
    public Map<String, Integer> getFriendInfoUnReadMsgMap(SQLiteDatabase db, String uid) {
        Map<String, Integer> map = new HashMap<>();
        if (!StringUtil.isNullOrEmpty(uid)) {
            try {
                db.beginTransaction();
                String sql2 = "select * from friend_info where uid = ? and unreadMsgCount > 0";
                Cursor cursor = db.rawQuery(sql2, new String[] { uid });
                try {
                    while (cursor.moveToNext()) {
                        map.put(cursor.getString(cursor.getColumnIndex("friend_id")),
                                cursor.getInt(cursor.getColumnIndex("unreadMsgCount")));
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        return map;
    }

    /**
     * 清楚和某人的消息数量
     */
    public void clearFriendInfoUnReadMsgCount(SQLiteDatabase db, String openFireUid, String fid) {
        // The empty check returns inside the try before beginTransaction, so the finally block
        // checks inTransaction instead of always calling endTransaction, which throws when no
        // transaction was begun.
        Cursor cursor = null;
        try {
            // Both ids are needed; an empty one returns here and nothing is changed.
            if (StringUtil.isNullOrEmpty(openFireUid) || StringUtil.isNullOrEmpty(fid))
                return;
            db.beginTransaction();
            String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
            cursor = db.rawQuery(sql1, new String[] { fid, openFireUid });
            if (cursor.moveToNext()) {
                String sql = "update friend_info SET unreadMsgCount = 0 WHERE friend_id = ? and uid = ?";
                Object[] bindArgs = { fid, openFireUid };
                db.execSQL(sql, bindArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Ends the transaction only when one was begun; setTransactionSuccessful decides
            // whether the zeroed count is kept.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * 更新和某人最后一次聊天的时间
     */
    public void updateFriendInfoLastChatTime(SQLiteDatabase db, String openFireUid, @NonNull String fid) {
        // Stamps the current time in milliseconds, as text, on an existing friend row; with no row
        // nothing is inserted. fid is still null-checked despite the annotation.
        if (fid != null) {
            try {
                db.beginTransaction();
                String sql1 = "select * from friend_info where friend_id = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { fid, openFireUid });
                try {
                    if (cursor.moveToNext()) {
                        String sql = "update friend_info SET lastChatTime = ? WHERE friend_id = ? and uid = ?";
                        Object[] bindArgs = { String.valueOf(System.currentTimeMillis()), fid, openFireUid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 获取所有群聊的消息未读数量
     */
    public Map<String, Integer> getGroupInfoUnReadMsgMap(SQLiteDatabase db, String uid) {
        // Maps group_name to unread count for rows of uid with a count above 0. There is no catch,
        // so a failure propagates after endTransaction.
        Map<String, Integer> map = new HashMap<>();
        try {
            db.beginTransaction();
            String sql2 = "select * from group_info where uid = ? and unreadMsgCount > 0";
            Cursor cursor = db.rawQuery(sql2, new String[] { uid });
            try {
                while (cursor.moveToNext()) {
                    map.put(cursor.getString(cursor.getColumnIndex("group_name")),
                            cursor.getInt(cursor.getColumnIndex("unreadMsgCount")));
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return map;
    }

    /**
     * 更新某个群组的未读消息数量
     */
    public void updateGroupInfoUnReadMsgCount(SQLiteDatabase db, String uid, String groupNameKey, int unReadMsgCount,
            String lastChatTime) {
        // Upsert keyed on group_name plus uid: unlike the friend version, a missing row is created
        // here with the given count and time. The count replaces the stored one.
        try {
            db.beginTransaction();
            String sql1 = "select * from group_info where group_name = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { groupNameKey, uid });
            try {
                if (cursor.moveToNext()) {
                    String sql = "update group_info SET unreadMsgCount = ?,lastChatTime = ? WHERE group_name = ? and uid = ?";
                    Object[] bindArgs = { unReadMsgCount, lastChatTime, groupNameKey, uid };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "insert into group_info(group_name,uid,unreadMsgCount,lastChatTime) values(?,?,?,?)";
                    Object[] bindArgs = { groupNameKey, uid, unReadMsgCount, lastChatTime };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清除某个群聊的未读消息数量
     */
    public void clearGroupInfoUnReadMsgCount(SQLiteDatabase db, String openFireUid, String groupName) {
        // Zeroes the unread count of an existing group row; a null argument makes the call a no-op
        // and a missing row stays missing.
        if (openFireUid != null && groupName != null) {
            try {
                db.beginTransaction();
                String sql1 = "select * from group_info where group_name = ? and uid = ?";
                Cursor cursor = db.rawQuery(sql1, new String[] { groupName, openFireUid });
                try {
                    if (cursor.moveToNext()) {
                        String sql = "update group_info SET unreadMsgCount = 0 WHERE group_name = ? and uid = ?";
                        Object[] bindArgs = { groupName, openFireUid };
                        db.execSQL(sql, bindArgs);
                    }
                } finally {
                    cursor.close();
                    cursor = null;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }

    /**
     * 更新某个群组最后一次聊天的时间
     */
    public void updateGroupInfoLastChatTime(SQLiteDatabase db, String openFireUid, String groupName) {
        // Upsert: an existing row gets the current time, a missing one is created with unread
        // count 0 and the current time, so getGroupBoxinList can later read its lastChatTime.
        try {
            db.beginTransaction();
            String sql1 = "select * from group_info where group_name = ? and uid = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { groupName, openFireUid });
            try {
                if (cursor.moveToNext()) {
                    String sql = "update group_info SET lastChatTime = ? WHERE group_name = ? and uid = ?";
                    Object[] bindArgs = { String.valueOf(System.currentTimeMillis()), groupName, openFireUid };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "insert into group_info(group_name,uid,unreadMsgCount,lastChatTime) values(?,?,?,?)";
                    Object[] bindArgs = { groupName, openFireUid, 0, String.valueOf(System.currentTimeMillis()) };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
                cursor = null;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Boolean saveChatDeviceMode(SQLiteDatabase db, String m_id, String m_name, String t_ids) {

        // Upsert keyed on m_id plus m_name that replaces t_ids. Returns true once the transaction
        // is marked successful and false when any exception was caught, in which case nothing is
        // written.
        Boolean is = false;
        try {
            db.beginTransaction();
            String sql1 = "select * from mode_table where m_id = ? and m_name = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { m_id, m_name });
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into mode_table(m_id,m_name,t_ids) values(?,?,?)";
                    Object[] bindArgs = { m_id, m_name, t_ids };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "update mode_table SET t_ids = ? WHERE m_id = ? and m_name = ?";
                    Object[] bindArgs = { t_ids, m_id, m_name };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
            is = true;
        } catch (Exception e) {
            e.printStackTrace();
            is = false;
        } finally {
            db.endTransaction();
        }
        return is;

    }

    public Boolean saveChatDeviceTiming(SQLiteDatabase db, String t_id, String time, String typemode,
            String temperature, String windspeed, String winddirection, String sustain, String code, String devtype,
            String bigtype) {
        // Upsert keyed on t_id alone that rewrites every other column; returns true after a
        // successful write and false when an exception was caught and the change rolled back.
        Boolean is = false;
        try {
            db.beginTransaction();
            String sql1 = "select * from timing_table where t_id = ?";
            Cursor cursor = db.rawQuery(sql1, new String[] { t_id });
            try {
                if (!cursor.moveToNext()) {
                    String sql = "insert into timing_table(t_id ,time ,typemode ,temperature,windspeed,winddirection,sustain,code,devtype,bigtype) values(?,?,?,?,?,?,?,?,?,?)";
                    Object[] bindArgs = { t_id, time, typemode, temperature, windspeed, winddirection, sustain, code,
                            devtype, bigtype };
                    db.execSQL(sql, bindArgs);
                } else {
                    String sql = "update timing_table SET time = ?,typemode = ?,temperature = ?,windspeed = ?,winddirection = ?,sustain = ?,code = ?,devtype= ?,bigtype= ? WHERE  t_id = ?";
                    Object[] bindArgs = { time, typemode, temperature, windspeed, winddirection, sustain, code, devtype,
                            bigtype, t_id };
                    db.execSQL(sql, bindArgs);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
            is = true;
        } catch (Exception e) {
            e.printStackTrace();
            is = false;
        } finally {
            db.endTransaction();
        }
        return is;
    }

    public boolean deleteChatDeviceTiming(SQLiteDatabase db, String t_id) {
        try {
            db.beginTransaction();
            String sql = "delete from timing_table where t_id = ?";
            db.execSQL(sql, new String[] { t_id });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public List<TimingBean> getTimingList(SQLiteDatabase db, String t_id, String devtype) {
        List<TimingBean> list = new ArrayList<TimingBean>();
        // The literal "all" selects every timer of devtype; any other value is treated as a t_id,
        // and devtype is then ignored.
        if ("all".equals(t_id)) {
            String sql = "select * from timing_table where devtype =?";
            try {
                Cursor cursor = db.rawQuery(sql, new String[] { devtype });
                try {
                    while (cursor.moveToNext()) {
                        TimingBean timingbeen = new TimingBean();
                        timingbeen.setT_id(cursor.getString(cursor.getColumnIndex("t_id")));
                        timingbeen.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
                        timingbeen.setMode(cursor.getString(cursor.getColumnIndex("typemode")));
                        timingbeen.setTime1(cursor.getString(cursor.getColumnIndex("time")));
                        timingbeen.setTime2(cursor.getString(cursor.getColumnIndex("sustain")));
                        timingbeen.setWind_speed(cursor.getString(cursor.getColumnIndex("windspeed")));
                        timingbeen.setWind_direction(cursor.getString(cursor.getColumnIndex("winddirection")));
                        timingbeen.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        timingbeen.setDevtype(cursor.getString(cursor.getColumnIndex("devtype")));
                        timingbeen.setBigtype(cursor.getString(cursor.getColumnIndex("bigtype")));
                        list.add(timingbeen);
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Beans from this branch take their t_id from the argument and get no devtype or
            // bigtype, unlike those from the "all" branch.
            String sql = "select * from timing_table where t_id = ?";
            try {
                Cursor cursor = db.rawQuery(sql, new String[] { t_id });
                try {
                    while (cursor.moveToNext()) {
                        TimingBean timingbeen = new TimingBean();
                        timingbeen.setT_id(t_id);
                        timingbeen.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
                        timingbeen.setMode(cursor.getString(cursor.getColumnIndex("typemode")));
                        timingbeen.setTime1(cursor.getString(cursor.getColumnIndex("time")));
                        timingbeen.setTime2(cursor.getString(cursor.getColumnIndex("sustain")));
                        timingbeen.setWind_speed(cursor.getString(cursor.getColumnIndex("windspeed")));
                        timingbeen.setWind_direction(cursor.getString(cursor.getColumnIndex("winddirection")));
                        timingbeen.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        list.add(timingbeen);
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;

    }

    /**
     * Selects mode_table rows by m_id; every bean built gets m_id as its t_id. Errors are printed
     * and the partial list is returned.
     */
    public List<TimingBean> getModeList(SQLiteDatabase db, String m_id) {
        List<TimingBean> list = new ArrayList<TimingBean>();
        String sql = "select * from mode_table where m_id = ?";
        try {
            Cursor cursor = db.rawQuery(sql, new String[] { m_id });
            try {
                while (cursor.moveToNext()) {
                    TimingBean timingbeen = new TimingBean();
                    timingbeen.setT_id(m_id);
                    timingbeen.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
                    timingbeen.setMode(cursor.getString(cursor.getColumnIndex("typemode")));
                    timingbeen.setTime1(cursor.getString(cursor.getColumnIndex("time")));
                    timingbeen.setTime2(cursor.getString(cursor.getColumnIndex("sustain")));
                    timingbeen.setWind_speed(cursor.getString(cursor.getColumnIndex("windspeed")));
                    timingbeen.setWind_direction(cursor.getString(cursor.getColumnIndex("winddirection")));
                    timingbeen.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    list.add(timingbeen);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

}
