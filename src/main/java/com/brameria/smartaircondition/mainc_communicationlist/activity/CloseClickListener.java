/*
 * Click listener that finishes the device settings screen and reports RESULT_OK to the screen that
 * started it.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {
	CloseClickListener(SetDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	final SetDeviceActivity activity;
}
