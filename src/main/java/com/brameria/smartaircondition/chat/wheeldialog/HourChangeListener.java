package com.brameria.smartaircondition.chat.wheeldialog;

import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

/**
 * Copies the hour wheel index into the dialog. It is the hour itself because the range starts at
 * 0.
 */
final class HourChangeListener implements OnWheelChangedListener {
	
	final TimePickerDialog2 dialog;

	HourChangeListener(TimePickerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(int newValue) {
		dialog.hour = newValue;
	}

}
