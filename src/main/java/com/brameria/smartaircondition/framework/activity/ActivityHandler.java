/*
 * Handler that turns message codes into toast and progress-dialog calls for an activity it reaches
 * only through a weak reference, so a queued message does not keep that activity alive.
 */
package com.brameria.smartaircondition.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public abstract class ActivityHandler extends Handler {

	protected WeakReference<Activity> activityRef;

	public ActivityHandler(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public boolean isAttached() {
		return activityRef.get() == null ? false : true;
	}

	public Activity getActivity() {
		return activityRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Activity activity = activityRef.get();
		switch (msg.what) {
		// Codes 4353 and 4356 do the same thing, and both expect msg.obj to be a String or the
		// cast fails.
		case 4353:
			ProgressDialogUtil.showNonCancelableProgress((String) msg.obj, activity);
			break;
		case 4354:
			ProgressDialogUtil.dismissProgress();
			break;
		case 4355:
			ToastHelper.showCenteredToast(activity, (String) msg.obj);
			break;
		case 4356:
			ProgressDialogUtil.showNonCancelableProgress((String) msg.obj, activity);
			break;
		default:
			break;
		}
	}
}
