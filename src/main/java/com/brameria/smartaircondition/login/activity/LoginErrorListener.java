/*
 * Handles a failed Volley request for LoginActivity. Every error, whatever its cause, shows the
 * same network-unavailable toast and closes the waiting dialog, so the user can try again.
 */
package com.brameria.smartaircondition.login.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.R;

final class LoginErrorListener
  implements Response.ErrorListener
{
	
	LoginErrorListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	final LoginActivity activity;

	public final void onErrorResponse(VolleyError paramVolleyError)
	{
	activity.showToast(R.string.network_is_not_available);
	activity.dismissWaitingDialog();
	}
}
