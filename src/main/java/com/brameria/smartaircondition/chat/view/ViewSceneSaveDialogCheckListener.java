/*
 * Sets the scene save dialog's all-days flag from the checked radio button. Left sets it true,
 * while center, right and repeat set it false, and any other id leaves the flag unchanged.
 */
package com.brameria.smartaircondition.chat.view;

import android.widget.RadioGroup;

import com.brameria.smartaircondition.R;

final class ViewSceneSaveDialogCheckListener
	implements RadioGroup.OnCheckedChangeListener
{

	ViewSceneSaveDialogCheckListener(ViewSceneSaveDialog viewscenesavedialog)
	{
		dialog = viewscenesavedialog;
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

	final ViewSceneSaveDialog dialog;
}
