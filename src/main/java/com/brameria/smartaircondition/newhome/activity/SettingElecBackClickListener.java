/*
 * Debounced back click handler for SettingElecActivity; each accepted click calls the activity's
 * turnBack, while clicks arriving in quick succession are dropped by the Butter Knife base class.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingElecBackClickListener extends DebouncingOnClickListener
{
  final SettingElecActivity$$ViewBinder binder;
  final SettingElecActivity activity;

  SettingElecBackClickListener(SettingElecActivity$$ViewBinder paramViewBinder, SettingElecActivity paramSettingElecActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramSettingElecActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.turnBack();
  }
}
