/*
 * Success callback for the talk-style change request from SettingActivity.setTalkWord; it takes no
 * action on the response.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;

class ChangeTalkListener implements Response.Listener {

    final SettingActivity activity;

    ChangeTalkListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {

    }
}
