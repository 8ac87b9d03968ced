/*
 * Volley error callback for the history power request: any error shows one fixed text message
 * through showMessage, with no retry and no dialog change.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class HistoryPowerErrorListener implements Response.ErrorListener {
	final NewHistoryPowerActivity activity;

	HistoryPowerErrorListener(NewHistoryPowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.showMessage("请求超时");
	}
}
