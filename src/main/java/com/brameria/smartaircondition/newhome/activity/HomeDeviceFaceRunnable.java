/*
 * Runnable that loads the "KGHW" face book through the device-face EmojiManager, a separate class
 * from the chat EmojiManager, using the application context.
 */
package com.brameria.smartaircondition.newhome.activity;

final class HomeDeviceFaceRunnable
  implements Runnable
{
  final HomeFragmentActivity activity;

  HomeDeviceFaceRunnable(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void run()
  {
    com.brameria.smartaircondition.chat.deviceface.EmojiManager.getInstance().loadFaceBook(this.activity.getApplicationContext(), "KGHW");
  }
}
