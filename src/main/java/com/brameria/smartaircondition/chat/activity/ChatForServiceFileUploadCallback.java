/*
 * Finishes an incoming image once ImageDownloader has fetched its file. The entity built by
 * ChatForServicePacketListener gets the local path, the sent flag and both user ids, is posted to
 * the activity, and is then stored with the message body and local path. Its record id goes to the
 * activity, the friend is marked, and the last chat time is updated.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloadCallback;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

final class ChatForServiceFileUploadCallback
  implements ImageDownloadCallback
{
  final ChatForServicePacketListener listener;
  final ChatMsgEntity msgEntity;
  final String msgType;
  final Message message;

  ChatForServiceFileUploadCallback(ChatForServicePacketListener listener, ChatMsgEntity msgEntity, String msgType, Message message)
  {
    this.listener = listener;
    this.msgEntity = msgEntity;
    this.msgType = msgType;
    this.message = message;
  }

  @Override
  public final void onDownloaded(File file)
  {
    String openFireId = this.listener.activity.application.getUserName();
    this.msgEntity.setNativePath(file.getAbsolutePath());
    this.msgEntity.setSendCompleted(true);
    this.msgEntity.setMineOpenFireId(openFireId);
    this.msgEntity.setFid(ChatForServiceActivity.extractUserId(this.listener.activity.friendId));
    // Display comes before the insert; the record id returned by the insert is then attached
    // through setLastMsgId.
    this.listener.activity.postMessage(this.msgEntity);
    // A fresh System.currentTimeMillis string is stored with the record, apart from the entity's
    // date, which came from the packet's msgTime or the receive time.
    int recordId = this.listener.activity.chatDbHelper.insertChatRecord(this.listener.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.listener.activity.friendId), this.msgType, this.msgEntity.getDate(), "", this.message.getBody(), "1", file.getAbsolutePath(), "" + System.currentTimeMillis(), "");
    this.listener.activity.setLastMsgId(recordId);
    ChatDatabaseHelper dbHelper = this.listener.activity.chatDbHelper;
    // markFriendSended is keyed by the id extracted from friendId, while updateFriendLastChatTime
    // uses friendFid.
    ChatDatabaseHelper.markFriendSended(this.listener.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.listener.activity.friendId));
    ChatDatabaseHelper.updateFriendLastChatTime(this.listener.activity.database3, openFireId, this.listener.activity.friendFid);
  }
}
