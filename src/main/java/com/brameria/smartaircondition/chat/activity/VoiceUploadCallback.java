/*
 * Download callback that records a received file as a finished chat message. It fills the
 * ChatMsgEntity with the local path, the account and the friend id, then posts it to ChatActivity.
 * It stores the record through dbHelper2, keeps the returned id as the last message id, and calls
 * markFriendSended and updateFriendLastChatTime.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloadCallback;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

final class VoiceUploadCallback
  implements ImageDownloadCallback
{
  final ChatActivityPacketListener owner;
  final ChatMsgEntity entity;
  final String friendId;
  final Message message;

  VoiceUploadCallback(ChatActivityPacketListener paramImageUploadHandler, ChatMsgEntity paramChatMsgEntity, String paramString, Message paramMessage)
  {
    this.owner = paramImageUploadHandler;
    this.entity = paramChatMsgEntity;
    this.friendId = paramString;
    this.message = paramMessage;
  }

  @Override
  public final void onDownloaded(File paramFile)
  {
    // Every database call below uses the owner activity's user name as the local account.
    String str = this.owner.activity.application.getUserName();
    this.entity.setNativePath(paramFile.getAbsolutePath());
    this.entity.setSendCompleted(true);
    this.entity.setMineOpenFireId(str);
    this.entity.setFid(ChatActivity.getAccountName(this.owner.activity.friendId));
    ChatActivity.postChatMessage(this.owner.activity, this.entity);
    // The record is stored with the message body, status "1", the file path and the current time
    // in milliseconds as text.
    ChatActivity.setLastMessageId(this.owner.activity, this.owner.activity.dbHelper2.insertChatRecord(this.owner.activity.database2, str, ChatActivity.getAccountName(this.owner.activity.friendId), this.friendId, this.entity.getDate(), "", this.message.getBody(), "1", paramFile.getAbsolutePath(), System.currentTimeMillis() + "", ""));
    this.owner.activity.dbHelper2.markFriendSended(this.owner.activity.database2, str, ChatActivity.getAccountName(this.owner.activity.friendId));
    this.owner.activity.dbHelper2.updateFriendLastChatTime(this.owner.activity.database2, str, this.owner.activity.friendAccount);
  }
}
