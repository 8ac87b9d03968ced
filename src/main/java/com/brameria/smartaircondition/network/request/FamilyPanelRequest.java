/*
 * Volley request whose response is parsed into a list of FamilyPanelBean taken from the
 * uniteDevices array inside devCurrInfo; any parsing exception becomes a ParseError.
 */
package com.brameria.smartaircondition.network.request;

import cn.eldario.common.bean.FamilyPanelBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.executor.BaseRequest;

import java.util.List;

public final class FamilyPanelRequest extends BaseRequest<List<FamilyPanelBean>> {

    public FamilyPanelRequest(String url, String body, Listener<List<FamilyPanelBean>> listener, ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    protected final Response<List<FamilyPanelBean>> parseResponse(String response, Cache.Entry cache) {
        Response<List<FamilyPanelBean>> resp;
        try {
            JSONObject root = JSONObject.parseObject(response);
            JSONObject devInfo = root.getJSONObject("devCurrInfo");
            // If devCurrInfo is present but has no uniteDevices, devArray is null and the
            // toJSONString call below throws, so that case ends as a ParseError rather than the
            // plain VolleyError.
            JSONArray devArray = devInfo != null ? devInfo.getJSONArray("uniteDevices") : null;
            // The array is serialized back to text and parsed again so fastjson can bind each
            // element to FamilyPanelBean.
            resp = devInfo != null ? Response.success(JSONArray.parseArray(devArray.toJSONString(), FamilyPanelBean.class), cache)
                    : Response.<List<FamilyPanelBean>>error(new VolleyError());
        } catch (Exception e) {
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }
}
