/*
 * Broadcast receiver holding a ChatForServiceActivity reference; onReceive has an empty body, so
 * any intent it gets has no effect.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatForServiceReceiver extends BroadcastReceiver
{
  final ChatForServiceActivity activity;

  ChatForServiceReceiver(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
  }
}
