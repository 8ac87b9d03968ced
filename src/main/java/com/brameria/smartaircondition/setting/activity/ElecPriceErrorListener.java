/*
 * Error callback for the electricity-price query sent in SettingActivity.initEvents; it takes no
 * action, so elecPrices keeps its current value.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ElecPriceErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    ElecPriceErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
