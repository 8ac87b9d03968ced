/*
 * Parses the electricity-price query response into an ElecPriceResponse and keeps the first city's
 * distribution list on SettingActivity.
 */
package com.brameria.smartaircondition.setting.activity;

import cn.eldario.common.parser.ElecPriceParser;
import cn.eldario.common.response.ElecPriceResponse;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

class ElecPriceResponseListener implements Response.Listener {
    final SettingActivity activity;

    ElecPriceResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        ElecPriceParser parser = new ElecPriceParser();
        ElecPriceResponse pr = parser.parse(response.toJSONString());
        // Only the "A9B0" return code is treated as success; an empty powerPrice list is skipped
        // here.
        if ("A9B0".equals(pr.RTN) && !pr.powerPrice.isEmpty()) {
            // Stored as elecPrices, which clickChangeElec later forwards to ElecPriceSetting when
            // it is not null.
            activity.elecPrices = pr.powerPrice.get(0).distribute;
        }
    }
}
