/*
 * Success callback for the price-setting request from SettingActivity.onActivityResult; it takes
 * no action on the response.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;

class SetPriceListener implements Response.Listener {
    final SettingActivity activity;

    SetPriceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
    }
}
