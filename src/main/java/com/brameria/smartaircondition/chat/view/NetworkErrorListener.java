/*
 * Reacts to a failed network request from a TimeListView by closing the activity's waiting dialog
 * and toasting a network-problem message.
 */
package com.brameria.smartaircondition.chat.view;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;

final class NetworkErrorListener implements ErrorListener {
	final TimeListView timeList;

	NetworkErrorListener(TimeListView timeListView) {
		this.timeList = timeListView;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The cast throws ClassCastException unless the view's context is a CModelActivity.
		CModelActivity ctx = (CModelActivity) timeList.getContext();
		ctx.dismissWaitingDialog();
		ctx.showToast(R.string.network_is_not_work_well);
	}
}
