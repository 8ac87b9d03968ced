/*
 * Volley error callback for BluetoothActivity: any failed request reports a network error to the
 * activity and then closes the screen.
 */
package com.brameria.smartaircondition.bluetooth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BluetoothErrorListener implements Response.ErrorListener {
    final BluetoothActivity activity;

    BluetoothErrorListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError t) {
        this.activity.onNetworkError();
        this.activity.finish();
    }
}
