/*
 * When a refresh request fails, prints the Volley error and hides the loading indicator so the
 * screen does not stay busy.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RefreshErrorListener implements Response.ErrorListener {
    final ChatDeviceNewActivity activity;

    RefreshErrorListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        activity.hideLoading();
    }
}
