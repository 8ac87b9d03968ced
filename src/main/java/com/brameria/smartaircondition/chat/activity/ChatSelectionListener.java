/*
 * Routes a tap on a chat avatar: a true flag opens the details for the given id, and a false flag
 * opens the device settings.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.AvatarClickCallback;

final class ChatSelectionListener implements AvatarClickCallback {
	final ChatDeviceActivity activity;

	ChatSelectionListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onAvatarClick(String paramString, boolean paramBoolean) {
		// A blank or null id does nothing.
		if (TextUtil.isNotBlank(paramString)) {
			if (paramBoolean) {
				this.activity.openFriendDetail(paramString);
				return;
			}
			this.activity.openSetDevice();
		}
	}
}
