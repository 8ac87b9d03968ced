/*
 * Debounced click handler for the device list choice screen; each accepted click calls the
 * activity's singleChoice, and the Butter Knife base class drops clicks that come in quick
 * succession.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ModeDeviceListSingleChoiceListener extends DebouncingOnClickListener
{
  final ModeDeviceListChoiceActivity$$ViewBinder binder;
  final ModeDeviceListChoiceActivity activity;

  ModeDeviceListSingleChoiceListener(ModeDeviceListChoiceActivity$$ViewBinder paramViewBinder, ModeDeviceListChoiceActivity paramModeDeviceListChoiceActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramModeDeviceListChoiceActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.singleChoice();
  }
}
