/*
 * Sets the edit dialog's all-days flag from the checked radio button. Left sets it true, while
 * center, right and repeat set it false, and any other id leaves it unchanged.
 */
package com.brameria.smartaircondition.chat.view;

import android.widget.RadioGroup;

import com.brameria.smartaircondition.R;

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
			dialog.setAllDays(true);
			return;

		case R.id.rb_center:
			dialog.setAllDays(false);
			return;

		case R.id.rb_right:
			dialog.setAllDays(false);
			return;

		case R.id.rb_repeate:
			dialog.setAllDays(false);
			return;
		}
	}

	final ViewEditDialog dialog;
}
