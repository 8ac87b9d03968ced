/*
 * Reads the trimmed text from the input field when the dialog button is clicked. Depending on the
 * type it was built with, it starts group chat creation (1005) or a rename (1007) on a new thread.
 * Any other type does nothing.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class GroupNameDialogListener
	implements DialogInterface.OnClickListener
{
	final GroupChatSettingActivity activity;
	final EditText input;
	final int type;

	GroupNameDialogListener(GroupChatSettingActivity activity, EditText inputView,int type)
	{
		this.activity = activity;
		this.input = inputView;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// The trimmed text may be empty; it is passed on unchanged.
		String str = this.input.getText().toString().trim();
		if (this.type == 1005)
		{
			new Thread(new CreateGroupChatTask(this.activity, str)).start();
		}
		else if (this.type == 1007)
		{
			new Thread(new ChangeGroupNameTask(this.activity, str)).start();
		}
	}
}
