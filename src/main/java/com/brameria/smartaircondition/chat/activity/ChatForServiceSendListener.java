package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.adapter.MessageLongClickCallback;

import java.util.List;

/**
 * Long-press handler for a message.
 */
final class ChatForServiceSendListener
  implements MessageLongClickCallback
{
  final ChatForServiceActivity activity;

  ChatForServiceSendListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onMessageLongClick(ChatMsgEntity entity, List<ChatMsgEntity> list)
  {
    // Unfinished sends get their own menu, which receives no list.
    if (entity.isSendCompleted())
    {
      // A msgId of 0 gets no menu.
      if (entity.getMsgId() != 0)
      {
        // Type "0" gets the menu through access$3500, every other type through access$4000.
        if ("0".equals(entity.getMsgType()))
          ChatForServiceActivity.access$3500(this.activity, this.activity.displayName, entity, list);
        else
          ChatForServiceActivity.access$4000(this.activity, this.activity.displayName, entity, list);
      }
    }
    else
    {
      ChatForServiceActivity.access$3400(this.activity, this.activity.displayName, entity);
    }
  }
}
