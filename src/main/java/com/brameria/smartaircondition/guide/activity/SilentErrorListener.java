/*
 * Volley error listener that ignores every error, so a failed request leaves the activity
 * unchanged and shows nothing.
 */
package com.brameria.smartaircondition.guide.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
	SilentErrorListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onErrorResponse(VolleyError error) {
		
	}
}
