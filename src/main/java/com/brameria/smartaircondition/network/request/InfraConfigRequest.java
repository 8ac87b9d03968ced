/*
 * Fetches infra configuration, parsing the response with InfraConfigParser into an
 * InfraConfigResponse, and derives the Volley cache key from two fields of the request body.
 */
package com.brameria.smartaircondition.network.request;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.bean.InfraConfigParser;
import com.brameria.smartaircondition.bean.InfraConfigResponse;
import com.brameria.smartaircondition.executor.BaseRequest;

import cn.eldario.common.util.Md5Util;

/**
 * 设备信息查询
 *
 */
public final class InfraConfigRequest extends BaseRequest<InfraConfigResponse> {

    public InfraConfigRequest(String url, String body, Listener<InfraConfigResponse> listener, ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    protected final Response<InfraConfigResponse> parseResponse(String response, Cache.Entry entry) {
        Response<InfraConfigResponse> resp;
        try {
            // Any exception the parser throws is reported as a ParseError instead of escaping.
            resp = Response.success(new InfraConfigParser().parse(response), entry);
        } catch (Exception e) {
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    @Override
    public final String getCacheKey() {
        // The key depends only on infraTypeID and infraName: a body
        // {"infraTypeID":"3","infraName":"kitchen"} hashes "ControlPanelCache with 3 and kitchen",
        // so requests differing in other fields reuse the same entry.
        JSONObject obj = JSONObject.parseObject(getRequestBody());
        return Md5Util.md5(String.format("ControlPanelCache with %s and %s", obj.getString("infraTypeID"), obj.getString("infraName")));
    }
}
