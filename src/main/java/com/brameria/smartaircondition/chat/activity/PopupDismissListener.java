/*
 * Click handler that closes the update dialog when one is present and clears the activity's
 * reference to it. If there is no dialog, the click does nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class PopupDismissListener implements android.view.View.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	PopupDismissListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.updateDialog != null) {
			activity.updateDialog.dismiss();
			activity.clearUpdateDialog();
		}
	}
}
