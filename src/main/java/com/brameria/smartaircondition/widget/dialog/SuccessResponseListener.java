/*
 * Volley success listener for the dialog's save request; any response releases the dialog's
 * requests and list view, ignoring its content.
 */
package com.brameria.smartaircondition.widget.dialog;

import com.android.volley.Response;

final class SuccessResponseListener implements Response.Listener {
  final LvDcaDialog dialog;

  SuccessResponseListener(LvDcaDialog dialog) {
    this.dialog = dialog;
  }

@Override
public final void onResponse(Object response) {
	this.dialog.release();
}
}
