/*
 * Forwards a debounced click on a bound view to the time model's delay action, keeping the binder
 * that created it next to the model.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DelayClickListener extends DebouncingOnClickListener {
  final CSetTimeModel$$ViewBinder binder;
  final CSetTimeModel model;

  DelayClickListener(CSetTimeModel$$ViewBinder binder, CSetTimeModel model) {
    this.binder = binder;
    this.model = model;
  }

  @Override public final void doClick(View view) {
    model.delay();
  }
}
