/*
 * Requests system notifications, parses them with GetSystemMsgParser into a SystemMsgResponse and
 * caches results per user name taken from the request body.
 */
package com.brameria.smartaircondition.network.request;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.bean.GetSystemMsgParser;
import com.brameria.smartaircondition.bean.SystemMsgResponse;
import com.brameria.smartaircondition.executor.BaseRequest;

import cn.eldario.common.util.Md5Util;

/**
 * 获取系统通知
 *
 */
public final class SystemMsgRequest extends BaseRequest<SystemMsgResponse> {

    public SystemMsgRequest(String url, String body, Listener<SystemMsgResponse> listener, ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    protected final Response<SystemMsgResponse> parseResponse(String response, Cache.Entry entry) {
        Response<SystemMsgResponse> resp;
        try {
            // Parser exceptions become a ParseError, so failures reach the error listener rather
            // than the network thread.
            resp = Response.success(new GetSystemMsgParser().parse(response), entry);
        } catch (Exception e) {
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    @Override
    public final String getCacheKey() {
        // The cache key uses only userName, so every request by one user shares an entry; get
        // returns an Object that %s renders with toString, and a missing field renders as null.
        JSONObject obj = JSONObject.parseObject(getRequestBody());
        return Md5Util.md5(String.format("QueryHealthReport by %s", obj.get("userName")));
    }
}
