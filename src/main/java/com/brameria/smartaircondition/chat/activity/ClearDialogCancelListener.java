/*
 * Holds the settings activity and, on click, calls its dismissClearDialog; nothing is cleared on
 * this path.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

/**
 * Cancel button of the clear-chat-record dialog: closes the dialog.
 */
final class ClearDialogCancelListener implements android.view.View.OnClickListener {
	final SingleChatSettingActivity activity;

	ClearDialogCancelListener(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dismissClearDialog();
	}
}
