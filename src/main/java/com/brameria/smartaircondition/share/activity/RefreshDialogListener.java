/*
 * Confirm-dialog listener that closes the dialog and asks the activity for a new secret and QR
 * code.
 */
package com.brameria.smartaircondition.share.activity;

import android.content.DialogInterface;

final class RefreshDialogListener implements android.content.DialogInterface.OnClickListener {

  final QRcodeShareActivity activity;

  RefreshDialogListener(QRcodeShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.refreshQrCode();
  }

}
