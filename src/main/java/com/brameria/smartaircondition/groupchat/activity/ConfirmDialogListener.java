package com.brameria.smartaircondition.groupchat.activity;

import android.content.DialogInterface;

/**
 * Confirm-button listener with no action; the dialog simply closes.
 */
final class ConfirmDialogListener
	implements DialogInterface.OnClickListener
{
	final GroupChatSettingActivity activity;

	ConfirmDialogListener(GroupChatSettingActivity paramGroupChatSettingActivity)
	{
		this.activity = paramGroupChatSettingActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
