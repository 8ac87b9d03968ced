/*
 * Subclasses supply only parseResponse. Volley calls parseNetworkResponse on its worker thread,
 * which decodes the bytes, adjusts the cache entry and passes both on; deliverResponse then hands
 * the result to the listener. The body, priority, cache time and description are plain fields read
 * through Volley's getters, so a change counts only if it is made before Volley reads it.
 */
package com.brameria.smartaircondition.executor;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.UnsupportedEncodingException;

/**
 * Base of the app's Volley requests: posts a JSON text body (to the /pyapp address when no url is
 * given) or sends a body-less request of the given method, reads the reply as text and leaves
 * turning it into T to the subclass. A cache time set on the request keeps its reply that many
 * seconds in Volley's cache.
 */
public abstract class BaseRequest<T> extends Request<T> {

	private final Listener<T> listener;
	private String body;
	/**
	 * NORMAL unless the five-argument constructor sets another priority.
	 */
	private Priority priority = Priority.NORMAL;
	/**
	 * Zero, the default, keeps whatever freshness the reply's headers give.
	 */
	private int cacheTime;
	private String description;

	/** Posts the body to the /pyapp address. */
	public BaseRequest(String body, Listener<T> listener, ErrorListener errorListener) {
		this(RequestHelper.getPyAppUrl(), body, listener, errorListener);
	}

	/** A request without body; method is one of Volley's Request.Method codes (0 = GET). */
	public BaseRequest(String url, Listener<T> listener, ErrorListener errorListener, byte method) {
		// body stays null here, so getBody sends nothing.
		super(method, url, errorListener);
		this.listener = listener;
	}

	public BaseRequest(String url, String body, Listener<T> listener, ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.body = body;
	}

	public BaseRequest(String url, String body, Listener<T> listener, ErrorListener errorListener, Priority priority) {
		this(url, body, listener, errorListener);
		this.priority = priority;
	}

	/** Turns the reply text into the result; entry is the cache entry to deliver it with. */
	protected abstract Response<T> parseResponse(String response, Cache.Entry entry);

	@Override
	protected final Response<T> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			// The charset comes from the Content-Type header, and is UTF-8 when the header names
			// none.
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			text = new String(response.data);
		}
		Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
		// A null entry is left null: the cache time only stretches an entry that the headers
		// allowed.
		if (entry != null && cacheTime > 0) {
			// The 1000L keeps the product a long: a cache time of 60 gives now plus 60000 ms.
			entry.softTtl = System.currentTimeMillis() + cacheTime * 1000L;
			// Setting ttl to the same moment makes the entry fresh until then and unusable after,
			// with no stale period.
			entry.ttl = entry.softTtl;
		}
		return parseResponse(text, entry);
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// A null body, as with the body-less constructor, gives Volley no bytes to write.
			return body == null ? null : body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return body.getBytes();
		}
	}

	@Override
	public String getBodyContentType() {
		// The JSON type is reported even for requests without a body.
		return "application/json; charset=utf-8";
	}

	@Override
	public Priority getPriority() {
		return priority;
	}

	public String getRequestBody() {
		return body;
	}

	/** Replaces the body, so one request object can be sent again with new content. */
	public void setPostBody(String body) {
		this.body = body;
	}

	/** Seconds the reply stays fresh in the cache (with setShouldCache(true)). */
	public void setCacheTime(int cacheTime) {
		this.cacheTime = cacheTime;
	}

	/** A name for the request, shown with it in Volley's log lines. */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description == null ? super.toString() : description + " " + super.toString();
	}
}
