/*
 * Handler for ChatHistoryLoader's results: code 3 carries the loaded chat list, which the activity
 * displays, and code 4 closes the progress dialog.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import java.util.List;

final class HistoryHandler extends Handler {

	HistoryHandler(ChatToChaKongEActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			// Raw cast of the message object to a chat list, which is why unchecked warnings are
			// suppressed on this method.
			List<ChatMsgEntity> msgEntities = (List) msg.obj;
			ChatToChaKongEActivity.showMessages(activity, msgEntities);
			break;
		case 4:
			ProgressDialogUtil.dismissProgress();
			break;
		default:
			break;
		}
	}

	final ChatToChaKongEActivity activity;
}
