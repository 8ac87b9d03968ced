/*
 * Finishes an incoming voice message once VoiceDownloader has saved its audio. The entity from
 * ChatForServicePacketListener gets the local path, the sent flag and both user ids, is posted to
 * the activity, and is then stored; its record id goes to the activity, the friend is marked, and
 * the last chat time is updated.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloadCallback;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

final class ChatForServiceVoiceUploadCallback
  implements VoiceDownloadCallback
{
  final ChatForServicePacketListener listener;
  final ChatMsgEntity msgEntity;
  final String msgType;
  final Message message;

  ChatForServiceVoiceUploadCallback(ChatForServicePacketListener listener, ChatMsgEntity msgEntity, String msgType, Message message)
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
    // The entity is passed to the activity first, then the stored record id is attached through
    // setLastMsgId.
    this.listener.activity.postMessage(this.msgEntity);
    // The stored body is the unchanged packet body, so the "<timeMillis>_and_<url>" form is saved
    // as received, while the file path column holds the local copy.
    int recordId = this.listener.activity.chatDbHelper.insertChatRecord(this.listener.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.listener.activity.friendId), this.msgType, this.msgEntity.getDate(), "", this.message.getBody(), "1", file.getAbsolutePath(), "" + System.currentTimeMillis(), "");
    this.listener.activity.setLastMsgId(recordId);
    ChatDatabaseHelper dbHelper = this.listener.activity.chatDbHelper;
    // markFriendSended is keyed by the id extracted from friendId, while updateFriendLastChatTime
    // uses friendFid.
    ChatDatabaseHelper.markFriendSended(this.listener.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.listener.activity.friendId));
    ChatDatabaseHelper.updateFriendLastChatTime(this.listener.activity.database3, openFireId, this.listener.activity.friendFid);
  }
}
