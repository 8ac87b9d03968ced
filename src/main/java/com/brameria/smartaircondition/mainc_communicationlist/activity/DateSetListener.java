/*
 * Date picker callback that formats the chosen date as year-month-day and posts it to the
 * activity's UI handler as message 1003.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

final class DateSetListener implements OnDateSetListener {

	DateSetListener(SetDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months count from 0, so month index 2 is written as 3; no part is
		// zero-padded.
		activity.uiHandler.obtainMessage(1003,
				year + "-" + (monthOfYear + 1) + "-" + dayOfMonth).sendToTarget();
	}

	final SetDeviceActivity activity;
}
