package com.brameria.smartaircondition.executor;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Cache.Entry;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public final class JsonObjectRequest extends BaseRequest<JSONObject> {


	/**
	 * Posts the body to the /pyapp address; the other constructors take the address, the byte one
	 * sends no body (GET), the rest a body and, optionally, a priority.
	 */
	public JsonObjectRequest(String body, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(body, listener, errorListener);
	}

	public JsonObjectRequest(String url, Listener<JSONObject> listener, ErrorListener errorListener, byte flag) {
		super(url, listener, errorListener, (byte) 0);
	}

	public JsonObjectRequest(String url, String body, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(url, body, listener, errorListener);
	}
	
	public JsonObjectRequest(String url, String body, Listener<JSONObject> listener, ErrorListener errorListener, Priority priority) {
		super(url, body, listener, errorListener, priority);
	}

	@Override
	protected final Response<JSONObject> parseResponse(String response, Entry cache) {
		Response<JSONObject> resp;
		try {
			// The whole body must be one JSON object. Any parse failure becomes a ParseError, so
			// the error listener gets it instead of the request thread throwing.
			resp = Response.success(JSONObject.parseObject(response), cache);
		} catch (Exception e) {
			resp = Response.error(new ParseError(e));
		}
		return resp;
	}
}
