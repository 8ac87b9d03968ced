/*
 * Confirms the one-time picker by writing the dialog's chosen time into the one-time label and
 * then dismissing the dialog.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.View;

final class OneTimeConfirmListener implements View.OnClickListener {
  final CSetTimeModel model;

  OneTimeConfirmListener(CSetTimeModel model) {
    this.model = model;
  }

  @Override public final void onClick(View view) {
    model.tvTimeOnetime.setText(model.timeOneTimeDialog.getTime());
    model.timeOneTimeDialog.dismiss();
  }
}
