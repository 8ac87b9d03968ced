/*
 * Runnable that sends an AXA0 request with the current user id and the activity's familyId through
 * NetworkClient, then reads the RTN field from the JSON reply.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class RomCheckTask implements Runnable {
	final SingleChatDeviceSettingActivity activity;

	RomCheckTask(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		JSONObject request = new JSONObject();
		request.put("CMD", "AXA0");
		request.put("sender", SoftApplication.getUserInfo().user_id);
		request.put("IMGroup", "");
		request.put("devID", activity.familyId);

		String response = NetworkClient.sendRequest(request.toJSONString());
		// Only a null reply is treated as a timeout.
		if (response == null) {
			activity.showRequestTimeout();
		} else {
			JSONObject jsonResponse = JSONObject.parseObject(response);
			String rtn = jsonResponse.getString("RTN");
			if ("AXB0".equals(rtn)) {

			}
		}
	}
}
