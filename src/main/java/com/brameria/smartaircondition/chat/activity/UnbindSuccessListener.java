/*
 * Volley success callback that ignores the reply body and deletes the local chat records for
 * familyId. It then closes the dialog, returns to HomeFragmentActivity with action_remove and the
 * device id, and finishes this activity.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;

final class UnbindSuccessListener implements Response.Listener {
	final SingleChatDeviceSettingActivity activity;

	UnbindSuccessListener(SingleChatDeviceSettingActivity singlechatdevicesettingactivity) {
		super();
		this.activity = singlechatdevicesettingactivity;
	}

	@Override
	public final void onResponse(Object obj) {
		ChatDatabaseHelper.deleteChatRecords(activity.database, activity.application.getUserName(), activity.familyId);
		activity.dismissDialog();
		Intent intent = new Intent(activity.application, HomeFragmentActivity.class);
		intent.setAction("action_remove");
		intent.putExtra("devId", activity.familyId);
		// 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing HomeFragmentActivity in the task
		// comes forward with the activities above it cleared. finish() then closes this screen as
		// well.
		intent.setFlags(67108864);
		activity.startActivity(intent);
		activity.finish();
	}
}
