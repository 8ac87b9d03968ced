/*
 * Confirm handler for deleting one scene: it reads the operation group of the scene at the stored
 * position in sceneList and starts a DeleteModeTask for it with the activity's device type.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import com.brameria.smartaircondition.bean.Model2Been;

import java.util.concurrent.Executors;

final class DeleteModeDialogListener
  implements DialogInterface.OnClickListener
{
  final ModelActivity activity;
  final int position;

  DeleteModeDialogListener(ModelActivity paramModelActivity, int paramInt)
  {
    this.activity = paramModelActivity;
    this.position = paramInt;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = ((Model2Been)this.activity.sceneList.get(this.position)).getOperGroup();
    ModelActivity localModelActivity = this.activity;
    String str1 = this.activity.devType;
    // A new cached pool is made on each click, and the task runs on it off the UI thread.
    Executors.newCachedThreadPool().execute(new DeleteModeTask(localModelActivity, str, str1));
  }
}
