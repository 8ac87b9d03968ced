package com.brameria.smartaircondition.newhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this receiver gets closes the home screen's progress dialog and reloads its lists.
 */
final class HomeRefreshReceiver extends BroadcastReceiver
{
  final HomeFragmentActivity activity;

  HomeRefreshReceiver(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.dismissProgress();
    // the devices the family query stored reach the lists
    this.activity.refresh(true);
  }
}
