/*
 * Same parsing as SystemMsgRequest but built from only a URL and a success listener, passing a
 * null body and a null error listener to the base class.
 */
package com.brameria.smartaircondition.network.request;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.bean.GetSystemMsgParser;
import com.brameria.smartaircondition.bean.SystemMsgResponse;
import com.brameria.smartaircondition.executor.BaseRequest;

/**
 * 获取系统通知
 *
 */
public final class SystemMsgSimpleRequest extends BaseRequest<SystemMsgResponse> {

    public SystemMsgSimpleRequest(String url, Listener<SystemMsgResponse> listener) {
        super(url, null, listener, null);
    }

    /**
     * Parse failures still produce a ParseError, yet this class supplies no error listener for it;
     * getCacheKey is not overridden here.
     */
    @Override
    protected final Response<SystemMsgResponse> parseResponse(String response, Cache.Entry entry) {
        Response<SystemMsgResponse> resp;
        try {
            resp = Response.success(new GetSystemMsgParser().parse(response), entry);
        } catch (Exception e) {
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }
}
