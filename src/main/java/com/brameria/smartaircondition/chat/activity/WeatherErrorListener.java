/*
 * When the weather request fails, hides the controller container, the same step taken when a reply
 * has no weather object.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class WeatherErrorListener implements Response.ErrorListener {
	final ChatDeviceActivity activity;

	WeatherErrorListener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onErrorResponse(VolleyError paramVolleyError) {
		this.activity.hideControllerContainer();
	}
}
