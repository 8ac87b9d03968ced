/*
 * SQLite access for chat history (chat_record) and chat partners (friend_info), both scoped by the
 * current user's uid and a friend_id. Writes run inside transactions, and reads catch failures and
 * return whatever was collected so far. In chat_record, isComeMsg "0" marks a message the user
 * sent and any other value a received one, msgType "0" is text, and saveTime orders the history.
 * Callers such as the message receiver save the friend first and then insert the record, and list
 * screens read friends and then each friend's newest record.
 */
package com.brameria.smartaircondition.wx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.ChatMsgEntity;
import com.brameria.smartaircondition.util.StringUtil;

import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

public final class ChatRecordDao {

	/**
	 * Obtained from ChatDbHelper.getInstance, so every DAO built with the same context works
	 * through that helper.
	 */
	private ChatDbHelper helper = null;

	public ChatRecordDao(Context context) {
		helper = ChatDbHelper.getInstance(context);
	}

	/**
	 * 插入一条聊天记录
	 * 
	 * @param uid
	 * @param friendId
	 * @param msgType
	 * @param msgTime
	 * @param mineMsg
	 * @param friendMsg
	 * @param isComeMsg
	 * @param nativePath
	 * @param saveTime
	 */
	public synchronized int insertChatRecord(String uid, String friendId, String msgType, String msgTime, String mineMsg,
			String friendMsg, String isComeMsg, String nativePath, String saveTime, String voiceTime) {
		// Stays 0 when the read-back query finds no matching row or fails.
		int result = 0;

		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.beginTransaction();
			db.execSQL(
					"insert into chat_record(uid,friend_id,msgType,msgTime,mineMsg,friendMsg,isComeMsg,nativePath,saveTime,voiceTime) values(?,?,?,?,?,?,?,?,?,?)",
					new Object[] { uid, friendId, msgType, msgTime, mineMsg, friendMsg, isComeMsg, nativePath, saveTime,
							voiceTime });
			Cursor cursor = null;
			try {
				// Reads the new row back by matching every inserted column except voiceTime to get
				// its generated id; if identical rows already exist, the loop keeps the last id
				// returned.
				cursor = db.rawQuery(
						"select * from chat_record where uid = ? and friend_id = ? and msgType = ? and msgTime = ? and mineMsg = ? and friendMsg = ? and isComeMsg = ? and nativePath = ? and saveTime = ?",
						new String[] { uid, friendId, msgType, msgTime, mineMsg, friendMsg, isComeMsg, nativePath, saveTime });
				while (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex("id"));
				}
			} catch (Exception e) {
				// A failed read-back is swallowed, so the insert still commits and the method
				// returns 0.
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
			// If execSQL throws, this line is skipped and endTransaction rolls the insert back
			// while the exception reaches the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return result;
	}

