/*
 * onResult ignores a null reply or a null list. For each message with non-blank text not yet in
 * msgList, it adds the message and passes the text to receiveMessage. Duplicates are judged by
 * text alone, so two messages with equal text are shown once.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import cn.eldario.common.bean.ChatToChaKongeMsg;
import cn.eldario.common.response.GetMsgResponse;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.network.ResultCallback;

/**
 * Handles the reply to a message poll: each message not yet in the activity's msgList is kept
 * there and shown (and stored) as a received message.
 */
final class GetMessagesCallback implements ResultCallback<GetMsgResponse> {

	GetMessagesCallback(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(GetMsgResponse response, String json) {
		if (response == null || response.chattochakongemsglist == null) {
			return;
		}
		for (ChatToChaKongeMsg msg : response.chattochakongemsglist) {
			if (TextUtil.isNotBlank(msg.getMsg()) && !shown(msg.getMsg())) {
				activity.msgList.add(msg);
				ChatToChaKongEActivity.receiveMessage(activity, msg.getMsg());
			}
		}
	}

	/**
	 * A linear scan of msgList, so each check costs more as the chat grows.
	 */
	private boolean shown(String text) {
		for (ChatToChaKongeMsg msg : activity.msgList) {
			if (text.equals(msg.getMsg())) {
				return true;
			}
		}
		return false;
	}

	final ChatToChaKongEActivity activity;
}
