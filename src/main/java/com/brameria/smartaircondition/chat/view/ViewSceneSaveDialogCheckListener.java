package com.brameria.smartaircondition.chat.view;

import android.widget.RadioGroup;

import com.brameria.smartaircondition.R;

/**
 * Same mapping as the edit dialog: rb_left passes true to the scene save dialog, rb_center,
 * rb_right and rb_repeate pass false, and unknown ids do nothing.
 */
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
			ViewSceneSaveDialog.access$2900(dialog, true);
			return;

		case R.id.rb_center:
			ViewSceneSaveDialog.access$2900(dialog, false);
			return;

		case R.id.rb_right:
			ViewSceneSaveDialog.access$2900(dialog, false);
			return;

		case R.id.rb_repeate:
			ViewSceneSaveDialog.access$2900(dialog, false);
			return;
		}
	}

	final ViewSceneSaveDialog dialog;
}
