/*
 * Volley success callback that reads the current and maximum power thresholds from the reply,
 * builds the activity's list of selectable thresholds and shows the current value.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.HistoryPowerParser;
import cn.eldario.common.response.HistoryPowerResponse;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import cn.eldario.common.util.TextUtil;

final class ThresholdResponseListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	ThresholdResponseListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;

		HistoryPowerResponse power = new HistoryPowerParser().parse(response.toJSONString());

		// Blank values fall back to 2500, so a reply without thresholds still gives a current
		// value of 2500 and options split from a maximum of 2500.
		activity.currentThreshold = TextUtil.isBlank(power.threhold) ? "2500" : power.threhold;
		if (TextUtil.isBlank(power.maxThreshold)) {
			power.maxThreshold = "2500";
		}
		// A maxThreshold that is not numeric makes parseInt throw NumberFormatException before
		// thresholds is set.
		int max = Integer.parseInt(power.maxThreshold);
		activity.thresholds = RequestHelper.splitWattRanges(max);

		activity.updateThreshold(activity.currentThreshold);
	}
}
