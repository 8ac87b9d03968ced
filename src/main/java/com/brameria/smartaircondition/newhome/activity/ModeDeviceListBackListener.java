/*
 * Debounced click handler for the back control of the device list choice screen; each accepted
 * click calls the activity's turnBack, while the Butter Knife base class drops rapid repeat
 * clicks.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ModeDeviceListBackListener extends DebouncingOnClickListener
{
  final ModeDeviceListChoiceActivity$$ViewBinder binder;
  final ModeDeviceListChoiceActivity activity;

  ModeDeviceListBackListener(ModeDeviceListChoiceActivity$$ViewBinder paramViewBinder, ModeDeviceListChoiceActivity paramModeDeviceListChoiceActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramModeDeviceListChoiceActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.turnBack();
  }
}