	/**
	 * 取好友列表
	 * 
	 * @param uid
	 * @return
	 */
	public List<FriendInfo> getFriendList(String uid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<FriendInfo> friendList = new ArrayList<FriendInfo>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from friend_info where uid = ? ", new String[] { uid });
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
				// name copies friendId and sortChar gets a fixed value for every row.
				friendInfo.name = friendInfo.friendId;
				friendInfo.sortChar = "\u4eba";
				// Group-chat rows, whose friend_id contains "@" plus the conference domain, are
				// left out. A null friend_id throws here, and the outer catch ends the loop and
				// returns the friends read so far.
				if(friendInfo.friendId.contains("@"+XmppManager.conferenceDomain)){
					continue;
				}
				friendList.add(friendInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return friendList;
	}

	/**
	 * 取聊天记录
	 * 
	 * @param uid
	 * @param friend_id
	 * @return
	 */
	public List<ChatMsgEntity> loadMessages(String uid, String friend_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<ChatMsgEntity> chatMessages = new ArrayList<ChatMsgEntity>();
		Cursor cursor = null;
		try {
			// saveTime is compared as text, which matches numeric order only while the millis
			// strings have equal length.
			cursor = db.rawQuery("select * from chat_record where uid = ? and friend_id = ? order by saveTime asc",
					new String[] { uid, friend_id });
			while (cursor.moveToNext()) {
				ChatMsgEntity chatMsg = new ChatMsgEntity();
				// The voiceTime column is exposed as the message's timeMillis.
				String timeMillis = cursor.getString(cursor.getColumnIndex("voiceTime"));
				chatMsg.setTimeMillis(timeMillis);
				String msgTime = cursor.getString(cursor.getColumnIndex("msgTime"));
				chatMsg.setDate(msgTime);
				String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
				chatMsg.setMsgType(msgType);
				String nativePath = cursor.getString(cursor.getColumnIndex("nativePath"));
				chatMsg.setNativePath(nativePath);
				chatMsg.setSendCompleted(true);
				chatMsg.setMsgId(cursor.getInt(cursor.getColumnIndex("id")));
				chatMsg.setMineOpenFireId(uid);
				chatMsg.setFid(friend_id);
				// Only "0" counts as sent by the user; any other value, including null, is treated
				// as received.
				if ("0".equals(cursor.getString(cursor.getColumnIndex("isComeMsg")))) {
					// 我发出的消息
					chatMsg.setComMsg(false);
					String mineMsg = cursor.getString(cursor.getColumnIndex("mineMsg"));
					// A row with blank text for its direction is dropped whatever its msgType, so
					// records saved with empty text never reach the chat view.
					if (StringUtil.isBlank(mineMsg)) {
						continue;
					}
					chatMsg.setText(mineMsg);
				} else {
					// 收到的消息
					chatMsg.setComMsg(true);
					String friendMsg = cursor.getString(cursor.getColumnIndex("friendMsg"));
					if (StringUtil.isBlank(friendMsg)) {
						continue;
					}
					chatMsg.setText(friendMsg);
				}
				chatMessages.add(chatMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return chatMessages;
	}
	
	/**
	 * 取最近聊天记录
	 * 
	 * @param friendList
	 * @param uid
	 * @return
	 */
	public List<BoxinItem> getLastMessages(List<FriendInfo> friendList,String uid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<BoxinItem> boxinItems = new ArrayList<BoxinItem>();
		// One query runs per friend, so N friends cost N queries.
		for (FriendInfo friendInfo : friendList) {
			Cursor cursor = null;
			try {
				// Newest record first, limited to one row, so the loop body runs at most once per
				// friend.
				cursor = db.rawQuery("select * from chat_record where friend_id = ? and uid = ? order by saveTime desc LIMIT 1",
						new String[] { friendInfo.getFriendId(),uid });
				while (cursor.moveToNext()) {
					BoxinItem boxinItem = new BoxinItem();
					String msgTime = cursor.getString(cursor.getColumnIndex("msgTime"));
					boxinItem.date = msgTime;
					String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
					String isComeMsg = cursor.getString(cursor.getColumnIndex("isComeMsg"));
					// Text previews come from the column that matches the direction, types "1" and
					// "2" get fixed labels, and any other type leaves lastMsg unset.
					if ("0".equals(msgType)) {
						if("0".equals(isComeMsg)){
							boxinItem.lastMsg = cursor.getString(cursor.getColumnIndex("mineMsg"));	
						}else{
							boxinItem.lastMsg = cursor.getString(cursor.getColumnIndex("friendMsg"));
						}
					} else if ("1".equals(msgType)) {
						boxinItem.lastMsg = "[\u8bed\u97f3]";
					} else if ("2".equals(msgType)) {
						boxinItem.lastMsg = "[\u56fe\u7247]";
					}
					// The time shown for the chat comes from the friend row, while date comes from
					// the record's msgTime.
					boxinItem.lastChatTime = friendInfo.getLastChatTime();
					boxinItem.friendInfo = friendInfo;
					boxinItems.add(boxinItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		
		return boxinItems;
	}

	/**
	 * 保存好友信息
	 * 
	 * @param friendInfo
	 * @param uid
	 */
	public void saveFriend(FriendInfo friendInfo, String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			Cursor cursor = db.rawQuery("select * from friend_info where friend_id = ? and uid = ?",
					new String[] { friendInfo.getFriendId(), uid });
			try {
				// An existing friend is updated in place, and that update leaves lastChatTime,
				// unreadMsgCount and isSended untouched. A new friend is inserted with isSended
				// "0", unreadMsgCount 0 and the current millis as lastChatTime, ignoring any
				// lastChatTime set on friendInfo.
				if (cursor.moveToNext()) {
					db.execSQL(
							"update friend_info SET nickname = ?,jid = ?,mood = ?,imageUrl = ?,group_name = ? ,bigtype = ?,devType = ? WHERE friend_id = ? and uid = ?",
							new Object[] { friendInfo.getNickname(), friendInfo.getJid(), friendInfo.getMood(),
									friendInfo.getImageUrl(), friendInfo.getGroup_name(), friendInfo.getBigtype(),
									friendInfo.getDevType() ,friendInfo.getFriendId(), uid });
				} else {
					db.execSQL(
							"insert into friend_info(friend_id,uid,nickname,jid,mood,imageUrl,isSended,unreadMsgCount,lastChatTime,group_name,bigType,devType) values(?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { friendInfo.getFriendId(), uid, friendInfo.getNickname(), friendInfo.getJid(),
									friendInfo.getMood(), friendInfo.getImageUrl(), "0", 0, System.currentTimeMillis() + "",
									friendInfo.getGroup_name(), friendInfo.getBigtype(), friendInfo.getDevType() });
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
	 * 取FriendInfo
	 * 
	 * @param friend_id
	 * @return
	 */
	public FriendInfo getFriend(String friend_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		FriendInfo friendInfo = null;
		Cursor cursor = null;
		try {
			// Matches on friend_id alone across all uids; with several rows the last one's values
			// win, and with none the method returns null.
			cursor = db.rawQuery("select * from friend_info where friend_id = ? ", new String[] { friend_id });
			while (cursor.moveToNext()) {
				if (null == friendInfo) {
					friendInfo = new FriendInfo();
				}
				friendInfo.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
				friendInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
				friendInfo.setMood(cursor.getString(cursor.getColumnIndex("mood")));
				friendInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
				friendInfo.setDevType(cursor.getString(cursor.getColumnIndex("devType")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return friendInfo;
	}

	/**
	 * 修改发送状态
	 * 
	 * @param uid
	 * @param friend_id
	 */
	public void markFriendSended(String uid, String friend_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			Cursor cursor = db.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] {
					friend_id, uid });
			try {
				// A missing friend row makes this a no-op; unlike saveFriend, exceptions here
				// propagate after rollback.
				if (cursor.moveToNext()) {
					db.execSQL("update friend_info SET isSended = ? WHERE friend_id = ? and uid = ?", new Object[] { "1",
							friend_id, uid });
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
	 * 修改聊天时间
	 * 
	 * @param uid
	 * @param friend_id
	 */
	public void updateFriendLastChatTime(String uid, String friend_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			Cursor cursor = db.rawQuery("select * from friend_info where friend_id = ? and uid = ?", new String[] {
					friend_id, uid });
			try {
				if (cursor.moveToNext()) {
					// lastChatTime is stored as a millis string here, the same format saveFriend
					// uses on insert.
					db.execSQL("update friend_info SET lastChatTime = ? WHERE friend_id = ? and uid = ?", new Object[] {
							String.valueOf(System.currentTimeMillis()), friend_id, uid });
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
	 * 清空好友未读消息数
	 * 
	 * @param uid
	 * @param friend_id
	 */
	public void markMessagesRead(String uid, String friend_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			// No existence check is made; a missing row means zero rows change and no error.
			db.execSQL("update friend_info SET unreadMsgCount = 0 WHERE friend_id = ? and uid = ?", new Object[] {
					friend_id, uid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	

}
