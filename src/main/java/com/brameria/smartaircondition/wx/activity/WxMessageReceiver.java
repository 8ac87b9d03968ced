/*
 * Turns each chat broadcast into stored data for WxMessageActivity: it builds a friend from the
 * sender address, saves or updates that friend, inserts the message as received, and refreshes the
 * activity's list.
 */
package com.brameria.smartaircondition.wx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.StringUtil;

import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.wx.util.WxUtil;

import java.util.Date;

/**
 * 接收消息广播
 */
final class WxMessageReceiver extends BroadcastReceiver {
	final WxMessageActivity activity;
	

	WxMessageReceiver(WxMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		String body = intent.getStringExtra("body");
		String msgType = intent.getStringExtra("msgType");
		// A blank type defaults to "0", which the DAO treats as a text message when building
		// previews.
		if (StringUtil.isBlank(msgType)) {
			msgType = "0";
		}
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.setFriendId(WxUtil.getFriendIdByJid(from));
		String fromNickName = "";
		if (StringUtil.isNotBlank(from)) {
			String[] fromStr = from.split("/");
			// The nickname is taken only when the sender splits into exactly two parts on "/", so
			// "a@host/Bob" gives "Bob", while "a@host" or "a@host/x/y" leave it empty.
			if (fromStr.length == 2) {
				fromNickName = fromStr[1];
			}
		}
		friendInfo.setNickname(fromNickName);
		String lastChatTime = DateUtil.DATETIME_FORMAT.format(new Date());
		friendInfo.setLastChatTime(lastChatTime);
		// The message body is also written to the friend's device type field.
		friendInfo.setDevType(body);
		
		
		activity.chatRecordDao.saveFriend(friendInfo, activity.application.getUserName());
		// The message is stored as incoming ("1") with the body in friendMsg and an empty mineMsg;
		// saveTime is the current millis string, which orders the DAO's queries.
		activity.chatRecordDao.insertChatRecord(activity.application.getUserName(), WxUtil.getFriendIdByJid(from), msgType,lastChatTime, "", body, "1", "", System.currentTimeMillis() + "","");
		activity.refreshList();
	}
}
