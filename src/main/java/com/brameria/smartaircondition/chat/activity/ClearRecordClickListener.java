/*
 * Click handler that deletes the stored chat records between the logged-in user and
 * activity.friendId. It reports the result with a centered toast, and after a successful delete it
 * reopens ChatDeviceNewActivity.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class ClearRecordClickListener implements android.view.View.OnClickListener {
	final SingleChatSettingActivity activity;

	ClearRecordClickListener(SingleChatSettingActivity singlechatsettingactivity) {
		super();
		this.activity = singlechatsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		if (ChatDatabaseHelper.deleteChatRecords(activity.database, activity.application.getUserName(), activity.friendId).booleanValue()) {
			ToastHelper.showCenteredToast(activity.application, activity.getString(R.string._recode_clear_succeed));
			Intent intent = ChatDeviceNewActivity.createIntent(activity.getBaseContext(), 2);
			// 67108864 is 0x04000000, which is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above
			// an existing instance in the task are cleared.
			intent.setFlags(67108864);
			activity.startActivity(intent);
		} else {
			ToastHelper.showCenteredToast(activity.application, activity.getString(R.string._recode_clear_failed));
		}
		// The clear dialog closes on both outcomes, after the toast and after any activity start.
		activity.dismissClearDialog();
	}
}
