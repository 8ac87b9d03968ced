/*
 * Volley error listener that reports a network error to the activity and then closes it, whatever
 * the error.
 */
package com.brameria.smartaircondition.guide.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FinishOnErrorListener implements Response.ErrorListener {
	FinishOnErrorListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.onNetworkError();
		activity.finish();
	}
}
