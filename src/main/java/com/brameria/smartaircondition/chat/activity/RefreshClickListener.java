package com.brameria.smartaircondition.chat.activity;

import android.view.View;

/**
 * Despite its name, this only closes the record dialog.
 */
final class RefreshClickListener implements android.view.View.OnClickListener {
	final SingleChatSettingActivity activity;

	RefreshClickListener(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissClearDialog();
	}
}
