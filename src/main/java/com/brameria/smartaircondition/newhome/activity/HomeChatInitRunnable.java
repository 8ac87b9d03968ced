/*
 * Runnable that has the chat EmojiManager singleton load its faces, passing the application
 * context rather than the activity itself.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.brameria.smartaircondition.chat.chart.EmojiManager;

final class HomeChatInitRunnable
  implements Runnable
{
  final HomeFragmentActivity activity;

  HomeChatInitRunnable(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void run()
  {
    EmojiManager.getInstance().loadFaces(this.activity.getApplicationContext());
  }
}
