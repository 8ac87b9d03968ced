/*
 * Firmware check for the chat's device. It shows a waiting dialog, sends an AWA0 command JSON
 * carrying the user id and friendId as devID, and branches on the reply's RTN field.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class FirmwareCheckRunnable implements Runnable {
	final SingleChatSettingActivity activity;

	FirmwareCheckRunnable(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void run() {
		activity.showWaitingDialog();
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("CMD", "AWA0");
		jsonobject.put("sender", SoftApplication.getUserInfo().user_id);
		jsonobject.put("IMGroup", "");
		jsonobject.put("devID", activity.friendId);
		String s = NetworkClient.sendRequest(jsonobject.toJSONString());
		// A null reply counts as a timeout. RTN "AWB0" posts 0x2014, which is 8212, the code
		// ChatSettingBaseHandler turns into showUpgradeDialog. Any other RTN shows a fixed
		// message.
		if (s == null) {
			activity.showCheckTimeout();
		} else if ("AWB0".equals(JSONObject.parseObject(s).getString("RTN"))) {
			activity.handler.obtainMessage(0x2014).sendToTarget();
		} else {
			activity.showMessage("\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01");
		}
		// This line is reached after each of the three branches, so the waiting dialog closes
		// whatever the outcome.
		activity.dismissDialog();
	}
}
