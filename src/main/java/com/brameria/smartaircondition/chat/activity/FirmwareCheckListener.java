/*
 * Volley success callback for the firmware check: it casts the result to a fastjson JSONObject,
 * closes the dialog and branches on the RTN field.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;

final class FirmwareCheckListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	FirmwareCheckListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		activity.dismissDialog();
		String rtn = response.getString("RTN");
		// Only AWB0 opens the update dialog; any other value, a missing RTN (null) included, shows
		// the _n_current_is_new message.
		if ("AWB0".equals(rtn)) {
			activity.showUpdateDialog();
		} else {
			activity.showMessage(activity.getString(R.string._n_current_is_new));
		}
	}
}
