/*
 * Volley error callback for the scene-list query: any failure, whatever its VolleyError, switches
 * include_right to its error state.
 */
package com.brameria.smartaircondition.chat.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ModeQueryErrorListener
  implements Response.ErrorListener
{
  final ModelActivity activity;

  ModeQueryErrorListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.activity.include_right.showError();
  }
}
