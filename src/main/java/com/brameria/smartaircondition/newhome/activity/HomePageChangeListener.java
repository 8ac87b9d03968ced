/*
 * Keeps the navigation view in step with the view pager and starts the power fragment's data load
 * whenever page 2 becomes selected; other pages only move the navigation highlight.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;
import com.brameria.smartaircondition.newhome.a.PageSelectListener;

final class HomePageChangeListener extends PageSelectListener
{
  final HomeFragmentActivity activity;

  HomePageChangeListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    super.onPageSelected(paramInt);
    this.activity.mHomeNavigationView.select(paramInt);
    if (paramInt == 2)
      ((HomePowerFragment)this.activity.fragments.get(paramInt)).loadData();
  }
}
