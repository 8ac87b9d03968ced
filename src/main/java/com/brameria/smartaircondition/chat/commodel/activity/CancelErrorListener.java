/*
 * Volley error callback for the cancel request. For every kind of VolleyError it closes the
 * waiting dialog and shows the request-timeout toast, so no error detail reaches the user.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

final class CancelErrorListener implements Response.ErrorListener {
    final CModelActivity activity;

    CancelErrorListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.dismissWaitingDialog();
        activity.showToast(R.string._request_time_out);
    }
}
