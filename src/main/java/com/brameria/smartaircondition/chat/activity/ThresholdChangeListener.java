/*
 * Volley success callback for a threshold change: it closes the dialog, parses the reply as
 * SubBaseResponse, applies the threshold on AIB0 and otherwise shows a failure message.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.SubBaseParser;
import cn.eldario.common.response.SubBaseResponse;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;

final class ThresholdChangeListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;
	/**
	 * The requested value is kept here so that the activity shows it only after the server accepts
	 * it.
	 */
	final String threshold;

	ThresholdChangeListener(SingleChatDeviceSettingActivity activity, String threshold) {
		this.activity = activity;
		this.threshold = threshold;
	}

	@Override public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		activity.dismissDialog();
		SubBaseResponse base = (SubBaseResponse) new SubBaseParser().parse(response.toJSONString());
		if ("AIB0".equals(base.RTN)) {
			activity.updateThreshold(threshold);
		} else {
			activity.showMessage(activity.getString(R.string._n_thre_change_failed));
		}
	}
}
