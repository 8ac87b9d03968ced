package com.brameria.smartaircondition.mainc_communicationlist.activity;

import cn.eldario.common.bean.ChatToChaKongeMsg;
import cn.eldario.common.response.GetMsgResponse;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.network.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the reply to a message poll, which lists the pending messages: each one beyond those of
 * the same text in the last reply (the activity's msgList) is shown (and stored) as a received
 * message, and msgList then holds this reply.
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
		List<ChatToChaKongeMsg> earlier = new ArrayList<ChatToChaKongeMsg>(activity.msgList);
		activity.msgList.clear();
		for (ChatToChaKongeMsg msg : response.chattochakongemsglist) {
			if (TextUtil.isNotBlank(msg.getMsg())) {
				activity.msgList.add(msg);
				if (!taken(earlier, msg.getMsg())) {
					ChatToChaKongEActivity.receiveMessage(activity, msg.getMsg());
				}
			}
		}
	}

	/** Takes one message with the text out of the list; false when it holds none. */
	private static boolean taken(List<ChatToChaKongeMsg> list, String text) {
		for (Iterator<ChatToChaKongeMsg> i = list.iterator(); i.hasNext();) {
			if (text.equals(i.next().getMsg())) {
				i.remove();
				return true;
			}
		}
		return false;
	}

	final ChatToChaKongEActivity activity;
}
