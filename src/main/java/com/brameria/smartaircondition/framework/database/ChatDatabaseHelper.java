/*
 * Stores the app's local chat data in SQLite: contacts, private and group messages, friend
 * requests, per-chat settings, timers, saved Wi-Fi passwords and the user's family devices. It
 * also builds the schema on install and migrates older files. One helper instance owns creation
 * and upgrade. The data methods take an SQLiteDatabase from the caller, and most of them are
 * static. Each write method wraps its statements in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failed step rolls back. Outside the two message tables no table has a key,
 * so save methods keep one row per owner and item by selecting first and then updating or
 * inserting.
 */
package com.brameria.smartaircondition.framework.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyInfoDevice$LastInst;
import cn.eldario.common.bean.FamilyPosition;
import cn.eldario.common.bean.GroupChatSettingShardPerfence;
import cn.eldario.common.bean.SingleChatSettingBean;
import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.bean.VerificationMessage;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;
import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.fence.FenceTable;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.newhome.db.SystemMsgTable;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton SQLiteOpenHelper for the file chakonger.db. The instance methods are synchronized on
 * this one object. The static methods lock nothing themselves and rely on the transaction calls on
 * the database they are given.
 */
public final class ChatDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes the framework call onUpgrade with the stored version. A new schema change
	 * therefore needs a guarded step in onUpgrade and the same columns in onCreate, because fresh
	 * installs run only onCreate.
	 */
	private static final int DATABASE_VERSION = 9;
	/**
	 * Created lazily by getInstance and kept in a static field, so once built it lasts as long as
	 * the process.
	 */
	private static ChatDatabaseHelper instance = null;

	/**
	 * Private, so instances come only from getInstance; the null factory argument selects the
	 * default cursor type.
	 */
	private ChatDatabaseHelper(Context context) {
		super(context, "chakonger.db", null, DATABASE_VERSION);
	}

	/**
	 * Synchronized, so two threads calling at once cannot both see null and build two helpers. The
	 * Context from the first call is the one kept; later calls ignore their argument and return
	 * the same object.
	 */
	public static synchronized ChatDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new ChatDatabaseHelper(context);

		return instance;
	}

	/**
	 * Runs only when the database file does not exist yet, and builds the full current schema in
	 * one pass, including every column that onUpgrade adds to older files. A new install therefore
	 * never runs the migration steps. Only chat_record and group_chat_record have a primary key;
	 * the other tables rely on select-then-update-or-insert in the save methods to avoid duplicate
	 * rows.
	 */
	@Override
	public final void onCreate(SQLiteDatabase database) {
		// One contact per logged-in uid; unreadMsgCount is the only INTEGER column, and
		// lastChatTime, like the rest, is stored as text.
		database
				.execSQL("create table if not exists friend_info(friend_id TEXT,uid TEXT,nickname TEXT,jid TEXT,mood TEXT,imageUrl TEXT,isSended TEXT,unreadMsgCount INTEGER,lastChatTime TEXT,group_name TEXT,bigType TEXT,devType TEXT"
						+ ",devStatus TEXT" + ")");
		// group_info keeps a per-owner unread count and last chat time for each group name, while
		// group_info2 holds group ids, jids and limits separately.
		database.execSQL(
				"create table if not exists group_info(group_name TEXT,uid TEXT,unreadMsgCount INTEGER," + "lastChatTime TEXT)");
		// The AUTOINCREMENT id is the message id returned by insertChatRecordFull and used by
		// deleteChatRecord. The four device_* columns carry device state attached to a message.
		database.execSQL(
				"create table if not exists chat_record(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,friend_id TEXT,msgType TEXT,"
						+ "msgTime TEXT,mineMsg TEXT,friendMsg TEXT,isComeMsg TEXT,nativePath TEXT,saveTime TEXT,voiceTime TEXT, "
						+ "device_status TEXT, device_big_type TEXT, device_dev_type TEXT, device_dev_icon TEXT)");
		// Mirrors chat_record with a group_name key, but its device columns are named devType and
		// devStatus instead of the device_* names used in chat_record.
		database.execSQL(
				"create table if not exists group_chat_record(id INTEGER PRIMARY KEY AUTOINCREMENT, group_name TEXT,uid TEXT,friend_id TEXT,msgType TEXT,"
						+ "msgTime TEXT,mineMsg TEXT,friendMsg TEXT,isComeMsg TEXT,nativePath TEXT,saveTime TEXT,voiceTime TEXT," + "devType TEXT,"
						+ "devStatus TEXT" + ")");
		database.execSQL("create table if not exists verification_message(uid TEXT,friend_id TEXT," + "jid TEXT,saveTime TEXT,isAgree TEXT)");
		database.execSQL(
				"create table if not exists search_friend(id TEXT,uid TEXT," + "name TEXT,image TEXT,distance TEXT,phone TEXT,organization TEXT,duty TEXT,"
						+ "isfriend TEXT" + ")");
		// saveWifiSetting looks rows up by ssid; the id column is not read by any method here.
		database.execSQL("create table if not exists wifi_setting(" + "id INTEGER PRIMARY KEY autoincrement," + "ssid TEXT,pwd TEXT"
				+ ")");
		// t_id is the logical key, kept unique by saveTiming's select-then-write; every value,
		// including temperature, is stored as text.
		database.execSQL("create table if not exists timing_table(" + "t_id TEXT ," + "time TEXT,typemode TEXT,temperature TEXT,"
				+ "windspeed TEXT,winddirection TEXT,sustain TEXT,code TEXT,devtype TEXT,bigtype TEXT" + ")");
		database.execSQL("create table if not exists mode_table(" + "m_id TEXT ," + "m_name TEXT,t_ids TEXT" + ")");
		// Both setting tables store every flag as TEXT; saveChatSetting and saveGroupChatSetting
		// keep one row per owner and chat through their lookups.
		database.execSQL("create table if not exists chatsetting_table(" + "uid TEXT," + "friend_id TEXT ," + "friend_name TEXT,"
				+ "iszhiding TEXT," + "ismiandarao TEXT," + "chatimages TEXT," + "backgroundimage TEXT" + ")");
		database.execSQL("create table if not exists groupchatsetting_table(" + "uid TEXT," + "gJid TEXT ," + "gname TEXT,"
				+ "giszhiding TEXT," + "gismiandarao TEXT," + "gchatimages TEXT," + "gbackgroundimage TEXT," + "gmynockname TEXT,"
				+ "gshownumbernickname TEXT," + "gsavetofriendlist TEXT," + "gmaxnumbers TEXT" + ")");
		// extend_field1 to extend_field3 hold a device's lat, lng and city, as the load methods
		// read them back. unite_device and unite_LastInst are the columns that files at version 7
		// or below gain in onUpgrade.
		database.execSQL("create table if not exists family_device_table(family_id TEXT, user_id TEXT, dev_id TEXT, dev_name TEXT" + ", big_type TEXT, dev_type TEXT, infra_name TEXT, brand TEXT, last_cmd TEXT, last_status TEXT"
								+ ", extend_field1 TEXT, extend_field2 TEXT, extend_field3 TEXT, unite_device TEXT, unite_LastInst TEXT)");
		database.execSQL("create table if not exists group_info2(group_id TEXT,group_jid TEXT,uid TEXT," + "group_nickname TEXT,group_maxnumber TEXT)");
		// The fence, system message and unite device tables take their SQL from their own classes,
		// so their columns are defined there rather than in this method.
		database.execSQL(FenceTable.createTableSql());

		// 消息中心表
		database.execSQL(SystemMsgTable.createTableSql());
		UniteDeviceDao.createTable(database);
	}

	/**
	 * Migration steps are cumulative: each guard is oldVersion <= n, so a file at an old version
	 * runs every later step in order. Upgrading from 6 to 9 runs the steps for 6, 7 and 8;
	 * upgrading from 8 runs only the last. Column additions are guarded by tableContains, so
	 * rerunning a step on a table that already has the column does not make ALTER TABLE fail on a
	 * duplicate name.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion <= 4){
			db.execSQL(FenceTable.createTableSql());
		}
        if(oldVersion <= 5){
            db.execSQL(SystemMsgTable.createTableSql());
        }

        // ALTER TABLE ADD appends the column at the end, and existing system_message rows read
        // NULL for type.
        if(oldVersion <= 6){
            if(!tableContains(db,"system_message","type")){
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "system_message",
                        "type"));
            }
        }

        if(oldVersion <= 7) {
            // Creates the unite device table before the check below, because the version 8 step
            // alters that table.
            UniteDeviceDao.createTable(db);
            // A single check on unite_device decides for all six new columns across
            // family_device_table and chat_record, so they are treated as arriving together.
            if(!tableContains(db,"family_device_table","unite_device")) {
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "family_device_table",
                        "unite_device"));
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "family_device_table",
                        "unite_LastInst"));

                // 新的字段，用来保存执行的设备状态
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "chat_record",
                        "device_status"));
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "chat_record",
                        "device_big_type"));
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "chat_record",
                        "device_dev_type"));
                db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                        "chat_record",
                        "device_dev_icon"));
            }
        }

        // dev_type_id goes into the table that UniteDeviceDao creates; the check keeps a rerun
        // from adding it a second time.
        if(oldVersion <= 8 && !tableContains(db, "unite_device", "dev_type_id")) {
            db.execSQL(String.format("ALTER TABLE %s ADD %s TEXT",
                    "unite_device",
                    "dev_type_id"));
        }
	}

    /**
     * Tells whether the stored CREATE statement for tableName mentions column. It reads
     * sqlite_master, whose row for each table holds that table's schema SQL, and matches the text
     * with LIKE '%column%'. That is a substring test, which SQLite runs ignoring ASCII case. A
     * caught exception is printed and counts as not found, so onUpgrade then goes on to try the
     * ALTER.
     */
    private static boolean tableContains(SQLiteDatabase database, String tableName,String column) {
        Cursor c = null;
        try {
            c = database.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + column + "%"});
            if(c!=null&& c.moveToFirst()){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on the early return true as well as on the
            // error path.
            if(c!=null&&!c.isClosed()){
                c.close();
            }
        }
        return false;
    }

	/**
	 * Upserts the friend request from fId to userId, keeping one row per pair; jid, saveTime and
	 * isAgree are replaced when the pair already exists. The lookup and the write share one
	 * transaction, so they commit or roll back together. A failure is printed and leaves the old
	 * row in place.
	 */
	public static void saveVerificationMessage(SQLiteDatabase database, String fId, String jid, String saveTime, String isAgree, String userId) {
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from verification_message where friend_id = ? and uid = ?", new String[] { fId, userId });
			try {
				if (!cursor.moveToNext()) {
					database.execSQL("insert into verification_message(uid,friend_id,jid,saveTime,isAgree) values(?,?,?,?,?)",
							new Object[] { userId, fId, jid, saveTime, isAgree });
				} else {
					database.execSQL("update verification_message SET jid = ?,saveTime = ?,isAgree = ? WHERE friend_id = ? and uid = ?",
							new Object[] { jid, saveTime, isAgree, fId, userId });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	// @formatter:off
	public final synchronized int insertChatRecord(SQLiteDatabase database, String nickname, String fId, String msgType, String msgTime, String mineMsg,
			String friendMsg, String isComeMsg, String nativePath, String saveTime, String devIcon) {
		// Text-only variant: device status, dev type and big type are stored as empty strings,
		// while devIcon still goes to device_dev_icon. The nickname argument is the owner uid,
		// since insertChatRecordFull writes it to the uid column.
		return insertChatRecordFull(database, nickname, fId, msgType, msgTime, mineMsg, friendMsg,
				isComeMsg, nativePath, saveTime, "", "", "", devIcon);
	}

	/**
	 * Inserts one private message and returns its row id, which equals the AUTOINCREMENT id
	 * because that column is the INTEGER PRIMARY KEY. SQLiteDatabase.insert reports a failed
	 * insert as -1, and returnValue stays 0 if an exception escapes it. Callers therefore get -1
	 * or 0 on failure and a positive id otherwise, narrowed from long to int. Synchronized on the
	 * helper, so inserts through this object run one at a time.
	 */
	public final synchronized int insertChatRecordFull(SQLiteDatabase database, String nickname, String fId, String msgType, String msgTime, String mineMsg,
													   String friendMsg, String isComeMsg, String nativePath, String saveTime,
													   String devStatus, String devType, String bigType, String devIcon) {

		// display the comming data
		if(TextUtil.isNotBlank(friendMsg)) {
			// Only incoming text is logged, and only when it is not blank.
			AppLog.info(String.format("chatRecord : %s", friendMsg));
		}

		int returnValue = 0;
		try {
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("uid", nickname);
			contentValues.put("friend_id", fId);
			contentValues.put("msgType", msgType);
			contentValues.put("msgTime", msgTime);
			contentValues.put("mineMsg", mineMsg);
			contentValues.put("friendMsg", friendMsg);
			contentValues.put("isComeMsg", isComeMsg);
			contentValues.put("nativePath", nativePath);
			contentValues.put("saveTime", saveTime);

			contentValues.put("device_status", devStatus);
			contentValues.put("device_big_type", bigType);
			contentValues.put("device_dev_type", devType);
			contentValues.put("device_dev_icon", devIcon);

			// The "uid" null-column hack only matters when the values are empty, which never
			// happens here because every column is put above.
			returnValue = (int) database.insert("chat_record", "uid", contentValues);
			database.setTransactionSuccessful();
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return returnValue;
	}
	// @formatter:on

	public final synchronized int insertGroupChatRecord(SQLiteDatabase database, String groupName, String userId, String friendId, String msgType,
			String msgTime, String mineMsg, String friendMsg, String isComeMsg, String nativePath, String saveTime, String voiceTime, String devType,
			String devStatus) {
		// The insert here goes through execSQL, which gives back no id, so the id is found
		// afterwards by asking SQLite for the last inserted row id; it stays 0 if that lookup fails.
		int msgId = 0;
		try {
			database.beginTransaction();
			// Every value is a bound argument, including the devType and devStatus that
			// loadGroupChatMessages reads back under the same names.
			database.execSQL("insert into group_chat_record(group_name,uid,friend_id,msgType,msgTime,mineMsg,friendMsg,isComeMsg,nativePath,saveTime,voiceTime,devType,devStatus) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { groupName, userId, friendId, msgType, msgTime, mineMsg, friendMsg, isComeMsg, nativePath, saveTime, voiceTime, devType,
							devStatus });
			// look up the id of the row just inserted
			try {
				// last_insert_rowid() is per connection, so it gives the row inserted just above
				// even when other rows hold the same values.
				Cursor cursor = database.rawQuery("select last_insert_rowid() as id", null);
				try {
					// last_insert_rowid() yields a single row, so the loop assigns msgId once.
					while (cursor.moveToNext()) {
						msgId = cursor.getInt(cursor.getColumnIndex("id"));
					}
				} finally {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only if the insert succeeded. An execSQL failure skips this line, and
			// because this method has no outer catch, the finally rolls back and the exception
			// reaches the caller. A failure in the id lookup alone is caught above, so the row
			// still commits with msgId left at 0.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return msgId;
	}

	/**
	 * Builds one inbox entry per group in which the user has messages. It first collects the
	 * distinct group_name values for this uid. For each group it reads the newest row, the
	 * positive unread count and then lastChatTime from group_info. Caught errors are printed and
	 * the entries built so far are returned, possibly with some fields unset.
	 */
	public static List<BoxinItem> loadBoxinItems(SQLiteDatabase database, String nickName) {
		List<BoxinItem> boxinItems = new ArrayList<BoxinItem>();
		// DISTINCT returns each group name once, so the loop below adds at most one entry per
		// group.
		Cursor groupNameCursor = database.rawQuery("select DISTINCT group_name from group_chat_record where uid = ?", new String[] { nickName });
		try {
			List<String> groupNames = new ArrayList<String>();
			while (groupNameCursor.moveToNext()) {
				String chatRecord = groupNameCursor.getString(groupNameCursor.getColumnIndex("group_name"));
				groupNames.add(chatRecord);
			}
			if (!groupNames.isEmpty()) {
				for (String singleGroupName : groupNames) {
					// saveTime is a TEXT column, so the descending order compares strings; LIMIT 1
					// keeps the row that sorts last, taken as the latest message.
					Cursor cursor = database.rawQuery("select * from group_chat_record where uid = ? and group_name = ? order by saveTime desc LIMIT 1", new String[] { nickName,
							singleGroupName });
					try {
						while (cursor.moveToNext()) {
							BoxinItem boxinItem = new BoxinItem();
							boxinItem.date = cursor.getString(cursor.getColumnIndex("msgTime"));
							String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
							String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));
							// msgType "0" shows the stored text: mineMsg when isComeMsg is "0",
							// and friendMsg for any other value, including null. "1" and "2" show
							// fixed labels, and any other type leaves lastMsg unset.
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
							boxinItem.isGroupChat = true;
							boxinItem.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
							boxinItems.add(boxinItem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
					// Only rows with a positive count match, so a group with no unread messages
					// keeps whatever count the new item started with. The inner loop walks every
					// item gathered so far and sets the count on each one whose groupName matches.
					Cursor cursor2 = database.rawQuery("select * from group_info where uid = ? and group_name = ? and unreadMsgCount > 0", new String[] { nickName,
							singleGroupName });
					try {
						while (cursor2.moveToNext()) {
							String friend_id = cursor2.getString(cursor2.getColumnIndex("group_name"));
							for (BoxinItem item : boxinItems) {
								if (friend_id.equals(item.groupName)) {
									item.groupUnReadMsgCount = cursor2.getInt(cursor2.getColumnIndex("unreadMsgCount"));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor2.close();
					}
					// A second pass over group_info, this time without the unread filter, copies
					// lastChatTime onto matching items; with no group_info row, lastChatTime stays
					// unset.
					Cursor cursor3 = database.rawQuery("select * from group_info where uid = ? and group_name = ?", new String[] { nickName, singleGroupName });
					try {
						while (cursor3.moveToNext()) {
							String friend_id = cursor3.getString(cursor3.getColumnIndex("group_name"));
							for (BoxinItem item : boxinItems) {
								if (friend_id.equals(item.groupName)) {
									item.lastChatTime = cursor3.getString(cursor3.getColumnIndex("lastChatTime"));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor3.close();
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			groupNameCursor.close();
		}
		return boxinItems;
	}

	/**
	 * Builds private-chat inbox entries, one per friend that has at least one chat_record row for
	 * this owner; friends with no messages get no entry. It writes back into the passed FriendInfo
	 * objects: unreadMsgCount from friend_info and lastInst from the device table. It then links
	 * each object to its entry. A null or empty list returns an empty result at once.
	 */
	public final List<BoxinItem> loadRecentChats(SQLiteDatabase database, List<FriendInfo> chatFriendList, String nickName) {
		List<BoxinItem> list = new ArrayList<BoxinItem>();
		if (chatFriendList == null || chatFriendList.isEmpty())
			return list;
		for (FriendInfo info : chatFriendList) {
			// With no matching friend_info row, unreadMsgCount keeps the value the object already
			// had; with several rows the last one read wins.
			Cursor countCursor = database.rawQuery("select unreadMsgCount from friend_info where friend_id = ? and uid = ?",
					new String[] { info.friendId, nickName });
			while (countCursor.moveToNext()) {
				info.unreadMsgCount = countCursor.getInt(countCursor.getColumnIndex("unreadMsgCount"));
			}
			countCursor.close();
			// Index 0 is last_cmd, null when the friend id matches no dev_id in
			// family_device_table.
			info.lastInst = loadDeviceCmdAndName(database, info.friendId)[0];
			try {
				// Uses the same newest-by-text saveTime rule as the group inbox; an error in this
				// block is printed and the loop moves on to the next friend.
				Cursor cursor = database.rawQuery("select * from chat_record where friend_id = ? and uid = ? order by saveTime desc LIMIT 1",
						new String[] { info.getFriendId(), nickName });
				try {
					while (cursor.moveToNext()) {
						BoxinItem boxinItem = new BoxinItem();
						boxinItem.date = cursor.getString(cursor.getColumnIndex("msgTime"));
						String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
						String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));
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
						// lastChatTime comes from the FriendInfo as passed in, not from the
						// friend_info row.
						boxinItem.lastChatTime = info.getLastChatTime();
						boxinItem.friendInfo = info;
						list.add(boxinItem);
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
	 * Looks up a device by dev_id across all users and returns a two-element array: [0] last_cmd
	 * and [1] dev_name. Both stay null when nothing matches or the query fails, and with several
	 * matching rows the last one read wins.
	 */
	public final synchronized String[] loadDeviceCmdAndName(SQLiteDatabase database, String devId) {
		String[] cmdAndName = new String[2];
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from family_device_table where dev_id = ?", new String[] { devId });
			while (cursor.moveToNext()) {
				cmdAndName[0] = cursor.getString(cursor.getColumnIndex("last_cmd"));
				cmdAndName[1] = cursor.getString(cursor.getColumnIndex("dev_name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cmdAndName;
	}

	/**
	 * Returns the contact with this friendId under any owner uid, or null when there is none or
	 * the query fails. The object is created once, and each later row overwrites its fields, so
	 * with several owners the last row read wins.
	 */
	public static FriendInfo loadFriendInfo(SQLiteDatabase database, String friendId) {
		FriendInfo info = null;
		try {
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ?", new String[] { friendId });
			try {
				while (cursor.moveToNext()) {
					if (null == info) {
						info = new FriendInfo();
					}
					info.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
					info.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
					info.setMood(cursor.getString(cursor.getColumnIndex("mood")));
					info.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
					info.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Like loadFriendInfo but limited to one owner; null when there is no such pair.
	 */
	public static FriendInfo loadFriendByIds(SQLiteDatabase database, String friendId, String userId) {
		FriendInfo info = null;
		try {
			// Each matching row overwrites the same object, so duplicate rows for the pair leave
			// the values of the last one read.
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?",
					new String[] { friendId, userId });
			try {
				while (cursor.moveToNext()) {
					if (null == info) {
						info = new FriendInfo();
					}
					info.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
					info.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
					info.setMood(cursor.getString(cursor.getColumnIndex("mood")));
					info.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
					info.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 此方法是获取所有好友未读消息，查询所有UnreadMsgCount>0的好友
	 */
	public static Map<String, Integer> loadFriendUnreadCounts(SQLiteDatabase database, String userId) {
		Map<String, Integer> nicknameSizeMap = new HashMap<String, Integer>();
		// A blank userId returns the empty map without querying. Keys are friend_id values, and a
		// friend with several rows keeps the count of the last one read.
		if (TextUtil.isBlank(userId))
			return nicknameSizeMap;
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from friend_info where uid = ? and unreadMsgCount > 0", new String[] { userId });
			try {
				while (cursor.moveToNext()) {
					nicknameSizeMap.put(cursor.getString(cursor.getColumnIndex("friend_id")), cursor.getInt(cursor.getColumnIndex("unreadMsgCount")));
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return nicknameSizeMap;
	}

	/**
	 * 此方法是获取所有群组未读消息，查询所有UnreadMsgCount>0
	 */
	public static Map<String, Integer> loadGroupUnreadCounts(SQLiteDatabase database, String userId) {
		Map<String, Integer> groupNameSizeMap = new HashMap<String, Integer>();
		try {
			// There is no catch here: a failed query ends the transaction in the finally and the
			// exception reaches the caller, whereas the friend variant prints it and returns the
			// map it has.
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from group_info where uid = ? and unreadMsgCount > 0", new String[] { userId });
			try {
				while (cursor.moveToNext()) {
					groupNameSizeMap.put(cursor.getString(cursor.getColumnIndex("group_name")), cursor.getInt(cursor.getColumnIndex("unreadMsgCount")));
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return groupNameSizeMap;
	}

	/**
	 * Stamps lastChatTime with the current time in milliseconds, as a string, but only when the
	 * contact row already exists; a missing row is not created. Null ids return at once. Query or
	 * update errors are not caught and reach the caller after the rollback.
	 */
	public static void updateFriendLastChatTime(SQLiteDatabase database, String userId, String friendId) {
		if (friendId == null || userId == null) {
			return;
		}
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] { friendId, userId });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update friend_info SET lastChatTime = ? WHERE friend_id = ? and uid = ?",
							new Object[] { String.valueOf(System.currentTimeMillis()), friendId, userId });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Resets the group's unread count to 0 when its group_info row exists; null ids or a missing
	 * row change nothing. Exceptions reach the caller.
	 */
	public static void clearGroupUnread(SQLiteDatabase database, String userId, String groupName) {
		if (userId == null || groupName == null) {
			return;
		}
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from group_info where group_name = ? and uid = ?", new String[] { groupName, userId });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update group_info SET unreadMsgCount = 0 WHERE group_name = ? and uid = ?", new Object[] { groupName, userId });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Upserts the group's lastChatTime to now, and a newly inserted row starts with an unread
	 * count of 0. Unlike updateFriendLastChatTime, this creates the row when it is missing.
	 */
	public static void updateGroupLastChatTime(SQLiteDatabase database, String userId, String groupName) {
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from group_info where group_name = ? and uid = ?", new String[] { groupName, userId });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update group_info SET lastChatTime = ? WHERE group_name = ? and uid = ?",
							new Object[] { String.valueOf(System.currentTimeMillis()), groupName, userId });
				} else {
					database.execSQL("insert into group_info(group_name,uid,unreadMsgCount,lastChatTime) values(?,?,?,?)",
							new Object[] { groupName, userId, 0, String.valueOf(System.currentTimeMillis()) });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Sets the contact's unreadMsgCount to 0 when its row exists. Blank ids leave through the
	 * early return before any transaction starts.
	 */
	public static void clearFriendUnread(SQLiteDatabase database, String userId, String friendId) {
		Cursor cursor = null;
		try {
			if (TextUtil.isBlank(userId) || TextUtil.isBlank(friendId)) {
				return;
			}
			database.beginTransaction();
			cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] { friendId, userId });
			if (cursor.moveToNext()) {
				database.execSQL("update friend_info SET unreadMsgCount = 0 WHERE friend_id = ? and uid = ?", new Object[] { friendId, userId });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The check is needed because the blank-id return above runs this finally without
			// beginTransaction having been called, and endTransaction with no open transaction
			// throws.
			if (database.inTransaction()) {
				database.endTransaction();
			}
		}
	}

	/**
	 * Overwrites unreadMsgCount and lastChatTime on an existing contact with the caller's values;
	 * blank ids or a missing row do nothing. A null count is bound as SQL NULL, which
	 * Cursor.getInt later reads as 0.
	 */
	public static void updateFriendUnread(SQLiteDatabase database, String nickname, String friendId, Integer unreadMsgCount, String lastChatTime) {
		if (TextUtil.isBlank(nickname) || TextUtil.isBlank(friendId))
			return;
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] { friendId, nickname });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update friend_info SET unreadMsgCount = ?,lastChatTime = ? WHERE friend_id = ? and uid = ?", new Object[] { unreadMsgCount,
							lastChatTime, friendId, nickname });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns the contact's imageUrl for this owner. It gives an empty string when there is no row
	 * or the query fails, and null when the row holds NULL. The read runs in a transaction that is
	 * committed without writing anything.
	 */
	public static String loadFriendImageUrl(SQLiteDatabase database, String friendId, String userId) {
		Cursor cursor = null;
		String imageUrl = "";
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from friend_info where uid = ? and friend_id = ?", new String[] { userId, friendId });
			while (cursor.moveToNext()) {
				imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return imageUrl;
	}

	/**
	 * Loads a page of up to 20 private messages for the pair. offset counts rows back from the
	 * newest: 0 gives the 20 latest, 20 the 20 before those, and so on. The page is returned
	 * oldest first. Rows whose chosen text is blank are dropped, so a page can hold fewer than 20
	 * entries while still using up 20 rows of offset.
	 */
	public static List<ChatMsgEntity> loadChatRecords(SQLiteDatabase database, String userId, String friendId, int offset) {
		List<ChatMsgEntity> chatMsgEntitys = new ArrayList<ChatMsgEntity>();
		// offset is appended to the SQL as an int, while the two ids go in as bound parameters.
		String sql = "select * from chat_record where uid = ? and friend_id = ? order by saveTime desc limit 20 offset " + offset;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { userId, friendId });
			while (cursor.moveToNext()) {
				ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
				chatMsgEntity.setTimeMillis(cursor.getString(cursor.getColumnIndex("voiceTime")));
				chatMsgEntity.setDate(cursor.getString(cursor.getColumnIndex("msgTime")));
				chatMsgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
				chatMsgEntity.setNativePath(cursor.getString(cursor.getColumnIndex("nativePath")));
				chatMsgEntity.setSendCompleted(true);
				// This is the AUTOINCREMENT key, the value deleteChatRecord expects in order to
				// remove this one message.
				chatMsgEntity.setMsgId(cursor.getInt(cursor.getColumnIndex("id")));
				chatMsgEntity.setMineOpenFireId(userId);
				chatMsgEntity.setFid(friendId);
				chatMsgEntity.setDevStatus(cursor.getString(cursor.getColumnIndex("device_status")));
				chatMsgEntity.setDevType(cursor.getString(cursor.getColumnIndex("device_dev_type")));
				chatMsgEntity.setBigType(cursor.getString(cursor.getColumnIndex("device_big_type")));
				// device_dev_icon is read into the devTypeID field, the column where
				// insertChatRecordFull stored devIcon.
				chatMsgEntity.setDevTypeID(cursor.getString(cursor.getColumnIndex("device_dev_icon")));
				// "0" selects mineMsg and marks the message as the owner's; any other value
				// selects friendMsg. The continue skips the add, so a row of any msgType whose
				// chosen text is blank is left out.
				if ("0".equals(cursor.getString(cursor.getColumnIndex("isComeMsg")))) {
					chatMsgEntity.setComMsg(false);
					String text = cursor.getString(cursor.getColumnIndex("mineMsg"));
					if (TextUtil.isBlank(text)) {
						continue;
					}
					chatMsgEntity.setText(text);
				} else {
					chatMsgEntity.setComMsg(true);
					String text = cursor.getString(cursor.getColumnIndex("friendMsg"));
					if (TextUtil.isBlank(text)) {
						continue;
					}
					chatMsgEntity.setText(text);
				}
				// rows come newest first; insert at the front so the list is oldest first
				chatMsgEntitys.add(0, chatMsgEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return chatMsgEntitys;
	}

	/**
	 * Loads every message of one group for this owner in ascending text order of saveTime, with no
	 * paging. For each row it also looks up the sender's avatar through loadFriendImageUrl, keyed
	 * by the row's friend_id and this owner, so n messages cost n extra queries. Unlike
	 * loadChatRecords, rows with blank text are kept.
	 */
	public static List<ChatMsgEntity> loadGroupChatMessages(SQLiteDatabase database, String userId, String groupName) {
		List<ChatMsgEntity> chatMsgEntitys = new ArrayList<ChatMsgEntity>();
		try {
			Cursor cursor = database.rawQuery("select * from group_chat_record where uid = ? and group_name = ? order by saveTime asc", new String[] {
					userId, groupName });
			try {
				while (cursor.moveToNext()) {
					ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
					chatMsgEntity.setTimeMillis(cursor.getString(cursor.getColumnIndex("voiceTime")));
					String friend_id = cursor.getString(cursor.getColumnIndex("friend_id"));
					// Runs a nested query while this cursor is still open; a sender with no
					// friend_info row under this owner gets an empty head_url.
					String head_url = loadFriendImageUrl(database, friend_id, userId);
					chatMsgEntity.setMineOpenFireId(userId);
					chatMsgEntity.setFid(friend_id);
					chatMsgEntity.setHead_url(head_url);
					chatMsgEntity.setDate(cursor.getString(cursor.getColumnIndex("msgTime")));
					chatMsgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
					chatMsgEntity.setNativePath(cursor.getString(cursor.getColumnIndex("nativePath")));
					chatMsgEntity.setSendCompleted(true);
					chatMsgEntity.setMsgId(cursor.getInt(cursor.getColumnIndex("id")));
					chatMsgEntity.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
					chatMsgEntity.setDevStatus(cursor.getString(cursor.getColumnIndex("devStatus")));
					if ("0".equals(cursor.getString(cursor.getColumnIndex("isComeMsg")))) {
						chatMsgEntity.setComMsg(false);
						chatMsgEntity.setText(cursor.getString(cursor.getColumnIndex("mineMsg")));
					} else {
						chatMsgEntity.setComMsg(true);
						chatMsgEntity.setText(cursor.getString(cursor.getColumnIndex("friendMsg")));
					}
					chatMsgEntitys.add(chatMsgEntity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chatMsgEntitys;
	}

	/**
	 * Returns null for a null or empty id. Otherwise it returns a settings object whose fields are
	 * set only when a row exists for the group and owner, and only the first matching row is read.
	 */
	public static GroupChatSettingShardPerfence loadGroupChatSetting(SQLiteDatabase database, String gJid, String userId) {
		if (null == gJid || null == userId || "".equals(gJid) || "".equals(userId)) {
			return null;
		}

		database.beginTransaction();
		GroupChatSettingShardPerfence settingShardPerfence = new GroupChatSettingShardPerfence();
		Cursor cursor = database.rawQuery("select * from groupchatsetting_table WHERE gJid = ?and uid = ?", new String[] { gJid, userId });
		try {
			if (cursor.moveToNext()) {
				settingShardPerfence.setG_nickname(cursor.getString(cursor.getColumnIndex("gname")));
				settingShardPerfence.setGbackgroundimage(cursor.getString(cursor.getColumnIndex("gbackgroundimage")));
				settingShardPerfence.setGchatimages(cursor.getString(cursor.getColumnIndex("gchatimages")));
				settingShardPerfence.setGismiandarao(cursor.getString(cursor.getColumnIndex("gismiandarao")));
				settingShardPerfence.setGiszhiding(cursor.getString(cursor.getColumnIndex("giszhiding")));
				settingShardPerfence.setGmaxnumbers(cursor.getString(cursor.getColumnIndex("gmaxnumbers")));
				settingShardPerfence.setGmynockname(cursor.getString(cursor.getColumnIndex("gmynockname")));
				settingShardPerfence.setGsavetofriendlist(cursor.getString(cursor.getColumnIndex("gsavetofriendlist")));
				settingShardPerfence.setGshownumbernickname(cursor.getString(cursor.getColumnIndex("gshownumbernickname")));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.endTransaction();
		}
		return settingShardPerfence;
	}

	/**
	 * Removes every contact saved under this owner uid; errors are printed and rolled back.
	 */
	public static void deleteFriendsByUid(SQLiteDatabase database, String uid) {
		try {
			database.beginTransaction();
			database.execSQL("delete from friend_info where uid = ?", new Object[] { uid });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * friendInfo is dereferenced inside the try, so a null one ends in the catch with nothing
	 * deleted.
	 */
	public static void deleteFriend(SQLiteDatabase database, FriendInfo friendInfo, String nickName) {
		try {
			database.beginTransaction();
			database.delete("friend_info", "friend_id = ? and uid = ?", new String[] { friendInfo.friendId, nickName });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns false only for an SQLException; any other exception still ends the transaction but
	 * propagates. A pair with no rows counts as success and returns true.
	 */
	public static boolean deleteVerificationMessage(SQLiteDatabase database, String friendId, String userId) {
		try {
			database.beginTransaction();
			database.delete("verification_message", "friend_id = ? and uid = ?", new String[] { friendId, userId });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes the entire private history between the owner and fId. The boxed result is true or
	 * false, never null.
	 */
	public static Boolean deleteChatRecords(SQLiteDatabase database, String nickName, String fId) {
		try {
			database.beginTransaction();
			database.execSQL("delete from chat_record where uid = ? and friend_id = ?", new String[] { nickName, fId });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes all messages of one group for the owner, returning true even when no row matched and
	 * false on an SQLException.
	 */
	public static boolean deleteGroupChatRecords(SQLiteDatabase database, String userId, String groupName) {
		try {
			database.beginTransaction();
			database.execSQL("delete from group_chat_record where uid = ? and group_name = ?", new String[] { userId, groupName });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes a single message by the id from chat_record, as given by insertChatRecordFull or
	 * loadChatRecords.
	 */
	public static boolean deleteChatRecord(SQLiteDatabase database, int msgId) {
		// The id is bound as an Integer to match the INTEGER primary key; an unknown id deletes
		// nothing and still returns true.
		try {
			database.beginTransaction();
			database.execSQL("delete from chat_record where id = ?", new Integer[] { msgId });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes one group message by the id that insertGroupChatRecord returns and
	 * loadGroupChatMessages stores as msgId; an unknown id still returns true.
	 */
	public static boolean deleteGroupChatRecord(SQLiteDatabase database, int msgId) {
		try {
			database.beginTransaction();
			database.execSQL("delete from group_chat_record where id = ?", new Integer[] { msgId });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Maps each family_device_table row of this user to a FamilyInfoDevice. Each result gets a
	 * fresh LastInst holding last_cmd, and a FamilyPosition filled from the three extend fields.
	 * The unite_device columns are not read. Errors are printed and the devices read so far are
	 * returned.
	 */
	public static ArrayList<FamilyInfoDevice> loadFamilyDevices(SQLiteDatabase database, String userId) {
		ArrayList<FamilyInfoDevice> list = new ArrayList<FamilyInfoDevice>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from family_device_table where user_id = ? ", new String[] { userId });
			while (cursor.moveToNext()) {
				FamilyInfoDevice singleInfo = new FamilyInfoDevice();
				singleInfo.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
				singleInfo.brand = cursor.getString(cursor.getColumnIndex("brand"));
				singleInfo.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
				singleInfo.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
				singleInfo.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
				singleInfo.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
				singleInfo.lastInst = new FamilyInfoDevice$LastInst();
				singleInfo.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                singleInfo.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
				singleInfo.position = new FamilyPosition();
				// These are the columns where saveFamilyDevices writes position.lat, position.lng
				// and position.city.
				singleInfo.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
				singleInfo.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
				singleInfo.position.city = cursor.getString(cursor.getColumnIndex("extend_field3"));
				list.add(singleInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Uses the same mapping as loadFamilyDevices, limited to rows with the given big_type.
	 */
	public static ArrayList<FamilyInfoDevice> loadFamilyDevicesByBigType(SQLiteDatabase database, String userId, String bigType) {
		ArrayList<FamilyInfoDevice> list = new ArrayList<FamilyInfoDevice>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from family_device_table where user_id = ? and big_type = ? ", new String[] { userId, bigType });
			while (cursor.moveToNext()) {
				FamilyInfoDevice singleInfo = new FamilyInfoDevice();
				singleInfo.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
				singleInfo.brand = cursor.getString(cursor.getColumnIndex("brand"));
				singleInfo.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
				singleInfo.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
				singleInfo.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
				singleInfo.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
				singleInfo.lastInst = new FamilyInfoDevice$LastInst();
				singleInfo.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                singleInfo.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
				singleInfo.position = new FamilyPosition();
				singleInfo.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
				singleInfo.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
				singleInfo.position.city = cursor.getString(cursor.getColumnIndex("extend_field3"));
				list.add(singleInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns the user's device with this dev id, or null when there is none or the query fails;
	 * with duplicate rows the last one read wins.
	 */
	public static FamilyInfoDevice loadFamilyDevice(SQLiteDatabase database, String userId, String devId) {
		Cursor cursor = null;
		FamilyInfoDevice singleInfo = null;
		try {
			cursor = database.rawQuery("select * from family_device_table where user_id = ? and dev_id = ?", new String[] { userId, devId });
			while (cursor.moveToNext()) {
				FamilyInfoDevice device = new FamilyInfoDevice();
				device.bigType = cursor.getString(cursor.getColumnIndex("big_type"));
				device.brand = cursor.getString(cursor.getColumnIndex("brand"));
				device.devID = cursor.getString(cursor.getColumnIndex("dev_id"));
				device.devName = cursor.getString(cursor.getColumnIndex("dev_name"));
				device.devType = cursor.getString(cursor.getColumnIndex("dev_type"));
				device.infraName = cursor.getString(cursor.getColumnIndex("infra_name"));
				device.lastInst = new FamilyInfoDevice$LastInst();
				device.lastInst.inst = cursor.getString(cursor.getColumnIndex("last_cmd"));
                device.DevStatus = cursor.getString(cursor.getColumnIndex("last_status"));
				device.position = new FamilyPosition();
				device.position.lat = cursor.getString(cursor.getColumnIndex("extend_field1"));
				device.position.lng = cursor.getString(cursor.getColumnIndex("extend_field2"));
				singleInfo = device;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return singleInfo;
	}

	/**
	 * Returns extend_field3, where saveFamilyDevices stores position.city, for a dev id under any
	 * user. It gives an empty string when nothing matches and null when the column is NULL.
	 */
	public static String loadDeviceCity(SQLiteDatabase database, String devId) {
		Cursor cursor = null;
		String city = "";
		try {
			cursor = database.rawQuery("select * from family_device_table where dev_id = ?", new String[] { devId });
			while (cursor.moveToNext()) {
				city = cursor.getString(cursor.getColumnIndex("extend_field3"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return city;
	}

	/**
	 * t_id selects one of two modes. The literal "all" returns every timer with the given devtype
	 * and also reads devtype and bigtype back. Any other value returns rows with that t_id; the
	 * devtype argument is then ignored, and the devtype and bigtype fields are left unset.
	 */
	public static List<TimingBean> loadTimings(SQLiteDatabase database, String t_id, String devtype) {
		List<TimingBean> list = new ArrayList<TimingBean>();
		if ("all".equals(t_id)) {
			try {
				Cursor cursor = database.rawQuery("select * from timing_table where devtype =?", new String[] { devtype });
				try {
					while (cursor.moveToNext()) {
						TimingBean timingBean = new TimingBean();
						timingBean.setT_id(cursor.getString(cursor.getColumnIndex("t_id")));
						timingBean.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
						timingBean.setMode(cursor.getString(cursor.getColumnIndex("typemode")));
						timingBean.setTime1(cursor.getString(cursor.getColumnIndex("time")));
						timingBean.setTime2(cursor.getString(cursor.getColumnIndex("sustain")));
						timingBean.setWind_speed(cursor.getString(cursor.getColumnIndex("windspeed")));
						timingBean.setWind_direction(cursor.getString(cursor.getColumnIndex("winddirection")));
						timingBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
						timingBean.setDevtype(cursor.getString(cursor.getColumnIndex("devtype")));
						timingBean.setBigtype(cursor.getString(cursor.getColumnIndex("bigtype")));
						list.add(timingBean);
					}
				} finally {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// saveTiming keeps t_id unique, so for data written through it this branch yields
				// at most one entry.
				Cursor cursor = database.rawQuery("select * from timing_table where t_id = ?", new String[] { t_id });
				try {
					while (cursor.moveToNext()) {
						TimingBean timingBean = new TimingBean();
						timingBean.setT_id(t_id);
						timingBean.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
						timingBean.setMode(cursor.getString(cursor.getColumnIndex("typemode")));
						timingBean.setTime1(cursor.getString(cursor.getColumnIndex("time")));
						timingBean.setTime2(cursor.getString(cursor.getColumnIndex("sustain")));
						timingBean.setWind_speed(cursor.getString(cursor.getColumnIndex("windspeed")));
						timingBean.setWind_direction(cursor.getString(cursor.getColumnIndex("winddirection")));
						timingBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
						list.add(timingBean);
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
	 * Drops every cached device row of the user; saveFamilyDevices runs the same delete itself
	 * before inserting.
	 */
	public static void deleteFamilyDevices(SQLiteDatabase database, String userId) {
		try {
			database.beginTransaction();
			database.execSQL("delete from family_device_table where user_id=?", new String[] { userId });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	public static void saveFamilyDevices(SQLiteDatabase database, String familyId, String userId, List<FamilyInfoDevice> list) {
		try {
			// Replaces the user's cached device list as a whole. The delete and all the inserts
			// share one transaction, so if any insert throws, the rollback also undoes the delete
			// and the previous rows remain. A null list fails the same way.
			database.beginTransaction();
			// 在保存家庭设备之前删除本地表中存在的数据
			database.execSQL("delete from family_device_table where user_id=?", new String[] { userId });
			for (int i = 0; i < list.size(); i++) {
				FamilyInfoDevice singleInfo = list.get(i);
				// Mutates the caller's objects: when actionID is "0" or "2", inst is overwritten
				// with actionID before it is stored as last_cmd.
				if (singleInfo.lastInst != null && ("0".equals(singleInfo.lastInst.actionID) || "2".equals(singleInfo.lastInst.actionID))) {
					singleInfo.lastInst.inst = singleInfo.lastInst.actionID;
				}
				// Applies defaults: a blank devType is stored as a fixed text label, a null
				// lastInst gives an empty last_cmd, and a null position gives empty strings for
				// all three extend fields. unite_LastInst is always written as an empty string,
				// and every row gets the same familyId.
				database.execSQL("insert into family_device_table(family_id,user_id,dev_id,dev_name,big_type,dev_type,infra_name,brand,"
						+ "last_cmd,last_status, extend_field1, extend_field2, extend_field3, unite_device, unite_LastInst) " + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { familyId, userId, singleInfo.devID, singleInfo.devName, singleInfo.bigType,
								TextUtil.isBlank(singleInfo.devType) ? "空调" : singleInfo.devType, singleInfo.infraName, singleInfo.brand,
								singleInfo.lastInst == null ? "" : singleInfo.lastInst.inst,
								singleInfo.DevStatus, singleInfo.position == null ? "" : singleInfo.position.lat,
								singleInfo.position == null ? "" : singleInfo.position.lng, singleInfo.position == null ? "" : singleInfo.position.city,
								singleInfo.getUniteDevices(), "" });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates big type, dev type, brand, last command and status on an existing device row; a
	 * missing row means no change. When the row exists, lastInst is dereferenced, so a null
	 * lastInst ends in the catch and a rollback.
	 */
	public static void updateFamilyDevice(SQLiteDatabase database, String userId, FamilyInfoDevice singleInfo) {
		Cursor cursor = null;
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from family_device_table where user_id = ? and dev_id = ?", new String[] { userId, singleInfo.devID });
			if (cursor.moveToNext()) {
				database.execSQL("update family_device_table SET big_type = ?,dev_type = ?,brand = ?,last_cmd = ?,last_status = ? WHERE user_id = ? and dev_id = ?",
						new Object[] { singleInfo.bigType, singleInfo.devType, singleInfo.brand, singleInfo.lastInst.inst,
                                singleInfo.DevStatus, userId, singleInfo.devID });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns the stored isAgree for the request: "-1" when there is no row or the query fails,
	 * and null when the row holds NULL.
	 */
	public static String loadVerificationAgree(SQLiteDatabase database, String fId, String nickName) {
		String isAgree = "-1";
		try {
            Cursor cursor = database.rawQuery("select * from verification_message where friend_id = ? and uid = ?", new String[] { fId, nickName });
			try {
				isAgree = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("isAgree")) : "-1";
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAgree;
	}

	/**
	 * Lists the owner's contacts filtered by type. "person" keeps rows whose mood is NULL, "dev"
	 * keeps rows whose mood equals '1101', and any other value keeps all rows. Each entry then has
	 * to pass a Java-side check before it is added. Every entry gets the same fixed sortChar
	 * label.
	 */
	public static List<FriendInfo> loadFriendList(SQLiteDatabase database, String nickname, String type) {
		List<FriendInfo> list = new ArrayList<FriendInfo>();
		try {
			String sql = "select * from friend_info where uid = ? ";
			if ("person".equals(type)) {
				sql = "select * from friend_info where uid = ? and mood is null";
			} else if ("dev".equals(type)) {
				sql = "select * from friend_info where uid = ? and mood ='1101'";
			}
			Cursor cursor = database.rawQuery(sql, new String[] { nickname });
			try {
				FriendInfo friendInfo = null;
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

					String jid = cursor.getString(cursor.getColumnIndex("jid"));
					// name is a copy of friendId, not the stored nickname.
					friendInfo.name = friendInfo.friendId;
					friendInfo.sortChar = "家人";
					// Skips ids containing "@" followed by XmppManager.conferenceDomain, names
					// starting with "ckrlvau_", and rows with a blank jid. A null friendId throws
					// here; the outer catch prints it and the entries added so far are returned.
					if (!friendInfo.friendId.contains("@" + XmppManager.conferenceDomain) && !friendInfo.name.startsWith("ckrlvau_") && !TextUtil.isBlank(jid)) {
						list.add(friendInfo);
					}
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the contact with mood '1101' for this owner and id, or null when there is none;
	 * duplicate rows leave the values of the last one read. Fields map as in loadFriendList, with
	 * a different fixed sortChar label and no Java-side check.
	 */
	public static FriendInfo loadDeviceInfo(SQLiteDatabase database, String userId, String friendId) {
		FriendInfo friendInfo = null;
		try {
			Cursor cursor = database.rawQuery("select * from friend_info where uid = ? and friend_id = ? and mood ='1101'", new String[] { userId, friendId });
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendInfo;
	}

	/**
	 * Sets isSended to "1" without an existence check; a missing contact just means no row is
	 * updated.
	 */
	public static void markFriendSended(SQLiteDatabase database, String userId, String friendId) {
		try {
			database.beginTransaction();
			database.execSQL("update friend_info SET isSended = ? WHERE friend_id = ? and uid = ?", new Object[] { "1", friendId, userId });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Upserts a contact's devStatus. When no row exists it inserts one with only friend_id, uid
	 * and devStatus, leaving nickname, jid, unreadMsgCount and the other columns NULL. A null
	 * friend_id returns at once.
	 */
	public static void updateFriendDevStatus(SQLiteDatabase database, String devStatus, String friend_id, String nickName) {
		if (friend_id == null) {
			return;
		}
		Cursor cursor = null;
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] { friend_id, nickName });
			if (!cursor.moveToNext()) {
				database.execSQL("insert into friend_info(friend_id,uid,devStatus) values(?,?,?)", new Object[] { friend_id, nickName, devStatus });

			} else {
				database.execSQL("update friend_info SET devStatus = ? WHERE friend_id = ? and uid = ?", new Object[] { devStatus, friend_id, nickName });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Writes last_cmd directly; zero matching rows is not an error, and nothing is inserted.
	 */
	public static void updateFamilyDeviceCmd(SQLiteDatabase database, String cmd, String userId, String devId) {
		try {
			database.beginTransaction();
			database.execSQL("update family_device_table SET last_cmd = ? WHERE user_id = ? and dev_id = ?", new Object[] { cmd, userId, devId });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * A blank status is ignored, so a stored last_status is never overwritten by a blank one.
	 * Otherwise the status is written only when the device row exists.
	 */
	public static void updateFamilyDeviceStatus(SQLiteDatabase database, String userId, String devId, String status) {
		if (TextUtil.isBlank(status)) {
			return;
		}
		Cursor cursor = null;
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from family_device_table where user_id = ? and dev_id = ?", new String[] { userId, devId });
			if (cursor.moveToNext()) {
				database.execSQL("update family_device_table SET last_status = ? WHERE user_id = ? and dev_id = ?", new Object[] { status, userId, devId });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns all friend requests stored for the owner, in the order SQLite yields them; errors
	 * are printed and the partial list is returned.
	 */
	public static List<VerificationMessage> loadVerificationMessages(SQLiteDatabase database, String userId) {
		List<VerificationMessage> verificationMessages = new ArrayList<VerificationMessage>();
		try {
			Cursor cursor = database.rawQuery("select * from verification_message where uid = ?", new String[] { userId });
			try {
				while (cursor.moveToNext()) {
					VerificationMessage verificationMessage = new VerificationMessage();
					verificationMessage.friend_id = cursor.getString(cursor.getColumnIndex("friend_id"));
					verificationMessage.jid = cursor.getString(cursor.getColumnIndex("jid"));
					verificationMessage.isAgree = cursor.getString(cursor.getColumnIndex("isAgree"));
					verificationMessage.saveTime = cursor.getString(cursor.getColumnIndex("saveTime"));
					verificationMessages.add(verificationMessage);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verificationMessages;
	}

	/**
	 * Follows the same contract as loadGroupChatSetting for a private chat: null for a null or
	 * empty id, and otherwise an object whose fields are set only when a row exists.
	 */
	public static SingleChatSettingBean loadChatSetting(SQLiteDatabase database, String friend_id, String uid) {
		if (null == friend_id || null == uid || "".equals(friend_id) || "".equals(uid)) {
			return null;
		}

		database.beginTransaction();
		SingleChatSettingBean singleChatSettingBean = new SingleChatSettingBean();
		Cursor cursor = database.rawQuery("select * from chatsetting_table WHERE friend_id = ?and uid = ?", new String[] { friend_id, uid });
		try {
			if (cursor.moveToNext()) {
				singleChatSettingBean.setFriend_id(cursor.getString(cursor.getColumnIndex("friend_id")));
				singleChatSettingBean.setF_name(cursor.getString(cursor.getColumnIndex("friend_name")));
				singleChatSettingBean.setIszhiding(cursor.getString(cursor.getColumnIndex("iszhiding")));
				singleChatSettingBean.setIsmiandarao(cursor.getString(cursor.getColumnIndex("ismiandarao")));
				singleChatSettingBean.setBackgroundimage(cursor.getString(cursor.getColumnIndex("backgroundimage")));
				singleChatSettingBean.setChatimages(cursor.getString(cursor.getColumnIndex("chatimages")));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.endTransaction();
		}
		return singleChatSettingBean;
	}

	/**
	 * Upserts a timer keyed by t_id. It returns true once the transaction is marked successful,
	 * and false on any caught exception, in which case the rollback leaves the table unchanged.
	 */
	public static Boolean saveTiming(SQLiteDatabase database, String t_id, String time, String typemode, String temperature, String windspeed,
			String winddirection, String sustain, String code, String devtype, String bigtype) {
		Boolean flag = false;
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from timing_table where t_id = ?", new String[] { t_id });
			try {
				if (!cursor.moveToNext()) {
					database.execSQL("insert into timing_table(t_id ,time ,typemode ,temperature,windspeed,winddirection,sustain,code,devtype,bigtype)" + " values(?,?,?,?,?,?,?,?,?,?)",
							new Object[] { t_id, time, typemode, temperature, windspeed, winddirection, sustain, code, devtype, bigtype });
				} else {
					database.execSQL("update timing_table SET time = ?,typemode = ?,temperature = ?,windspeed = ?,winddirection = ?,sustain"
							+ " = ?,code = ?,devtype= ?,bigtype= ? WHERE  t_id = ?", new Object[] { time, typemode, temperature, windspeed, winddirection,
							sustain, code, devtype, bigtype, t_id });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			database.endTransaction();
		}
		return flag;
	}

	/**
	 * Upserts group_info for the owner with the given unread count and time. The time is stored as
	 * passed, whereas updateGroupLastChatTime takes it from the clock. Exceptions are not caught.
	 */
	public static void saveGroupInfo(SQLiteDatabase database, String nickName, String groupName, int unreadCount, String nowTime) {
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from group_info where group_name = ? and uid = ?", new String[] { groupName, nickName });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update group_info SET unreadMsgCount = ?,lastChatTime = ? WHERE group_name = ? and uid = ?",
							new Object[] { unreadCount, nowTime, groupName, nickName });
				} else {
					database.execSQL("insert into group_info(group_name,uid,unreadMsgCount,lastChatTime) values(?,?,?,?)", new Object[] { groupName, nickName,
							unreadCount, nowTime });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates both type columns of an existing contact: typename goes to bigType and type goes to
	 * devType. SQLite column names ignore case, so "bigtype" here addresses the bigType column. A
	 * missing row means no change.
	 */
	public static void updateFriendType(SQLiteDatabase database, String friend_id, String type, String typename, String nickName) {
		if (friend_id == null) {
			return;
		}
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] { friend_id, nickName });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update friend_info SET bigtype = ?,devType = ? WHERE friend_id = ? and uid = ?", new Object[] { typename, type, friend_id,
							nickName });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Upserts a contact for the owner. A new row starts with isSended "0", unreadMsgCount 0 and
	 * lastChatTime now. An existing row keeps those three values and has its profile and type
	 * fields overwritten.
	 */
	public static void saveFriendInfo(SQLiteDatabase database, FriendInfo friendInfo, String nickName) {
		if (friendInfo == null) {
			return;
		}
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from friend_info where friend_id = ? and uid = ?",
					new String[] { friendInfo.getFriendId(), nickName });
			try {
				if (!cursor.moveToNext()) {
					database.execSQL("insert into friend_info(friend_id,uid,nickname,jid,mood,imageUrl,isSended,unreadMsgCount,lastChatTime,group_name,bigType,devType) values(?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { friendInfo.getFriendId(), nickName, friendInfo.getNickname(), friendInfo.getJid(), friendInfo.getMood(),
									friendInfo.getImageUrl(), "0", 0, System.currentTimeMillis() + "", friendInfo.getGroup_name(), friendInfo.getBigtype(),
									friendInfo.getDevType() });
				} else {
					database.execSQL("update friend_info SET nickname = ?,jid = ?,mood = ?,imageUrl = ?,group_name = ? ,bigtype = ?,devType = ? WHERE friend_id = ? and uid = ?",
							new Object[] { friendInfo.getNickname(), friendInfo.getJid(), friendInfo.getMood(), friendInfo.getImageUrl(),
									friendInfo.getGroup_name(), friendInfo.getBigtype(), friendInfo.getDevType(), friendInfo.getFriendId(), nickName });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Upserts group_info2 keyed by group_id and uid, where group_id receives the groupName
	 * argument and g_Jid goes to group_jid. Exceptions reach the caller after the rollback.
	 */
	public static void saveGroupInfo2(SQLiteDatabase database, String g_Jid, String groupName, String nickName, String m_groupname, String maxnumber) {
		try {
			database.beginTransaction();
			Cursor cursor = database.rawQuery("select * from group_info2 where group_id = ? and uid = ?", new String[] { groupName, nickName });
			try {
				if (cursor.moveToNext()) {
					database.execSQL("update group_info2 SET group_nickname = ?,group_jid = ?,group_maxnumber = ? WHERE group_id = ? and uid = ?",
							new Object[] { m_groupname, g_Jid, maxnumber, groupName, nickName });
				} else {
					database.execSQL("insert into group_info2(group_id,group_jid,uid,group_nickname,group_maxnumber) values(?,?,?,?,?)",
							new Object[] { groupName, g_Jid, nickName, m_groupname, maxnumber });
				}
			} finally {
				cursor.close();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Always returns a CKRgroups object; when no row matches or the query fails, its fields stay
	 * unset.
	 */
	public static CKRgroups loadGroupInfo(SQLiteDatabase database, String uid, String group_id) {
		CKRgroups ckRgroups = new CKRgroups();
		try {
			Cursor cursor = database.rawQuery("select * from group_info2 where uid = ?and group_id = ? " + "", new String[] { uid, group_id });
			try {
				if (cursor.moveToNext()) {
					ckRgroups.setGroupId(cursor.getString(cursor.getColumnIndex("group_jid")));
					ckRgroups.setOwnerJid(cursor.getString(cursor.getColumnIndex("group_nickname")));
					ckRgroups.setNickname(cursor.getString(cursor.getColumnIndex("group_maxnumber")));
					ckRgroups.setGroupName(cursor.getString(cursor.getColumnIndex("group_id")));
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ckRgroups;
	}

	/**
	 * Upserts the password for an SSID: a new SSID gets a row and a known one has its pwd
	 * replaced, so saving through here keeps one row per SSID.
	 */
	public static void saveWifiSetting(SQLiteDatabase database, String ssid, String pwd) {
		Cursor cursor = null;
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from wifi_setting where ssid = ?", new String[] { ssid });
			if (!cursor.moveToNext()) {
				database.execSQL("insert into wifi_setting(ssid,pwd) values(?,?)", new Object[] { ssid, pwd });

			} else {
				database.execSQL("update wifi_setting SET pwd = ? WHERE ssid = ?", new Object[] { pwd, ssid });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	/**
	 * Returns the saved password for the SSID, or an empty string when none is stored.
	 */
	public static String loadWifiPassword(SQLiteDatabase database, String ssid) {
		database.beginTransaction();
		Cursor cursor = database.rawQuery("select * from wifi_setting WHERE ssid = ?", new String[] { ssid });
		String pwd = "";
		try {
			pwd = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("pwd")) : "";
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.endTransaction();
		}
		return pwd;
	}

	/**
	 * Removes the timer and returns false only on an SQLException; an unknown t_id still returns
	 * true.
	 */
	public static boolean deleteTiming(SQLiteDatabase database, String t_id) {
		try {
			database.beginTransaction();
			database.execSQL("delete from timing_table where t_id = ?", new String[] { t_id });
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Upserts the private-chat settings row for the owner and friend. When the row exists, the
	 * friend name and every setting column are replaced by the given values.
	 */
	public static void saveChatSetting(SQLiteDatabase database, String friend_id, String uid, String mT_Name, String iszhiding, String ismiandarao, String chatimages,
			String backgroundimage) {
		Cursor cursor = null;
		try {
			database.beginTransaction();
			cursor = database.rawQuery("select * from chatsetting_table where uid = ?and friend_id = ?", new String[] { uid, friend_id });
			if (!cursor.moveToNext()) {
				database.execSQL(
						"insert into chatsetting_table(uid ,friend_id  ,friend_name ,iszhiding ,ismiandarao ,chatimages ,backgroundimage) values(?,?,?,?,?,?,?)",
						new Object[] { uid, friend_id, mT_Name, iszhiding, ismiandarao, chatimages, backgroundimage });

			} else {
				database.execSQL(
						"update chatsetting_table SET friend_name = ?,iszhiding = ?,ismiandarao = ?,chatimages = ?,backgroundimage = ? WHERE friend_id = ? and uid = ?",
						new Object[] { mT_Name, iszhiding, ismiandarao, chatimages, backgroundimage, friend_id, uid });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	/**
	 * The group counterpart of saveChatSetting, keyed by uid and gJid. An existing row has its
	 * name and every setting column replaced; a new one is inserted with all eleven values.
	 */
	public static void saveGroupChatSetting(SQLiteDatabase database, String g_Jid, String uid, String groupname, String iszhiding, String ismiandarao,
			String issavetofriendlist, String isshownumbernickname, String g_chatimages, String g_backgroundimage, String maxnumber, String mynickname) {
		database.beginTransaction();
		Cursor cursor = database.rawQuery("select * from groupchatsetting_table where uid = ?and gJid = ?", new String[] { uid, g_Jid });
		try {
			if (!cursor.moveToNext()) {
				database.execSQL(
						"insert into groupchatsetting_table(uid ,gJid  ,gname ,giszhiding ,gismiandarao ,gchatimages ,gbackgroundimage,gsavetofriendlist,gshownumbernickname,gmaxnumbers,gmynockname) values(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { uid, g_Jid, groupname, iszhiding, ismiandarao, g_chatimages, g_backgroundimage, issavetofriendlist, isshownumbernickname,
								maxnumber, mynickname });
			} else {
				database.execSQL(
						"update groupchatsetting_table SET gname = ?,giszhiding = ?,gismiandarao = ?,gchatimages = ?,gbackgroundimage = ? ,gsavetofriendlist= ?,gshownumbernickname= ?,gmaxnumbers= ?,gmynockname= ? WHERE gJid = ? and uid = ?",
						new Object[] { groupname, iszhiding, ismiandarao, g_chatimages, g_backgroundimage, issavetofriendlist, isshownumbernickname, maxnumber,
								mynickname, g_Jid, uid });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.endTransaction();
		}
	}

}
