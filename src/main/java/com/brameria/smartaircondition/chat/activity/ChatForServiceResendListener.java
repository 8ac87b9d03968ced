/*
 * When item 0 of the resend dialog is chosen, sends again a message that did not go out, picking
 * the path by msgType. Text goes through sendText as a chat message, and voice goes through
 * sendVoiceMessage with its timeMillis and local path.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.DialogInterface;

import cn.eldario.common.bean.ChatMsgEntity;

import org.jivesoftware.smack.packet.Message;

final class ChatForServiceResendListener
  implements DialogInterface.OnClickListener
{
  final ChatForServiceActivity activity;
  final ChatMsgEntity msgEntity;

  ChatForServiceResendListener(ChatForServiceActivity activity, ChatMsgEntity msgEntity)
  {
    this.activity = activity;
    this.msgEntity = msgEntity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Any other item, and any msgType besides 0, 1 and 2, leaves the message as it is.
    if (which == 0)
    {
      String msgType = this.msgEntity.getMsgType();
      // For type "2" the path lookup's result is discarded, and only currentTimeString is called, with no
      // arguments.
      if ("2".equals(msgType))
      {
        this.msgEntity.getNativePath();
        Message.Type chatType = Message.Type.chat;
        ChatForServiceActivity.currentTimeString();
      }
      else if ("0".equals(msgType))
      {
        this.activity.sendText(Message.Type.chat, this.msgEntity);
      }
      else if ("1".equals(msgType))
      {
        String timeMillis = this.msgEntity.getTimeMillis();
        String nativePath = this.msgEntity.getNativePath();
        Message.Type chatType = Message.Type.chat;
        this.activity.sendVoiceMessage(timeMillis, nativePath, this.msgEntity);
      }
    }
  }
}
