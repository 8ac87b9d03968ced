/*
 * Forwards a debounced click on a bound view to the time model's someTime action, keeping the
 * binder that created it next to the model.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeClickListener extends DebouncingOnClickListener {
  final CSetTimeModel$$ViewBinder binder;
  final CSetTimeModel model;

  TimeClickListener(CSetTimeModel$$ViewBinder binder, CSetTimeModel model) {
    this.binder = binder;
    this.model = model;
  }

  @Override public final void doClick(View view) {
    model.someTime();
  }
}
