/*
 * Shows short toasts, plain or centred, only when RequestHelper.isAppInForeground returns false
 * and the caller is on the main thread; otherwise the message is silently dropped.
 */
package com.brameria.smartaircondition.wifi.request;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastHelper {
	public static void showToast(Context context, int resId) {
		if (!RequestHelper.isAppInForeground(context) && RequestHelper.isMainThread()) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showCenteredToast(Context context, String text) {
		if (!RequestHelper.isAppInForeground(context) && RequestHelper.isMainThread()) {
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
