/*
 * Receives the infrared configuration reply, applies it to the chat device screen, and refreshes
 * the device UI when a panel type is set.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import com.android.volley.Response;
import com.brameria.smartaircondition.bean.InfraConfigResponse;

final class InfraConfigListener implements Response.Listener {
	final ChatDeviceActivity activity;

	InfraConfigListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onResponse(Object paramObject) {
		InfraConfigResponse localInfraConfigResponse = (InfraConfigResponse) paramObject;
		this.activity.applyInfraConfig(
				localInfraConfigResponse);
		
		// panelType is read only after the reply has been applied; if it is blank, the UI refresh
		// is skipped.
		if (TextUtil.isNotBlank(this.activity.panelType))
			 this.activity.refreshDeviceUi();
	}
}
