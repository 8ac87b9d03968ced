/*
 * Error callback for the price-setting request from SettingActivity.onActivityResult; it takes no
 * action, so the label keeps the price already shown.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SetPriceErrorListener implements Response.ErrorListener {

    final SettingActivity activity;

    SetPriceErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
