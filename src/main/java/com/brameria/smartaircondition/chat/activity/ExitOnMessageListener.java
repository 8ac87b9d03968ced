/*
 * Packet listener that leaves the group chat when a message arrives from the current group: it
 * deletes the stored group records, sends code 2010 with a flag to deviceHandler and finishes the
 * activity. The flag comes from the doJid extra that GroupChatActivity.parseGroupExtras reads from
 * the body, and stays "1" when the body is blank. Exceptions, such as a body without doJid, are
 * printed and swallowed.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ExitOnMessageListener implements PacketListener
{
    final GroupChatActivity activity;

    ExitOnMessageListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void processPacket(Packet packet)
    {
        try
        {
            Message message = (Message) packet;
            String flag = "1";
            String groupExtra = message.getBody();
            if (!TextUtil.isBlank(groupExtra))
            {
                String parseGroupExtras = (String) GroupChatActivity.parseGroupExtras(groupExtra).get("doJid");
                // Keeps only the part before '@', e.g. "bob@host" gives "bob", and a value without
                // '@' is used whole.
                String doJid = parseGroupExtras.contains("@") ? parseGroupExtras.split("@")[0] : parseGroupExtras;
                // "2" when the current user dissolved the group, "1" otherwise
                if (activity.application.getUserName().equals(doJid))
                {
                    flag = "2";
                }
                else
                {
                    flag = "1";
                }
            }
            String sid = message.getFrom().split("@")[0];
            if (message != null && TextUtil.isNotBlank(message.getFrom()) && TextUtil.isNotBlank(sid))
            {
                // Only a sender local part equal to chatPartnerId triggers the exit; other groups'
                // packets are ignored.
                if (sid.equals(activity.chatPartnerId))
                {
                    activity.dbHelper.deleteGroupChatRecords(activity.database, activity.application.getUserName(), activity.chatPartnerId);
                    activity.deviceHandler.obtainMessage(2010, flag).sendToTarget();
                    activity.finish();
                }
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }
}
