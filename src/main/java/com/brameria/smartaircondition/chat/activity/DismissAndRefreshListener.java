/*
 * Click handler that closes the health-number dialog, clears the activity's reference to it
 * through clearHealthNumDialog, and then calls resetCleanliness.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class DismissAndRefreshListener implements android.view.View.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	DismissAndRefreshListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.healthNumDialog.dismiss();
		activity.clearHealthNumDialog();
		activity.resetCleanliness();
	}
}
