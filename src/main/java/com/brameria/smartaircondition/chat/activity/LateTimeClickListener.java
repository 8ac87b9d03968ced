/*
 * Click handler that reads the selection from the static SetTimeActivity.delayDialog into
 * tv_time_late before dismissing that dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class LateTimeClickListener implements View.OnClickListener {
	final SetTimeActivity activity;

	LateTimeClickListener(SetTimeActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		CharSequence time = SetTimeActivity.delayDialog.getSelectedText();
		activity.tv_time_late.setText(time);
		SetTimeActivity.delayDialog.dismiss();
	}
}
