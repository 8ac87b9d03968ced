/*
 * When confirm is clicked, copies the picker's selected text into the dialog's target text view
 * and then dismisses the picker.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

final class SetTimeKGHWConfirmListener
	implements android.view.View.OnClickListener
{

	SetTimeKGHWConfirmListener(SetTimeKGHW settimekghw)
	{
		kghwDialog = settimekghw;
	}

	public final void onClick(View view)
	{
		CharSequence charsequence = kghwDialog.pickerDialog.getSelectedText();
		kghwDialog.targetText.setText(charsequence);
		kghwDialog.pickerDialog.dismiss();
	}

	final SetTimeKGHW kghwDialog;
}
