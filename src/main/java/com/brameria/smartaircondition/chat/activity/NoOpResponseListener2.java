package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

/**
 * Response listener that ignores its result.
 */
final class NoOpResponseListener2 implements Response.Listener {

    final ChatDeviceNewActivity activity;

    NoOpResponseListener2(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
    }
}
