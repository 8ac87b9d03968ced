/*
 * Confirm handler for removing a device: it shows a progress dialog with the deleting text, closes
 * the confirm dialog, and then starts the unbind request.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import com.brameria.smartaircondition.R;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	DeleteConfirmListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The progress dialog goes up before the request starts and is left open here, so it
		// covers the network call.
		activity.showProgressDialog(activity.getString(R.string._n_delete_ing));
		dialoginterface.dismiss();
		activity.requestUnbindDevice();
	}
}
