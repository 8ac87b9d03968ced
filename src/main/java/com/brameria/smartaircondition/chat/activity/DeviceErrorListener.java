/*
 * Volley error callback for a ChatDeviceActivity request: it sends message 8211 with false to the
 * activity's handler, then calls resetSending to clear the sending state.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeviceErrorListener implements Response.ErrorListener {
    final ChatDeviceActivity activity;

    DeviceErrorListener(ChatDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.obtainMessage(8211, false).sendToTarget();
        activity.resetSending();
    }
}
