/*
 * Debounced click listener, created by the view binder, that forwards each accepted click to the
 * activity's clickSetFrequency; the ButterKnife base class filters rapid repeat clicks before
 * doClick runs.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetDeviceFrequencyClickListener extends DebouncingOnClickListener {
  final SetDeviceActivity$$ViewBinder binder;
  final SetDeviceActivity activity;

  SetDeviceFrequencyClickListener(SetDeviceActivity$$ViewBinder binder, SetDeviceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickSetFrequency();
  }
}
