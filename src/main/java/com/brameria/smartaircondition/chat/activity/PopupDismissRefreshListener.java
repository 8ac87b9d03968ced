/*
 * Click handler that closes and clears the update dialog when one is present, and then starts the
 * device update.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class PopupDismissRefreshListener implements android.view.View.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	PopupDismissRefreshListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.updateDialog != null) {
			activity.updateDialog.dismiss();
			activity.clearUpdateDialog();
		}
		// This call runs even when updateDialog was already null.
		activity.startDeviceUpdate();
	}
}
