/*
 * Listener that, when notified, queues a refresh task on the shared executor instead of doing the
 * work on the notifying thread; the task reaches the activity through this callback.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.receiver.BoxinListener;

final class HomeReceiverCallback
  implements BoxinListener
{
  final HomeFragmentActivity activity;

  HomeReceiverCallback(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onBoxin()
  {
    ExecutorManager.getExecutor().execute(new HomeReceiverRefreshTask(this));
  }
}
