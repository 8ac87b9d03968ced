/*
 * Completes an incoming image message once its file has downloaded. It fills in the entity's local
 * path and ownership fields, shows it through the activity, stores the chat record and refreshes
 * the friend's sent flag and last chat time. ChatPacketListener creates it with the entity, type
 * and original packet, and the activity is reached through that listener.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloadCallback;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

/**
 * 文件
 */
final class ChatForWxFileUploadCallback implements ImageDownloadCallback
{
  ChatForWxFileUploadCallback(final ChatPacketListener caller,final ChatMsgEntity entity,final String msgType,final Message message)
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
      // Stores the packet body and the local file path, and the returned row id becomes the
      // activity's last message id. The last field is left empty for images, whereas the voice
      // callback passes timeMillis there.
      int rowId = outer.activity.chatDbManager.insertChatRecord(myOpenFireId, ChatForWxActivity
                                   .extractUserId(outer.activity.friendId), msgType, entity.getDate(),
                                "", message.getBody(), "1", file.getAbsolutePath(), System
                                  .currentTimeMillis()
                                + "", "");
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
