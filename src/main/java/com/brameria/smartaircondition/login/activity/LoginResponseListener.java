/*
 * Handles the Volley reply that comes before login. It reads the ss and im strings from the JSON
 * object and saves them with setSerip and setImip. Only after that does it call startLogin.
 */
package com.brameria.smartaircondition.login.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import cn.eldario.common.util.TextUtil;

final class LoginResponseListener
  implements Response.Listener
{
	LoginResponseListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	final LoginActivity activity;

	public final void onResponse(Object paramObject)
	{
	// The cast assumes Volley delivers a fastjson JSONObject. Any other type throws
	// ClassCastException here.
	String ss=((JSONObject) paramObject).getString("ss");
	String im=((JSONObject) paramObject).getString("im");
	// Both values must be non-blank. If either one is missing, neither is saved, login does not
	// start, and the user sees a toast.
	if((TextUtil.isNotBlank(ss))&&(TextUtil.isNotBlank(im))) {
		AppPreferences.setSerip(ss);
	    AppPreferences.setImip(im);
	    activity.startLogin();
	}else {
		activity.showToast(R.string.network_is_not_available);
		activity.dismissWaitingDialog();;
	};
	}
}
