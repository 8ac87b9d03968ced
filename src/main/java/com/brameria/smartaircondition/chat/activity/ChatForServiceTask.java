package com.brameria.smartaircondition.chat.activity;

/**
 * Runnable that forwards to access$5400 on the activity.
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
    ChatForServiceActivity.access$5400(this.activity);
  }
}
