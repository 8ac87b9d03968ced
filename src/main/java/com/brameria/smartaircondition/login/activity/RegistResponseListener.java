/*
 * Handles the Volley reply that comes before registration. It saves the ss and im strings and then
 * calls startRegistration. Both strings must be non-blank, or else the user sees a network
 * message, the dialog closes and nothing is saved.
 */
package com.brameria.smartaircondition.login.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import cn.eldario.common.util.TextUtil;

final class RegistResponseListener
  implements Response.Listener
{
	RegistResponseListener(Regist regist) {
		this.regist = regist;
	}

	final Regist regist;

	public final void onResponse(Object jsonobject) {
		// The cast assumes the reply is a fastjson JSONObject. Any other type throws
		// ClassCastException.
		String ss=((JSONObject) jsonobject).getString("ss");
		String im=((JSONObject) jsonobject).getString("im");
		if((TextUtil.isNotBlank(ss))&& (TextUtil.isNotBlank(im))) {
			AppPreferences.setSerip(ss);
			AppPreferences.setImip(im);
			regist.startRegistration();	
		}else {
			Regist.showNetworkNotAvailable(regist);
			regist.dismissDialog();
		}
	}

}
