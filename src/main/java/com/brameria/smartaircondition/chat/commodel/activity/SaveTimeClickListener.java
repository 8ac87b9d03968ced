/*
 * Click listener for the timing-add screen. Each click that ButterKnife's
 * DebouncingOnClickListener lets through, after filtering rapid repeats, goes to
 * CAddTimingActivity.saveTime. The binder that created the listener is held alongside the
 * activity.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaveTimeClickListener extends DebouncingOnClickListener {
  final CAddTimingActivity$$ViewBinder binder;
  final CAddTimingActivity activity;

  SaveTimeClickListener(com.brameria.smartaircondition.chat.commodel.activity.CAddTimingActivity$$ViewBinder binder, com.brameria.smartaircondition.chat.commodel.activity.CAddTimingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.saveTime();
  }
}
