/*
 * Click handler that closes the health-number dialog and clears the activity's reference to it.
 * Unlike DismissAndRefreshListener, it leaves cleanliness alone.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class DismissListener implements android.view.View.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	DismissListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(View view) {
		// There is no null check, so healthNumDialog must be set when the click arrives.
		activity.healthNumDialog.dismiss();
		activity.clearHealthNumDialog();
	}
}
