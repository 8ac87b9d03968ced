/*
 * Volley success callback for the cancel request. It closes the waiting dialog, reads RTN from the
 * JSON reply and clears the shown timing orders only when RTN is "ABB0". Any other value,
 * including a missing RTN read as null, gives the failure toast.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;

final class CancelResponseListener implements Response.Listener {

    final CModelActivity activity;

    CancelResponseListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        activity.dismissWaitingDialog();
        String rtn = jsonObject.getString("RTN");
        if ("ABB0".equals(rtn)) {
            activity.showToast(R.string._n_cancel_succeed);
            activity.viewTimeOrder.clearOrders();
        } else {
            activity.showToast(R.string._n_cancel_failed);
        }
    }
}
