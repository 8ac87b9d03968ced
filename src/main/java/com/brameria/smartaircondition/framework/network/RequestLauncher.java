/*
 * Starts a UrlRequestTask only when NetUtil reports a network. Returns true once the task is
 * started; returns false when offline, and then nothing is sent and the callback is never called.
 */
package com.brameria.smartaircondition.framework.network;

import android.content.Context;

import cn.eldario.common.util.NetUtil;

/**
 * 请求的launcher
 *
 */
public final class RequestLauncher {

	public static boolean sendIfOnline(Request2 request, ResultCallback callback, Context context) {

		boolean ret = false;
		
		if (NetUtil.isNetworkAvailable(context)) {
			UrlRequestTask urt = new UrlRequestTask();
			urt.setCallback(callback);
			urt.execute(request);
			ret = true;
		}
		return ret;
	}
}
