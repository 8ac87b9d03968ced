/*
 * Dialog list callback that submits activity.thresholds[position] for the tapped row and then
 * dismisses the dialog, so the row order must match that array.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

final class SelectItemDialogListener implements DialogInterface.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	SelectItemDialogListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(DialogInterface dialog, int position) {
		activity.submitThreshold(activity.thresholds[position]);
		dialog.dismiss();
	}
}
