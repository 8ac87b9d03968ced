/*
 * Base Handler that holds its Activity only through a weak reference, so pending messages don't
 * keep the Activity from being collected. getActivity returns null and isActivityAlive returns
 * false once it is gone.
 */
package com.brameria.smartaircondition.framework;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class ActivityHandler<T extends Activity> extends Handler {

	private final WeakReference<T> activityRef;

	public ActivityHandler(T activity) {
		activityRef = new WeakReference<T>(activity);
	}

	@SuppressWarnings("unchecked")
	protected final T getActivity() {
		return activityRef == null ? null : (T) activityRef.get();
	}

	protected final boolean isActivityAlive() {
		return getActivity() != null;
	}

}
