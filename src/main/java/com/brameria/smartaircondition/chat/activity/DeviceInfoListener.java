/*
 * Volley success callback that reads the devCurrInfo object from the reply and fills the device
 * settings screen with the cleanliness text, the serial and the ROM version.
 */
package com.brameria.smartaircondition.chat.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class DeviceInfoListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	DeviceInfoListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onResponse(Object obj) {
		JSONObject jsonobject = ((JSONObject) obj).getJSONObject("devCurrInfo");
		jsonobject.getString("sharing");
		String cleanStr = jsonobject.getString("cleanliness");
		// A missing or empty cleanliness value is shown as "0".
		if (TextUtils.isEmpty(cleanStr))
			activity.setCleanText("0");
		else
			activity.setCleanText(cleanStr);
		String serial = jsonobject.getString("devID");
		// A blank serial, or one shorter than 15 characters, leaves tvSerial unchanged. A longer
		// one is cut, so a 17-character devID keeps only its first 15 characters.
		if (cn.eldario.common.util.TextUtil.isNotBlank(serial) && serial.length() >= 15)
			activity.tvSerial.setText(serial.substring(0, 15));
		// The serial variable is reused here to hold the ROMVersion string from the nested version
		// object.
		serial = jsonobject.getJSONObject("version").getString("ROMVersion");
		activity.tvRomVersion.setText(serial);
	}
}
