/*
 * Volley error listener for the infra list: on any failed request it dismisses the waiting dialog
 * and shows the network error string.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

final class NetworkErrorListener implements Response.ErrorListener {
    final InfraListActivity activity;

    NetworkErrorListener(InfraListActivity dynamicPasswordViewActivity) {
        this.activity = dynamicPasswordViewActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissWaitingDialog();
        activity.showToast(R.string.network_is_not_work_well);
    }
}
