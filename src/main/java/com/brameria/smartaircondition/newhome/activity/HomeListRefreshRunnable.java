/*
 * Runnable that rebuilds the home screen's message list by querying messages for the activity's
 * current friends list.
 */
package com.brameria.smartaircondition.newhome.activity;

final class HomeListRefreshRunnable
  implements Runnable
{
  final HomeFragmentActivity activity;

  HomeListRefreshRunnable(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void run()
  {
    HomeFragmentActivity.queryFriendsMessage(this.activity, this.activity.friends);
  }
}
