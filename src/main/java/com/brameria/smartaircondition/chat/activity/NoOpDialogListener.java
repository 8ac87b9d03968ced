/*
 * Dialog click listener whose onClick is empty. The activity reference it stores is never read.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	NoOpDialogListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {// intentionally does nothing
	}
}
