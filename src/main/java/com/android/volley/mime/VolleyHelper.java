/*
 * One RequestQueue is shared by every caller and created on first use. addRequest tags and queues
 * a request, and cancelAllRequests drops the queued and running requests with that tag. Both paths
 * create the queue if it does not yet exist.
 */
package com.android.volley.mime;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. Each request is queued under the tag of the screen or
 * service that sent it, so that one can cancel its own requests when it goes away.
 */
public final class VolleyHelper {

	private static RequestQueue requestQueue;

	/**
	 * synchronized, so two threads calling at once cannot create two queues.
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Built on the application context, so the long-lived queue does not hold on to the
			// screen that happened to call first.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static void addRequest(Context context, Request<?> request, Object tag) {
		// The tag is set before queueing, so cancelAllRequests with the same tag object finds the
		// request.
		request.setTag(tag);
		getRequestQueue(context).add(request);
	}

	public static void cancelAllRequests(Context context, Object tag) {
		getRequestQueue(context).cancelAll(tag);
	}
}
