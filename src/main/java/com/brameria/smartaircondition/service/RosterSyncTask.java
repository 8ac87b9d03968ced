/*
 * Background job that copies the roster into the local friend table. It reloads the roster, loads
 * a vCard and saves one FriendInfo per unfiled entry whose subscription is both, from or to.
 * Nicknames stored in the vCard under NICKNAME_ plus the friend id take precedence over the roster
 * entry's name.
 */
package com.brameria.smartaircondition.service;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.packet.VCard;

final class RosterSyncTask implements Runnable {

    final ChatService service;

    RosterSyncTask(ChatService service) {
        this.service = service;
    }

    public final void run() {
        try {
            Roster roster;
            XMPPConnection con = XmppManager.getConnectionWithRoster(false);
            roster = con.getRoster();
            // Reloads from the server, then fetches the roster again before reading its entries.
            roster.reload();
            AppLog.info("reload roster");
            roster = con.getRoster();
            VCard card = new VCard();
            // VCard.load given only the connection loads the logged-in user's own card.
            card.load(con);
            String user;
            String type;
            // Only entries outside every roster group are read.
            for (RosterEntry resultp : roster.getUnfiledEntries()) {
                type = resultp.getType().name();
                // Types none and remove are skipped, so contacts without a subscription in either
                // direction aren't stored.
                if (RosterPacket.ItemType.both.name().equals(type) || RosterPacket.ItemType.from.name().equals(type) || RosterPacket.ItemType.to.name().equals(type)) {
                    user = resultp.getUser();
                    FriendInfo info = new FriendInfo();
                    info.setFriendId(FriendRequestCache.getUsername(user));
                    info.setNickname(VCardHelper.parseFirstSegment(resultp.getName()));
                    info.setGroup_name("");
                    // Example: friend id u7 with a card field NICKNAME_u7 of "Tom" is saved as
                    // Tom. A blank field keeps the first segment of the roster name.
                    if (TextUtil.isNotBlank(card.getField("NICKNAME_" + info.getFriendId()))) {
                        info.setNickname(card.getField("NICKNAME_" + info.getFriendId()));
                    }
                    ChatDatabaseHelper.saveFriendInfo(service.database, info, ((SoftApplication) service.getApplication()).getUserName());
                }
            }
        } catch (Exception e) {
            // An exception ends the loop; friends saved before it stay saved.
            e.printStackTrace();
        }
    }
}
