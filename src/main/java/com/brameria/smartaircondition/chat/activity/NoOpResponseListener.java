/*
 * Volley success callback for the chat device screen with an empty body, so replies are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

final class NoOpResponseListener implements Response.Listener {
	final ChatDeviceActivity activity;

	NoOpResponseListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onResponse(Object paramObject) {
	}
}
