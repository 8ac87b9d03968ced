/*
 * Volley error callback for BluetoothActivity that ignores every error and leaves the screen and
 * any polling as they were.
 */
package com.brameria.smartaircondition.bluetooth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    final BluetoothActivity activity;

    SilentErrorListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
