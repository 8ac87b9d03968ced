/*
 * Routes a failed weather request into the activity's onWeatherFailed, so network errors and an
 * absent weather body reach the activity through the same method; the VolleyError's details are
 * dropped.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request error falls back to the same path as an empty weather response.
 */
final class ChatDeviceNewWeatherErrorListener implements Response.ErrorListener {
    final ChatDeviceNewActivity activity;

    ChatDeviceNewWeatherErrorListener(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.onWeatherFailed();
    }
}
