/*
 * Shows a toast reporting that the talk-style change failed when the request sent by
 * SettingActivity.setTalkWord gets a Volley error.
 */
package com.brameria.smartaircondition.setting.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

class ChangeTalkErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    ChangeTalkErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showToast(activity.getString(R.string._n_change_talk_style_failed));
    }
}
