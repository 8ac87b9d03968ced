/*
 * Debounced back click handler for the mode setting screen; each accepted click calls the
 * activity's turnBack, and the Butter Knife base class ignores rapid repeat clicks.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ModeSetBackClickListener extends DebouncingOnClickListener
{
  final ModeSetActivity$$ViewBinder binder;
  final ModeSetActivity activity;

  ModeSetBackClickListener(ModeSetActivity$$ViewBinder paramViewBinder, ModeSetActivity paramModeSetActivity)
  {
    this.binder = paramViewBinder;
    this.activity = paramModeSetActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.turnBack();
  }
}
