/*
 * Runnable that sends a D8A0 power query for the activity's familyId through NetworkClient and
 * passes the raw reply to the activity's handler as message 8211, where HistoryPowerHandler parses
 * it.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import cn.eldario.common.util.TextUtil;

final class PowerRequestTask implements Runnable {
	final NewHistoryPowerActivity activity;

	PowerRequestTask(NewHistoryPowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		JSONObject request = new JSONObject();
		request.put("CMD", "D8A0");
		request.put("sender", SoftApplication.getUserInfo().user_id);
		request.put("IMGroup", "");
		request.put("devID", activity.familyId);
		request.put("return", "power");

		String response = NetworkClient.sendRequest(request.toJSONString());
		// A null or blank reply counts as failure, and onPowerRequestFailed is then called
		// directly on this task's thread.
		if (TextUtil.isBlank(response)) {
			activity.onPowerRequestFailed();
		} else {
			activity.handler.obtainMessage(8211, response).sendToTarget();
		}
	}
}
