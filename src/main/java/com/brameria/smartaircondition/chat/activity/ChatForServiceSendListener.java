/*
 * Decides what a long press on a message opens in ChatForServiceActivity: a message not yet sent
 * gets the resend dialog, a sent one with a nonzero id gets a menu, and a sent one whose id is
 * still 0 gets nothing.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.adapter.MessageLongClickCallback;

import java.util.List;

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
    if (entity.isSendCompleted())
    {
      if (entity.getMsgId() != 0)
      {
        // Type "0" gets the menu through showMessageMenu, every other type through showDeleteMenu.
        if ("0".equals(entity.getMsgType()))
          this.activity.showMessageMenu(this.activity.displayName, entity, list);
        else
          this.activity.showDeleteMenu(this.activity.displayName, entity, list);
      }
    }
    else
    {
      this.activity.showResendDialog(this.activity.displayName, entity);
    }
  }
}
