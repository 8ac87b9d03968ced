/*
 * Handler bound to a ChatForServiceActivity that reads the message code but passes every message
 * to the base Handler without acting on it.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

final class ChatForServiceHandler extends Handler
{
  final ChatForServiceActivity activity;

  ChatForServiceHandler(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    int what = message.what;
    super.handleMessage(message);
  }
}
