/*
 * Copies each value the hour wheel reports straight into the owning HourMinutePickerDialog's hour
 * field, without any check or conversion.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

final class HourChangeListener implements OnWheelChangedListener {
	
	final HourMinutePickerDialog dialog;

	HourChangeListener(HourMinutePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(int newValue) {
		dialog.hour = newValue;
	}

}
