/*
 * Click listener bound to the dialog's confirm view. Its debounced click calls confirm, which
 * sends the selected option or cancels when no option adapter is set.
 */
package com.brameria.smartaircondition.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ConfirmClickListener extends DebouncingOnClickListener {
  final LvDcaDialog$$ViewBinder binder;
  final LvDcaDialog dialog;

  ConfirmClickListener(LvDcaDialog$$ViewBinder binder, LvDcaDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View view) {
    dialog.confirm();
  }
}
