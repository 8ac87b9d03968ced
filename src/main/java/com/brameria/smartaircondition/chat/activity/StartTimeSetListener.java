package com.brameria.smartaircondition.chat.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Formats the picked start time as two-digit HH:mm, for example 7 and 5 become "07:05", and posts
 * it as message 3000.
 */
final class StartTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
	final TimingActivity activity;

	StartTimeSetListener(TimingActivity timingactivity) {
		super();
		this.activity = timingactivity;
	}

	@Override
	public final void onTimeSet(TimePicker timepicker, int i, int j) {
		String s = (new StringBuilder(String.valueOf(cn.eldario.common.util.TextUtil.toTwoDigits(i)))).append(":").append(cn.eldario.common.util.TextUtil.toTwoDigits(j)).toString();
		activity.handler4.obtainMessage(3000, s).sendToTarget();
	}
}
