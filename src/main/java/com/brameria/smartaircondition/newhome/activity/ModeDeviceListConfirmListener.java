/*
 * Dialog confirm handler that gathers the devices checked in the device list into a new list,
 * mapping each checked row back to its device.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

final class ModeDeviceListConfirmListener
  implements DialogInterface.OnClickListener
{
  final ModeDeviceListChoiceActivity activity;

  ModeDeviceListConfirmListener(ModeDeviceListChoiceActivity paramModeDeviceListChoiceActivity)
  {
    this.activity = paramModeDeviceListChoiceActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SparseBooleanArray localSparseBooleanArray = this.activity.deviceListView.getCheckedItemPositions();
    ArrayList localArrayList = new ArrayList();
    // getCheckedItemPositions can hold keys mapped to false, so each key's value is tested, not
    // just its presence; e.g. checked rows 0 and 2 yield only devices.get(1).
    for (int i = 0; i < localSparseBooleanArray.size(); i++)
    {
      int j = localSparseBooleanArray.keyAt(i);
      // position 0 is the "select all" entry, devices start at position 1
      if ((j != 0) && (localSparseBooleanArray.get(j, false) == true))
        localArrayList.add(this.activity.devices.get(j - 1));
    }
  }
}
