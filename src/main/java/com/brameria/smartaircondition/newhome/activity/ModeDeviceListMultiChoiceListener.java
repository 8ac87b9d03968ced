/*
 * Keeps a multi-choice device dialog's list rows and its choices array in step, with row 0 acting
 * as select all.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.DialogInterface;

final class ModeDeviceListMultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ModeDeviceListChoiceActivity activity;
  /**
   * Both arrays are the caller's own objects held by reference, so writes here change the caller's
   * copies.
   */
  final boolean[] choices;
  final String[] deviceNames;

  ModeDeviceListMultiChoiceListener(ModeDeviceListChoiceActivity paramModeDeviceListChoiceActivity, boolean[] paramArrayOfBoolean, String[] paramArrayOfString)
  {
    this.activity = paramModeDeviceListChoiceActivity;
    this.choices = paramArrayOfBoolean;
    this.deviceNames = paramArrayOfString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt, boolean paramBoolean)
  {
    // Every tap records its new state first; taps on rows other than 0 stop here.
    this.choices[paramInt] = paramBoolean;
    if ((paramInt == 0) && (paramBoolean == true))
    {
      for (int k = 0; k < this.deviceNames.length; k++)
        this.activity.deviceListView.setItemChecked(k, true);
      // Checking row 0 marks every choice true and then resets choices[0] to false, so with 4 rows
      // the array becomes [false, true, true, true] while list row 0 stays checked.
      for (int l = 0; l < this.choices.length; l++)
      {
        this.choices[l] = true;
        if (l == 0)
          this.choices[0] = false;
      }
    }
    else if ((paramInt == 0) && (paramBoolean == false))
    {
      // Unchecking row 0 clears every list row, every choice and the list's choice state.
      for (int i = 0; i < this.deviceNames.length; i++)
        this.activity.deviceListView.setItemChecked(i, false);
      for (int j = 0; j < this.choices.length; j++)
        this.choices[j] = false;
      this.activity.deviceListView.clearChoices();
    }
  }
}
