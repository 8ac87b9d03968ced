/*
 * Volley error callback for the timing-order query that switches viewTimeOrder to its error state
 * on any failure.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TimingOrderErrorListener
  implements Response.ErrorListener
{
  final ModelActivity activity;

  TimingOrderErrorListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.activity.viewTimeOrder.showError();
  }
}
