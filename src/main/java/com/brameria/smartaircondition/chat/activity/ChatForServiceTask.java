package com.brameria.smartaircondition.chat.activity;

/**
 * Runnable that forwards to addWelcomeMessage on the activity.
 */
final class ChatForServiceTask
  implements Runnable
{
  final ChatForServiceActivity activity;

  ChatForServiceTask(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.addWelcomeMessage();
  }
}
