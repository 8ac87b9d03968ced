/*
 * Volley error listener that replaces the power fragment's content with its empty view on any
 * failure, whatever the error type.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;

final class HomePowerErrorListener
  implements Response.ErrorListener
{
  final HomeFragmentActivity activity;

  HomePowerErrorListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    ((HomePowerFragment)this.activity.fragments.get(2)).showEmptyView();
  }
}
