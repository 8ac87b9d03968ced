/*
 * Handles a failed Volley request for Regist. It shows the network-unavailable message and closes
 * the progress dialog.
 */
package com.brameria.smartaircondition.login.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegistErrorListener
  implements Response.ErrorListener
{
	RegistErrorListener(Regist regist1) {
		regist = regist1;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		Regist.showNetworkNotAvailableOnError(regist);
//		转菊花
		regist.dismissDialog();
	}

	final Regist regist;
}
