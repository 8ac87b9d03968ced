/*
 * Navigation tab listener that moves the view pager straight to the chosen page without animation,
 * runs the activity's page-select logic and rebuilds the options menu for the new tab.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.brameria.smartaircondition.newhome.view.NavigationListener;

final class HomeViewPagerListener
  implements NavigationListener
{
  final HomeFragmentActivity activity;

  HomeViewPagerListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onTabSelected(int paramInt)
  {
    this.activity.mViewPager.setCurrentItem(paramInt, false);
    HomeFragmentActivity.onPageSelect(this.activity, paramInt);
    this.activity.invalidateOptionsMenu();
  }
}
