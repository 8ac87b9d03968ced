/*
 * A Volley request that sends an optional string body, POST unless a method is given, and turns
 * the reply into a fastjson JSONObject. Volley calls getBody to send, parseNetworkResponse on a
 * worker thread to decode, then deliverResponse to log the object and hand it to the listener;
 * decode failures become a ParseError routed to the error listener. Cache lookups key on an MD5 of
 * the body, and getCacheEntry sets the entry lifetime from cacheTime.
 */
package com.brameria.smartaircondition.network;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import cn.eldario.common.util.Md5Util;
import com.brameria.smartaircondition.util.LogUtil;

/**
 * 自定义返回数据类型为JsonObject的请求类
 *
 */
public class JsonObjectRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;// 请求回调监听
    private String body;// 发送的数据
    private long cacheTime;// 缓存数据的时间
    private Priority priority;// 请求的优先级

    /**
     * The three shorter constructors all lead into the full one, defaulting to POST and NORMAL
     * priority.
     */
    public JsonObjectRequest(String url,String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, body, listener, errorListener, Priority.NORMAL);
	}

	public JsonObjectRequest(int methodType, String url,String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(methodType, url, body, listener, errorListener, Priority.NORMAL);
	}

	public JsonObjectRequest(String url, String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,Priority priority) {
        this(Method.POST, url, body, listener, errorListener, priority);
    }

    public JsonObjectRequest(int methodType, String url, String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,Priority priority) {
        super(methodType, url, errorListener);
        this.listener = listener;
        this.body=body;
        this.priority = priority;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result = null;
        try {
            // Bytes are decoded with the charset named in the Content-Type header, falling back to
            // Volley's default when the header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject mJsonObject = JSONObject.parseObject(jsonString);
            result = Response.success(mJsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
    	LogUtil.log("Volley Request : "+body);
        // String.getBytes uses the platform default charset; a null body sends no payload.
        return body==null? null : body.getBytes();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
    	LogUtil.log("Volley Response : "+response.toJSONString());
        listener.onResponse(response);
    }

    /**
     * cacheTime is in milliseconds, since getCacheEntry adds it to System.currentTimeMillis; it
     * stays 0 until set, so the ttl then equals the current time.
     */
    public void setCacheTime(int cacheTime) {
    	this.cacheTime = cacheTime;
    }

    @Override
    public String getCacheKey() {
        // The key depends only on the body, so two requests with the same body share a cache entry
        // even when their URLs differ.
        return body==null ? "" : Md5Util.md5(body);
    }

    @Override
    public Cache.Entry getCacheEntry() {
        // When caching is on, the entry's ttl is overwritten with now plus cacheTime; a missing entry is
        // replaced by a new one so the ttl can still be set.
        Cache.Entry entry = super.getCacheEntry();
        if (shouldCache()){
            if (entry==null){
                entry = new Cache.Entry();
            }
            entry.ttl = System.currentTimeMillis() + cacheTime;
        }
        return entry;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
