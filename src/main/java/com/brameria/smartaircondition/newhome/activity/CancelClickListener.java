/*
 * Cancel-button handler for the device dialog. Its onClick does nothing, so clicking only closes
 * the dialog, as AlertDialog buttons dismiss it.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final ModeDeviceListChoiceActivity activity;

  CancelClickListener(ModeDeviceListChoiceActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(DialogInterface dialog, int id) {

  }
}
