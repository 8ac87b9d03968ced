/*
 * Volley error listener for the dialog's save request; a failed request releases the dialog's
 * pending requests and list view.
 */
package com.brameria.smartaircondition.widget.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener {
  final LvDcaDialog dialog;

  ErrorResponseListener(LvDcaDialog dialog) {
    this.dialog = dialog;
  }

@Override
public final void onErrorResponse(VolleyError error) {
	this.dialog.release();
}
}
