/*
 * Debounced click listener that ModeDeviceListChoiceActivity$$ViewBinder puts on the all-choice
 * button. Each accepted click calls allChoice on the activity.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AllChoiceClickListener extends DebouncingOnClickListener {
  final ModeDeviceListChoiceActivity$$ViewBinder binder;
  final ModeDeviceListChoiceActivity activity;

  AllChoiceClickListener(ModeDeviceListChoiceActivity$$ViewBinder binder,
      ModeDeviceListChoiceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.allChoice();
  }
}
