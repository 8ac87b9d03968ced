/*
 * Debounced WeChat-share click from the binder; repeat taps are ignored until the main thread
 * re-enables it, then clickSendWx runs.
 */
package com.brameria.smartaircondition.share.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendWxClickListener extends DebouncingOnClickListener {
  final QRcodeShareActivity$$ViewBinder binder;
  final QRcodeShareActivity activity;

  SendWxClickListener(
      QRcodeShareActivity$$ViewBinder binder, QRcodeShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSendWx();
  }
}
