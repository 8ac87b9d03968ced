/*
 * Volley success listener that discards the response; it holds a ChatDeviceActivity reference, but
 * onResponse does nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

final class EmptyResponseListener implements Response.Listener {
    final ChatDeviceActivity activity;

    EmptyResponseListener(ChatDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object paramObject) {

    }
}
