/*
 * Volley error listener for home-screen requests that only prints the error's stack trace and
 * leaves the activity and its views untouched.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class HomeErrorListener
  implements Response.ErrorListener
{
  final HomeFragmentActivity activity;

  HomeErrorListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    paramVolleyError.printStackTrace();
  }
}
