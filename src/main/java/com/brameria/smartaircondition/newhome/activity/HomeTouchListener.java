/*
 * Touch listener that closes the activity's add popup when it is open and returns false, so the
 * touch still reaches the view's normal handling.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener
  implements View.OnTouchListener
{
  final HomeFragmentActivity activity;

  HomeTouchListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((this.activity.addPopup != null) && (this.activity.addPopup.isShowing()))
      this.activity.addPopup.dismiss();
    return false;
  }
}
