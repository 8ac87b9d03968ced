/*
 * Sends one "A7A0" device action request for the current user with an empty IMGroup and hands any
 * reply to the activity as a push message. NetworkClient.request returns the reply string
 * directly, so run() waits for it.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.util.TextUtil;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class DeviceActionSender implements Runnable {
	final String actionId;
	final ChatDeviceActivity activity;
	final String devId;
	final String msg;

	DeviceActionSender(ChatDeviceActivity paramChatDeviceActivity, String paramString1,
			String paramString2, String paramString3) {
		this.activity = paramChatDeviceActivity;
		this.devId = paramString1;
		this.msg = paramString2;
		this.actionId = paramString3;
	}

	@Override
	public final void run() {
		JSONObject localJSONObject = new JSONObject();
		// The JSON carries the command, the sender's user id, the device id, the message text and
		// the action id that the constructor received.
		localJSONObject.put("CMD", "A7A0");
		localJSONObject.put("sender",
				SoftApplication.getUserInfo().user_id);
		localJSONObject.put("IMGroup", "");
		localJSONObject.put("devID", this.devId);
		localJSONObject.put("msg", this.msg);
		localJSONObject.put("actionID", this.actionId);
		String str = NetworkClient.request(localJSONObject
				.toJSONString());
		// A null or blank reply is dropped without notice.
		if (!TextUtil.isBlank(str))
			this.activity.onPushMessage(str);
	}
}
