/*
 * Volley error callback for loading timing orders. For any error it switches the timing order view
 * to its error state.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TimingOrderErrorListener implements Response.ErrorListener {

    private final CModelActivity activity;

    TimingOrderErrorListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.viewTimeOrder.showError();
    }
}
