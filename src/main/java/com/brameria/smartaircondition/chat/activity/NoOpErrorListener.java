/*
 * Volley error callback for the chat device screen with an empty body, so request failures cause
 * no reaction.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {
	final ChatDeviceActivity activity;

	NoOpErrorListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onErrorResponse(VolleyError paramVolleyError) {
	}
}
