/*
 * Schedule callback for the cycle edit dialog that applies a picked repeat cycle to the scene at
 * the given adapter position and switches that scene on with code 4627.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.view.ScheduleCallback;

import java.util.List;

final class CycleConfirmListener
  implements ScheduleCallback
{
  final ModelActivity activity;

  CycleConfirmListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void sendSchedule(List<Integer> paramList, Object paramObject, int paramInt, String paramString1, String paramString2)
  {
    Model2Been localModel2Been = (Model2Been)this.activity.sceneAdapter.getItem(paramInt);
    String str = localModel2Been.getOperGroup();
    this.activity.sendCommand(this.activity.devId, str, "", paramObject, 4627, paramInt);
    // The cycle list and open flag are set here regardless of the command's outcome, so the list
    // shows the scene as on straight away.
    localModel2Been.setCycleList(paramList);
    localModel2Been.setOpen(true);
    this.activity.sceneAdapter.notifyDataSetChanged();
    this.activity.editDialog.dismiss();
  }
}
