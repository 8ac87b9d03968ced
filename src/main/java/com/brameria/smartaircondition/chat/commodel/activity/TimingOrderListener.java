/*
 * Volley success callback for the timing order request. It hides the loading state of the timing
 * order view for every reply, turns the JSON back into a string and parses it with
 * TimingOrderParser. The orders are shown only when RTN is "D8B0"; for any other code the view is
 * left with loading hidden and nothing shown.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.bean.TimingOrderParser;
import com.brameria.smartaircondition.bean.TimingOrderResponse;

/**
 * 定时命令请求响应
 */
final class TimingOrderListener implements Response.Listener {
    private final CModelActivity activity;

    TimingOrderListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        activity.viewTimeOrder.hideLoading();
        TimingOrderParser parser = new TimingOrderParser();
        TimingOrderResponse timingOrderResponse = parser.parse(jsonObject.toJSONString());
        if ("D8B0".equals(timingOrderResponse.RTN)) {
            activity.viewTimeOrder.showOrders(timingOrderResponse, activity.devType);
        }
    }

}
