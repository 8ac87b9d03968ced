/*
 * Row-action callbacks for the scene list. Delete opens the delete dialog, and recycle opens the
 * cycle edit dialog with the row's current cycle list. The switch turns a scene on or off: on
 * builds a JSON array of the scene's cycle values and either sends it to every selected device or
 * to the activity's own device with code 4627; off sends an empty array with code 4628.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.adapter.Model2Listener;

import java.util.List;

final class ModelItemCallback
  implements Model2Listener
{
  final ModelActivity activity;

  ModelItemCallback(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onDeleteClick(int paramInt)
  {
    this.activity.showDeleteSceneDialog(paramInt);
  }

  @Override
  public final void onSwitchClick(View paramView, int paramInt)
  {
    // The view's selected flag is flipped first and then read back as the new on/off state.
    paramView.setSelected(!paramView.isSelected());
    Model2Been localModel2Been = (Model2Been)this.activity.sceneList.get(paramInt);
    String str = localModel2Been.getOperGroup();
    if (paramView.isSelected())
    {
      JSONArray localJSONArray2 = new JSONArray();
      List localList = localModel2Been.getCycleList();
      if ((localList != null) && (!localList.isEmpty()))
      {
        for (int j = 0; j < localList.size(); j++)
          localJSONArray2.add((Integer)localList.get(j));
      }
      else
      {
        // no cycle chosen yet: fall back to the default cycle value 7
        localJSONArray2.add(Integer.valueOf(7));
      }
      // When devices are selected, the row index and cycle array are kept in selectedIndex and
      // pendingData before the command goes to all of them.
      if ((this.activity.selectedDevices != null) && (!this.activity.selectedDevices.isEmpty()))
      {
        this.activity.showModeDialog(2);
        this.activity.selectedIndex = paramInt;
        this.activity.pendingData = localJSONArray2;
        this.activity.sendToAllDevices(str, "", paramInt, localJSONArray2);
        return;
      }
      this.activity.sendCommand(this.activity.devId, str, "", localJSONArray2, 4627, paramInt);
      return;
    }
    JSONArray localJSONArray1 = new JSONArray();
    this.activity.sendCommand(this.activity.devId, str, "", localJSONArray1, 4628, paramInt);
  }

  @Override
  public final void onRecycleClick(int paramInt)
  {
    Model2Been localModel2Been = (Model2Been)this.activity.sceneAdapter.getItem(paramInt);
    this.activity.showEditDialog(paramInt, localModel2Been.getCycleList());
  }
}
