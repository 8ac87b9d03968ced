/*
 * Click handler that writes the time from SetTimeActivity's timePickerDialog into tv_time_onetime
 * and then dismisses that picker.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class OneTimeClickListener implements View.OnClickListener {
	final SetTimeActivity activity;

	OneTimeClickListener(SetTimeActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		activity.tv_time_onetime.setText(activity.timePickerDialog.getTime());
		activity.timePickerDialog.dismiss();
	}
}
