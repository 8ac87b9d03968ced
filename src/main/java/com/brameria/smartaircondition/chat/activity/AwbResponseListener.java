/*
 * Volley success listener that reads the RTN code from a JSON reply and calls the activity's
 * onAwbSuccess only when it equals AWB0.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

final class AwbResponseListener implements Response.Listener {
    final ChatDeviceNewActivity activity;

    AwbResponseListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {

        JSONObject result = (JSONObject) o;
        String rtn = result.getString("RTN");
        // Any other RTN value, including a missing one, is ignored and the activity is not
        // notified.
        if ("AWB0".equals(rtn)) {
            activity.onAwbSuccess();
        }

    }
}
