/*
 * Receives XMPP packets for ChatForServiceActivity and turns those from the current friend into
 * chat messages. A missing or non-numeric msgType is first set to "0", and only packets whose
 * sender contains both the friend's extracted id and userExtra go on. Text ("0") is posted and
 * stored at once; voice ("1") and image ("2") are downloaded first, and their callbacks post and
 * store them when the file arrives.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.uploadvoice.ImageDownloader;
import com.brameria.smartaircondition.chat.uploadvoice.VoiceDownloader;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ChatForServicePacketListener
  implements PacketListener
{
  final ChatForServiceActivity activity;

  ChatForServicePacketListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void processPacket(Packet packet)
  {
    Message message = (Message)packet;
    // Example: a msgType of "abc" or "" becomes "0", so that packet is handled as plain text with
    // its body as the text.
    if ((!TextUtil.isNotBlank((String) message.getProperty("msgType"))) || (!RequestHelper.isNumeric((String) message.getProperty("msgType"))))
      message.setProperty("msgType", "0");
    // A blank friendId drops every packet; sender matching is by substring, so the from address
    // need only contain both ids.
    if ((message != null) && (message.getFrom() != null) && (TextUtil.isNotBlank(this.activity.friendId)) && (message.getFrom().contains(ChatForServiceActivity.extractUserId(this.activity.friendId))) && (message.getFrom().contains(this.activity.userExtra)))
    {
      String msgType = (String) message.getProperty("msgType");
      if ((TextUtil.isNotBlank(msgType)) && (RequestHelper.isNumeric(msgType)))
      {
        // A numeric type other than 0, 1 or 2, such as "3", matches no branch, and the packet is
        // dropped without being stored.
        if (msgType.equals("0"))
        {
          String openFireId = this.activity.application.getUserName();
          ChatMsgEntity entity = new ChatMsgEntity();
          // The msgTime property is used as the date when present; otherwise currentTimeString
          // gives the receive time.
          entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatForServiceActivity.currentTimeString() : (String) message.getProperty("msgTime"));
          entity.setComMsg(true);
          entity.setText(message.getBody());
          entity.setSendCompleted(true);
          entity.setMsgType(msgType);
          entity.setMineOpenFireId(openFireId);
          entity.setFid(ChatForServiceActivity.extractUserId(this.activity.friendId));
          // The entity is handed to the activity before the insert, so the new record id arrives
          // afterwards through setLastMsgId.
          this.activity.postMessage(entity);
          // The entity's date and the packet body go into the record with an empty file path, and
          // the receive moment in milliseconds goes in as a string.
          int recordId = this.activity.chatDbHelper.insertChatRecord(this.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.activity.friendId), msgType, entity.getDate(), "", message.getBody(), "1", "", "" + System.currentTimeMillis(), "");
          this.activity.setLastMsgId(recordId);
          ChatDatabaseHelper dbHelper = this.activity.chatDbHelper;
          ChatDatabaseHelper.markFriendSended(this.activity.database3, openFireId, ChatForServiceActivity.extractUserId(this.activity.friendId));
          ChatDatabaseHelper.updateFriendLastChatTime(this.activity.database3, openFireId, this.activity.friendFid);
        }
        else if (msgType.equals("1"))
        {
          ChatMsgEntity entity = new ChatMsgEntity();
          entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatForServiceActivity.currentTimeString() : (String) message.getProperty("msgTime"));
          entity.setComMsg(true);
          entity.setText(message.getBody());
          entity.setMsgType(msgType);
          String body = message.getBody();
          // voice body is "<timeMillis>_and_<url>"
          if (body.contains("_and_"))
          {
            // Example: a body of "1500_and_v.amr" gives timeMillis "1500" and downloads "v.amr"; a
            // body without the separator is downloaded whole, and no time is set.
            String[] parts = body.split("_and_");
            body = parts[1];
            entity.setTimeMillis(parts[0]);
          }
          VoiceDownloader.downloadAmr(body, new ChatForServiceVoiceUploadCallback(this, entity, msgType, message));
        }
        else if (msgType.equals("2"))
        {
          // No text is set for images; the callback later sets the local path of the downloaded
          // file.
          ChatMsgEntity entity = new ChatMsgEntity();
          entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? ChatForServiceActivity.currentTimeString() : (String) message.getProperty("msgTime"));
          entity.setComMsg(true);
          entity.setMsgType(msgType);
          ImageDownloader.downloadJpeg(message.getBody(), new ChatForServiceFileUploadCallback(this, entity, msgType, message));
        }
      }
    }
  }
}
