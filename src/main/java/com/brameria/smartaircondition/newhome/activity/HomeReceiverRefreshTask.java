/*
 * Executor task that rebuilds the friends' message list, skipping the refresh entirely while the
 * activity's isLoading flag is set.
 */
package com.brameria.smartaircondition.newhome.activity;

final class HomeReceiverRefreshTask
  implements Runnable
{
  final HomeReceiverCallback receiver;

  HomeReceiverRefreshTask(HomeReceiverCallback paramHomeReceiverCallback)
  {
    this.receiver = paramHomeReceiverCallback;
  }

  @Override
  public final void run()
  {
    if (!this.receiver.activity.isLoading)
      HomeFragmentActivity.queryFriendsMessage(this.receiver.activity, this.receiver.activity.friends);
  }
}
