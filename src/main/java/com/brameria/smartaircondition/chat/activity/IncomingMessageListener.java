/*
 * Packet listener that turns incoming group messages into displayed chat rows and stored records.
 * A message is handled only when its sender's room name matches chatPartnerId, its nickname
 * differs from the current user name, and its body is not a device sync notification. The msgType
 * property picks the branch: "9", also used when the property is absent or empty, carries device
 * reports, and "0" carries plain text shown and stored as-is. Any exception, including a body
 * without the expected fields, is printed and swallowed, so one bad packet does not stop later
 * ones.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.CommonUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.DeviceConfig;

import com.brameria.smartaircondition.application.SoftApplication;

import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class IncomingMessageListener implements PacketListener
{
    final GroupChatActivity activity;

    IncomingMessageListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void processPacket(Packet packet)
    {
        try
        {
            Message message = (Message) packet;
            // A body counts as sync when it contains "A0" but none of "A0B0", "A0B2" or
            // "DevStatus", e.g. a body with "A0B1" is sync and one with "A0B0" is not.
            Boolean isSync = false;

            // Device sync notifications are not shown in the chat
            if (message.getBody().contains("A0") && !message.getBody().contains("A0B0") && !message.getBody().contains("A0B2") && !message.getBody().contains("DevStatus"))

            {
                isSync = true;
            }

            Boolean isYou = false;
            // Splitting on '/' separates the room address from the nickname, e.g.
            // "room@conf/alice" gives sid[1] "alice"; messages without a '/' are skipped entirely.
            String[] sid = message.getFrom().split("/");
            if (sid.length >= 2)
            {
                String from = sid[1];
                if (SoftApplication.instance.getUserName().equals(from))
                    isYou = true;

                // sid2 is the room name before '@', compared with chatPartnerId to keep only this
                // group's traffic.
                String sid2 = message.getFrom().split("@")[0];
                if (message != null && TextUtil.isNotBlank(message.getFrom()) && TextUtil.isNotBlank(sid2))
                {
                    if (sid2.equals(activity.chatPartnerId) && !isYou && !isSync)
                    {
                        String msgType = (String) message.getProperty("msgType");
                        if (null == msgType || "".equals(msgType)) msgType = "9";
                        if (msgType.equals("9"))
                        {
                            // Bodies containing AEB2 or AEB0 are device reports that are shown in
                            // the chat and also update the sending friend's stored type and
                            // status.
                            if (message.getBody().contains("AEB2") || message.getBody().contains("AEB0"))
                            {
                                // parseResponseMap splits the body into fields; a key it does not
                                // produce gives null for that value in the entity and records.
                                Map<String, String> deviceMap = activity.parseResponseMap(message.getBody());
                                String body = deviceMap.get("body");
                                String devId = deviceMap.get("devID");
                                String deviceStatus = deviceMap.get("DevStatus");
                                String devType = deviceMap.get("devType");

                                String mineOpenFireId = activity.application.getUserName();
                                String headUrl = activity.dbHelper.loadFriendImageUrl(activity.database, from, mineOpenFireId);
                                ChatMsgEntity entity = new ChatMsgEntity();
                                // The sender's msgTime property is used when non-blank, otherwise
                                // the local current time, and the same date goes into the stored
                                // record.
                                entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? GroupChatActivity.getCurrentTime() : (String) message.getProperty("msgTime"));
                                entity.setComMsg(true);
                                entity.setText(body);
                                entity.setSendCompleted(true);
                                // Device reports are shown as message type "0" like text, but also
                                // carry the device status and type.
                                entity.setMsgType("0");
                                entity.setHead_url(headUrl);
                                entity.setMineOpenFireId(mineOpenFireId);
                                entity.setFid(from);
                                entity.setDevStatus(deviceStatus);
                                entity.setDevType(devType);
                                activity.postChatMessage(entity);

                                activity.dbHelper.insertGroupChatRecord(activity.database, activity.chatPartnerId, mineOpenFireId, from, "0", entity.getDate(), "", body, "1", "", System.currentTimeMillis()
                                        + "", "", devType, deviceStatus);
                                activity.dbHelper.updateGroupLastChatTime(activity.database, mineOpenFireId, activity.chatPartnerId);

                                // userType comes from the stored friend info for devId; if that
                                // lookup throws or yields a blank bigType, it falls back to the
                                // DeviceConfig appliance code table keyed by devType.
                                String userType = "";
                                try
                                {
                                    userType = activity.dbHelper.loadFriendInfo(activity.database, devId).bigType;
                                }
                                catch (Exception e)
                                {

                                    e.printStackTrace();
                                }
                                if (TextUtil.isBlank(userType))
                                {
                                    Map<String, String> deviceCodes = DeviceConfig.getApplianceCodes();
                                    userType = CommonUtil.lookupByKey(devType, deviceCodes);
                                }
                                activity.dbHelper.updateFriendType(activity.database, devId, devType, userType, mineOpenFireId);
                                activity.dbHelper.updateFriendDevStatus(activity.database, deviceStatus, from, mineOpenFireId);

                            }
                            else if (message.getBody().contains("D8B0"))
                            {
                                // D8B0 bodies are not shown; handleDeviceStatus gets the raw body
                                // together with the static deviceSendFlag.
                                activity.handleDeviceStatus(message.getBody(), GroupChatActivity.deviceSendFlag);

                            }
                        }
                        else if (msgType.equals("0"))
                        {
                            String mineOpenFireId = activity.application.getUserName();
                            String headUrl = activity.dbHelper.loadFriendImageUrl(activity.database, from, mineOpenFireId);
                            ChatMsgEntity entity = new ChatMsgEntity();
                            entity.setDate(TextUtil.isBlank((String) message.getProperty("msgTime")) ? GroupChatActivity.getCurrentTime() : (String) message.getProperty("msgTime"));
                            entity.setComMsg(true);
                            entity.setText(message.getBody());
                            entity.setSendCompleted(true);
                            entity.setMsgType("0");
                            entity.setHead_url(headUrl);
                            entity.setMineOpenFireId(mineOpenFireId);
                            entity.setFid(from);
                            activity.postChatMessage(entity);

                            // The id returned by the insert is passed to updateLastMessageId
                            // before the group's last chat time is refreshed.
                            int recordId = activity.dbHelper.insertGroupChatRecord(activity.database, activity.chatPartnerId, mineOpenFireId, from, "0", entity.getDate(), "", message.getBody(), "1", "", System.currentTimeMillis()
                                    + "", "", "", "");
                            activity.updateLastMessageId(recordId);
                            activity.dbHelper.updateGroupLastChatTime(activity.database, mineOpenFireId, activity.chatPartnerId);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }
}
