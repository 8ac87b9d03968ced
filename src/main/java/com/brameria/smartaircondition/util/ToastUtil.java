/*
 * Shows short or long toasts from text or from a string resource, but only when
 * CommonUtil.isBackground(ctx) is false and CommonUtil.isMainThread() is true; otherwise the
 * message is silently dropped.
 */
package com.brameria.smartaircondition.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * 显示时间较短的Toast
	 * 
	 * @param ctx
	 * @param info
	 */
	public static void showToast(Context ctx, String info) {
		// Both checks must pass. A call from a worker thread is dropped, not posted to the main
		// thread, so such callers must switch threads themselves.
		if (!CommonUtil.isBackground(ctx) && CommonUtil.isMainThread()) {
			Toast.makeText(ctx, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示时间较长的Toast
	 * 
	 * @param ctx
	 * @param info
	 */
	public static void showToastLong(Context ctx, String info) {
		if (!CommonUtil.isBackground(ctx) && CommonUtil.isMainThread()) {
			Toast.makeText(ctx, info, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示时间较短的Toast
	 * 
	 * @param ctx
	 * @param resId
	 */
	public static void showToast(Context ctx, int resId) {
		if (!CommonUtil.isBackground(ctx) && CommonUtil.isMainThread()) {
			Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示时间较长的Toast
	 * 
	 * @param ctx
	 * @param resId
	 */
	public static void showToastLong(Context ctx, int resId) {
		if (!CommonUtil.isBackground(ctx) && CommonUtil.isMainThread()) {
			Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
		}
	}

}
