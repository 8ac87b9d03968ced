/*
 * Dialog button handler that, whichever button it is attached to, submits viewTimeOrder's sorted
 * instruction list through the activity's submitSceneList.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

final class ClearTimingDialogListener
  implements DialogInterface.OnClickListener
{
  final ModelActivity activity;

  ClearTimingDialogListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.submitSceneList(this.activity.viewTimeOrder.getSortedInsts());
  }
}
