/*
 * Runnable that sends an A8A0 request carrying the given scene and the activity's familyId, with
 * zero coordinates and an empty city and area, then reads RTN from the reply.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import cn.eldario.common.util.TextUtil;

final class SceneSendTask implements Runnable {
	final NewHistoryPowerActivity activity;
	final String scene;

	SceneSendTask(NewHistoryPowerActivity activity, String scene) {
		this.activity = activity;
		this.scene = scene;
	}

	@Override public final void run() {
		// getInstance runs before the static getUserId reads the stored user id; the instance it
		// returns is not kept.
		AppPreferences.getInstance();
		String userId = AppPreferences.getUserId();
		JSONObject request = new JSONObject();
		request.put("CMD", "A8A0");
		request.put("sender", userId);
		request.put("IMGroup", "");
		request.put("lng", "0.0");
		request.put("lat", "0.0");
		request.put("city", "");
		request.put("area", "");
		request.put("scene", scene);
		request.put("devID", activity.familyId);

		String response = NetworkClient.sendRequest(request.toJSONString());
		// A null or blank reply shows the network-error text instead of being parsed, so
		// parseObject only ever sees non-blank input.
		if (TextUtil.isBlank(response)) {
			activity.showMessage("网络异常,请检查网络后重新进入");
		} else {
			JSONObject jsonResponse = JSONObject.parseObject(response);
			String rtn = jsonResponse.getString("RTN");
			if ("A8B0".equals(rtn)) {

			}
		}
	}
}
