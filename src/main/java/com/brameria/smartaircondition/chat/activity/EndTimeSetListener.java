/*
 * Time-picker callback that passes the picked hour and minute through TextUtil.toTwoDigits and
 * joins them with a colon. It posts the result as message 3005 on activity.handler4, and
 * TimingHandler shows a 3005 string in sustainView.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class EndTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
	final TimingActivity activity;

	EndTimeSetListener(TimingActivity timingactivity) {
		super();
		this.activity = timingactivity;
	}

	@Override
	public final void onTimeSet(TimePicker timepicker, int i, int j) {
		String s = (new StringBuilder(String.valueOf(cn.eldario.common.util.TextUtil.toTwoDigits(i)))).append(":").append(cn.eldario.common.util.TextUtil.toTwoDigits(j)).toString();
		activity.handler4.obtainMessage(3005, s).sendToTarget();
	}
}
