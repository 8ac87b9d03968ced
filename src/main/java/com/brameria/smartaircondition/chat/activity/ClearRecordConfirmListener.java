/*
 * Dialog confirm handler that deletes chat records keyed by activity.familyId and passes the
 * deletion result to application.setLoggedIn. It toasts the outcome, and after a successful delete
 * it returns to ChatDeviceNewActivity with argument 2.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class ClearRecordConfirmListener implements android.content.DialogInterface.OnClickListener {
	final SingleChatDeviceSettingActivity activity;

	ClearRecordConfirmListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Boolean boolean1 = ChatDatabaseHelper.deleteChatRecords(activity.database, activity.application.getUserName(), activity.familyId);
		// The Boolean from the delete call is passed on unchanged, so a failed delete passes
		// false.
		activity.application.setLoggedIn(boolean1);
		if (boolean1.booleanValue()) {
			ToastHelper.showCenteredToast(activity.application, activity.getString(R.string._recode_clear_succeed));
			Intent intent = ChatDeviceNewActivity.createIntent(activity.getBaseContext(), 2);
			intent.setFlags(67108864);
			activity.startActivity(intent);
		} else {
			ToastHelper.showCenteredToast(activity.application, activity.getString(R.string._recode_clear_failed));
		}
		// The dialog is dismissed whether or not the delete succeeded, and only after
		// startActivity has run.
		dialoginterface.dismiss();
	}
}
