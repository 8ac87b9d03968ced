/*
 * Forwards a tap on the view bound by KGControllerPanel$$ViewBinder to the panel's onCenter
 * handler through Butter Knife's DebouncingOnClickListener.
 */
package com.brameria.smartaircondition.chat.control;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CenterClickListener extends DebouncingOnClickListener {
  final KGControllerPanel$$ViewBinder binder;
  final KGControllerPanel target;

  CenterClickListener(KGControllerPanel$$ViewBinder binder, KGControllerPanel target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onCenter(view);
  }
}
