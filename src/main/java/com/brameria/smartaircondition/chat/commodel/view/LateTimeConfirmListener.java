/*
 * Confirms the delay picker by copying the dialog's selected text into the delay label before
 * dismissing it, so the text is read while the dialog is still open.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

final class LateTimeConfirmListener implements View.OnClickListener {
  final CSetTimeModel model;

  LateTimeConfirmListener(CSetTimeModel model) {
    this.model = model;
  }

  @Override public final void onClick(View view) {
    CharSequence time = model.timeDelayDialog.getSelectedText();
    model.tvTimeLate.setText(time);
    model.timeDelayDialog.dismiss();
  }
}
