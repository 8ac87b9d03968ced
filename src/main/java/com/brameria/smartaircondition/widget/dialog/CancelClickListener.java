/*
 * Click listener bound to the dialog's cancel view. Its debounced click calls cancel, which
 * releases the dialog's requests and list and dismisses it.
 */
package com.brameria.smartaircondition.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CancelClickListener extends DebouncingOnClickListener {
  final LvDcaDialog$$ViewBinder binder;
  final LvDcaDialog dialog;

  CancelClickListener(LvDcaDialog$$ViewBinder binder, LvDcaDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.cancel();
  }
}
