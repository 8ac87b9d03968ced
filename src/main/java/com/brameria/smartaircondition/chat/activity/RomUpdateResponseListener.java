/*
 * Success callback with an empty body: a firmware update reply is accepted and discarded, and the
 * stored activity reference is not used here.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

/**
 * Ignores the reply to ChatDeviceNewActivity's AXA0 firmware update request.
 */
final class RomUpdateResponseListener implements Response.Listener {
    final ChatDeviceNewActivity activity;
    RomUpdateResponseListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
    }
}
