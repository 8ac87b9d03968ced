/*
 * Completes an incoming voice message once its AMR file has downloaded. It fills in the entity's
 * path, completion and ownership fields and displays it through dispatchMessage. It then inserts
 * the chat record, records the row id as the last message id, and marks the friend sended with a
 * fresh last chat time under friendJid.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloadCallback;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

/**
 * 语音
 */
final class ChatForWxVoiceUploadCallback implements VoiceDownloadCallback
{
  ChatForWxVoiceUploadCallback(final ChatPacketListener caller,final ChatMsgEntity entity,final String msgType,final Message message)
  {
    this.outer = caller;
    this.entity = entity;
    this.msgType = msgType;
    this.message = message;
  }


  
  public final void onDownloaded(File file)
  {
      String myOpenFireId = outer.activity.application.getUserName();
      entity.setNativePath(file.getAbsolutePath());
      entity.setSendCompleted(true);
      entity.setMineOpenFireId(myOpenFireId);
      entity.setFid(ChatForWxActivity.extractUserId(outer.activity.friendId));
      outer.activity.dispatchMessage(entity);

      // Unlike the image record, the last field is the entity's timeMillis. That value comes from
      // the part of the packet body before _and_, and is whatever the entity already held when the
      // body had no separator.
      int rowId = outer.activity.chatDbManager.insertChatRecord(myOpenFireId, ChatForWxActivity
                                   .extractUserId(outer.activity.friendId), msgType, entity.getDate(),
                                "", message.getBody(), "1", file.getAbsolutePath(), System
                                  .currentTimeMillis()
                                + "", entity.getTimeMillis());
      outer.activity.updateLastMsgId(rowId);
      outer.activity.chatDbManager.markFriendSended(myOpenFireId,
                                   ChatForWxActivity.extractUserId(outer.activity.friendId));
      outer.activity.chatDbManager.updateFriendLastChatTime(myOpenFireId,
              outer.activity.friendJid);
    
  }

  private final ChatPacketListener outer;
  private final ChatMsgEntity entity;
  private final String msgType;
  private final Message message;
}
