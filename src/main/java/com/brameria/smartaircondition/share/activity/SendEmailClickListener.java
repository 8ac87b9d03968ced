/*
 * Debounced email-share click from the binder; repeat taps are ignored until the main thread
 * re-enables it, then clickSendEmail runs.
 */
package com.brameria.smartaircondition.share.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendEmailClickListener extends DebouncingOnClickListener {
  final QRcodeShareActivity$$ViewBinder binder;
  final QRcodeShareActivity activity;

  SendEmailClickListener(
      QRcodeShareActivity$$ViewBinder binder, QRcodeShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickSendEmail();
  }
}
