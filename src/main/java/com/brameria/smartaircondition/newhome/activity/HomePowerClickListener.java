/*
 * Click listener that reads the clicked view's tag as a page index and tells the power fragment at
 * index 2 to select that page.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;

final class HomePowerClickListener
  implements View.OnClickListener
{
  final HomeFragmentActivity activity;

  HomePowerClickListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be an Integer; a null or other tag throws here.
    int i = ((Integer)paramView.getTag()).intValue();
    ((HomePowerFragment)this.activity.fragments.get(2)).selectPage(i);
  }
}
