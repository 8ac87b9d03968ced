package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

/**
 * Response listener that ignores its result.
 */
final class NoOpResponseListener22 implements Response.Listener {
    final ChatDeviceNewActivity activity;
    NoOpResponseListener22(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
    }
}
