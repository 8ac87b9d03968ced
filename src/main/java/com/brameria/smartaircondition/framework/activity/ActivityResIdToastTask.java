/*
 * Runnable that, when run, shows a long toast of the given string resource ID, centred on screen
 * and built from the stored activity's application context.
 */
package com.brameria.smartaircondition.framework.activity;

import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息（长）Runnable
 * 
 */
final class ActivityResIdToastTask implements Runnable {
	final BaseFragmentActivity activity;
	final int resId;

	ActivityResIdToastTask(BaseFragmentActivity baseActivity, int resId) {
		this.activity = baseActivity;
		this.resId = resId;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.getApplicationContext(), resId,
				Toast.LENGTH_LONG);
		// Zero x and y offsets keep the toast exactly at the centre.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
