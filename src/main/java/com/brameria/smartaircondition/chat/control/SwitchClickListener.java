/*
 * Forwards a tap on the view bound by KGControllerPanel$$ViewBinder to the panel's onSwitch
 * handler through Butter Knife's DebouncingOnClickListener.
 */
package com.brameria.smartaircondition.chat.control;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SwitchClickListener extends DebouncingOnClickListener {
  final KGControllerPanel$$ViewBinder binder;
  final KGControllerPanel target;

  SwitchClickListener(KGControllerPanel$$ViewBinder binder, KGControllerPanel target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onSwitch(view);
  }
}
