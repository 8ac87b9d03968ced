/*
 * Attached in initListeners to the stopAll view inside the to-do view. A click opens the shared,
 * lazily built timing delete confirmation.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

final class StopAllClickListener implements View.OnClickListener {
  final CModelActivity activity;

  StopAllClickListener(CModelActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    CModelActivity.showTimingDeleteDialog(activity);
  }
}
