/*
 * Appends the ChatMsgEntity carried in message.obj to the activity's message list for codes 0, 1
 * and 2, refreshes the adapter, and selects the last row so the newest message is shown; other
 * codes are ignored.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

final class ChatForServiceMessageHandler extends Handler
{
  final ChatForServiceActivity activity;

  ChatForServiceMessageHandler(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // The cast runs before the switch, so any message sent here must carry a ChatMsgEntity or null
    // in obj.
    ChatMsgEntity entity = (ChatMsgEntity)message.obj;
    switch (message.what)
    {
    default:
      return;
    case 0:
      this.activity.messages.add(entity);
      this.activity.messageAdapter.notifyDataSetChanged();
      this.activity.messageList.setSelection(-1 + this.activity.messageList.getCount());
      return;
    case 1:
      this.activity.messages.add(entity);
      this.activity.messageAdapter.notifyDataSetChanged();
      this.activity.messageList.setSelection(-1 + this.activity.messageList.getCount());
      return;
    case 2:
    }
    this.activity.messages.add(entity);
    this.activity.messageAdapter.notifyDataSetChanged();
    this.activity.messageList.setSelection(-1 + this.activity.messageList.getCount());
  }
}
