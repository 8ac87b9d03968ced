/*
 * Schedule callback for the save-scene dialog that hands the entered name and note, plus the
 * activity's selectedTimings, to saveTimings and then dismisses that dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.view.ScheduleCallback;

import java.util.List;

final class CycleSelectListener
  implements ScheduleCallback
{
  final ModelActivity activity;

  CycleSelectListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void sendSchedule(List<Integer> paramList, Object paramObject, int paramInt, String paramString1, String paramString2)
  {
    // An empty pick passes null instead of paramObject as the cycle.
    if (paramList.size() > 0)
      this.activity.saveTimings(paramString1, paramString2, this.activity.selectedTimings, paramObject);
    else
      this.activity.saveTimings(paramString1, paramString2, this.activity.selectedTimings, null);
    this.activity.saveSceneDialog.dismiss();
  }
}
