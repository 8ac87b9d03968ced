/*
 * Holds the settings activity it was built with, but its click handler is empty, so pressing this
 * dialog button runs no code here.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final GroupChatSettingActivity activity;

	CancelDialogListener(GroupChatSettingActivity paramGroupChatSettingActivity)
	{
		this.activity = paramGroupChatSettingActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
