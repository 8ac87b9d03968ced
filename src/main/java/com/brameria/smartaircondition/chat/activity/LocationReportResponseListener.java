/*
 * Volley success callback with an empty body, so a successful location report changes nothing on
 * screen; the activity reference is kept but not read here.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;

/**
 * Ignores the reply to ChatDeviceNewActivity's A8A0 location report.
 */
final class LocationReportResponseListener implements Response.Listener {

    final ChatDeviceNewActivity activity;

    LocationReportResponseListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
    }
}
