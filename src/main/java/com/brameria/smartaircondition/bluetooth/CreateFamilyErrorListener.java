/*
 * Handles a failed create-family request. Unless the screen has been stopped, it tells the user
 * the network is unavailable and closes the activity.
 */
package com.brameria.smartaircondition.bluetooth;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

/** 创建家庭请求失败：提示网络不可用并关闭页面*/
final class CreateFamilyErrorListener implements Response.ErrorListener {
    final BoundActivity activity;

    CreateFamilyErrorListener(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // stopped is a static flag of BoundActivity, so once it is set a late error shows no toast
        // and finishes nothing.
        if (BoundActivity.stopped) {
            return;
        }
        activity.showToast(R.string.network_is_not_available);
        activity.finish();
    }
}
