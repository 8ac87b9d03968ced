/*
 * Turns the devCurrInfo array of a response into a list of HistoryPowerResponse, one per element
 * via HistoryPowerParser, and keys its cache entries on the request body's list field.
 */
package com.brameria.smartaircondition.network.request;

import cn.eldario.common.parser.HistoryPowerParser;
import cn.eldario.common.response.HistoryPowerResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.brameria.smartaircondition.executor.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import cn.eldario.common.util.Md5Util;

public final class HistoryPowerRequest extends BaseRequest<List<HistoryPowerResponse>> {

    public HistoryPowerRequest(String url, String body, Listener<List<HistoryPowerResponse>> listener, ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    protected final Response<List<HistoryPowerResponse>> parseResponse(String response, Cache.Entry entry) {
        Response<List<HistoryPowerResponse>> resp;
        try {
            List<HistoryPowerResponse> data = new ArrayList<>();
            HistoryPowerParser parser = new HistoryPowerParser();
            JSONObject root = JSONObject.parseObject(response);
            // A missing devCurrInfo leaves devInfos null, so size() throws and the request fails
            // with a ParseError; an empty array yields an empty list.
            JSONArray devInfos = root.getJSONArray("devCurrInfo");
            for (int i = 0; i < devInfos.size(); i++) {
                // Each element is turned back into JSON text because the parser takes a string.
                data.add(parser.parse(devInfos.getJSONObject(i).toJSONString()));
            }
            resp = Response.success(data, entry);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    @Override
    public final String getCacheKey() {
        // Only the list field counts, so two bodies with the same list but different other fields
        // share one cache entry; the key is the MD5 of the formatted text.
        JSONObject obj = JSONObject.parseObject(getRequestBody());
        return Md5Util.md5(String.format("HistoryPowerCache with %s", obj.getString("list")));
    }
}
