/*
 * Deletes the stored group chat records for the current user and this group from the activity's
 * database, then shows a centered toast that depends on the result.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.DialogInterface;

import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class DeleteRecordClickListener implements DialogInterface.OnClickListener
{
	final GroupChatSettingActivity activity;

	DeleteRecordClickListener(GroupChatSettingActivity paramGroupChatSettingActivity)
	{
		this.activity = paramGroupChatSettingActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		Boolean bresult = ChatDatabaseHelper.deleteGroupChatRecords(this.activity.database,this.activity.application.getUserName(), this.activity.userId);
		// The delete result is passed to setLoggedIn as is. Only on success is setOnline also set
		// to true.
		this.activity.application.setLoggedIn(bresult);
		if (bresult) {
			// Both toasts use the application as context, not the activity.
			ToastHelper.showCenteredToast(this.activity.application, "删除记录成功！");
			this.activity.application.setOnline(Boolean.valueOf(true));
		} else {
			ToastHelper.showCenteredToast(this.activity.application, "删除记录失败！");
		}

	}
}
