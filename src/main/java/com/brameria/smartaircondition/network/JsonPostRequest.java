/*
 * A generic Volley request, POST unless a method is given, that parses the reply into an instance
 * of the given class with fastjson and passes it to the listener; it does not override getBody.
 */
package com.brameria.smartaircondition.network;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 自定义返回数据类型为自定义类型的请求基类 ---- 用于Post请求
 *
 */
public class JsonPostRequest<T> extends Request<T> {// 请求返回的数据类泛型

	private Class<T> classType;// 返回的数据类型
	private Response.Listener<T> listener;// 请求回调监听

	public JsonPostRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
			Class<T> classType) {
		this(Method.POST, url, listener, errorListener, classType);
	}

	public JsonPostRequest(int methodType, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Class<T> classType) {
		super(methodType, url, errorListener);

		this.listener = listener;
		this.classType = classType;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// classType drives fastjson's mapping of JSON fields onto the target type; a type
			// mismatch or bad JSON lands in the catch and becomes a ParseError.
			T mT = JSONObject.parseObject(jsonString, classType);
			result = Response.success(mT, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		// Runs on Volley's delivery thread, only after parseNetworkResponse produced a success.
		listener.onResponse(response);
	}
}
