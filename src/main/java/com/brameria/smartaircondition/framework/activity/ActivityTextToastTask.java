/*
 * Runnable that, when run, shows the stored text as a long toast centred on screen, using the
 * stored activity's application context.
 */
package com.brameria.smartaircondition.framework.activity;

import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息（长）Runnable
 * 
 * 
 */
final class ActivityTextToastTask implements Runnable {
	final BaseFragmentActivity activity;
	final String text;

	ActivityTextToastTask(BaseFragmentActivity baseActivity, String text) {
		this.activity = baseActivity;
		this.text = text;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.getApplicationContext(), text,
				Toast.LENGTH_LONG);
		// Zero x and y offsets keep the toast exactly at the centre.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
