package com.brameria.smartaircondition.chat.view;

import android.widget.RadioGroup;

import com.brameria.smartaircondition.R;

/**
 * Maps the dialog's radio selection to a single flag: only rb_left passes true, the other three
 * known buttons pass false, and any other id is ignored.
 */
final class ViewEditDialogCheckListener
	implements RadioGroup.OnCheckedChangeListener
{

	ViewEditDialogCheckListener(ViewEditDialog viewEditdialog)
	{
		dialog = viewEditdialog;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int changeId)
	{
		switch (changeId)
		{
		case R.id.rb_left:
			ViewEditDialog.access$2900(dialog, true);
			return;

		case R.id.rb_center:
			ViewEditDialog.access$2900(dialog, false);
			return;

		case R.id.rb_right:
			ViewEditDialog.access$2900(dialog, false);
			return;

		case R.id.rb_repeate:
			ViewEditDialog.access$2900(dialog, false);
			return;
		}
	}

	final ViewEditDialog dialog;
}
