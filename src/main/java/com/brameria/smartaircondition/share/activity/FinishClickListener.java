/*
 * Toolbar navigation listener that closes the QR code sharing screen.
 */
package com.brameria.smartaircondition.share.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

  final QRcodeShareActivity activity;

  FinishClickListener(QRcodeShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }

}
