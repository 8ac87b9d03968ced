/*
 * Debounced reload click from the binder; Butter Knife ignores repeat taps until the main thread
 * re-enables it, then it calls clickReload.
 */
package com.brameria.smartaircondition.share.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ReloadClickListener extends DebouncingOnClickListener {
  final QRcodeShareActivity$$ViewBinder binder;
  final QRcodeShareActivity activity;

  ReloadClickListener(
      QRcodeShareActivity$$ViewBinder binder, QRcodeShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickReload();
  }
}
