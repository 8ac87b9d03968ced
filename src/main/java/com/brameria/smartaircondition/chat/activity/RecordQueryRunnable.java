/*
 * Sends an AXA0 command JSON carrying the current user id and activity.friendId as devID. When no
 * reply string comes back, it reports a timeout through showUpgradeTimeout.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class RecordQueryRunnable implements Runnable {
	final SingleChatSettingActivity activity;

	RecordQueryRunnable(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void run() {
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("CMD", "AXA0");
		jsonobject.put("sender", SoftApplication.getUserInfo().user_id);
		jsonobject.put("IMGroup", "");
		jsonobject.put("devID", activity.friendId);
		String s = NetworkClient.sendRequest(jsonobject.toJSONString());
		if (s == null) {
			activity.showUpgradeTimeout();
		} else {
			// A non-null reply is parsed. This runnable shows and dismisses no dialog on any path.
			JSONObject reply = JSONObject.parseObject(s);
			if (reply != null) {
				"AXB0".equals(reply.getString("RTN"));
			}
		}
	}
}
