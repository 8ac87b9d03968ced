/*
 * Routes messages for SingleChatSettingActivity. While the handler is attached, the base
 * ActivityHandler handling runs first, and then code 8212 opens the activity's upgrade dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.Activity;
import android.os.Message;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;

final class ChatSettingBaseHandler extends ActivityHandler {
	final SingleChatSettingActivity activity;

	public ChatSettingBaseHandler(SingleChatSettingActivity singlechatsettingactivity, Activity activity1) {
		super(activity1);
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// When isAttached() is false the message is dropped completely, and the base handling is
		// skipped as well.
		if (isAttached()) {
			super.handleMessage(message);
			switch (message.what) {
				case 8212:
					activity.showUpgradeDialog();
				break;
			}
		}
	}
}
