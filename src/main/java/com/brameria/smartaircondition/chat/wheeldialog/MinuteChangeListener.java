/*
 * Copies each value the minute wheel reports straight into the owning HourMinutePickerDialog's
 * minute field, without any check or conversion.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

final class MinuteChangeListener implements OnWheelChangedListener {
	final HourMinutePickerDialog dialog;

	MinuteChangeListener(HourMinutePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(int newValue) {
		dialog.minute = newValue;
	}
}
