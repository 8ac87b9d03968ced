/*
 * Handles roster presence packets for ChatService. Friend requests and acceptances are saved in
 * the chat database as verification entries with status "0" or "2". Each save is followed by a
 * notification, broadcasts and the friend callback. Removals start a load task and send a delete
 * broadcast. Other presence types, such as availability, are ignored.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;
import android.os.Parcelable;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.VCardHelper;

import cn.eldario.common.util.TextUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class PresenceListener implements PacketListener {

    final ChatService service;

    PresenceListener(ChatService service) {
        this.service = service;
    }

    public final void processPacket(Packet packet) {

        final Presence presence = (Presence) packet;
        final String presenceFrom = presence.getFrom();
        // The bare name without host keys database rows and broadcasts; the full address goes to
        // the service tasks.
        final String from = VCardHelper.stripHost(presenceFrom);
        // Current stored status for this contact and user, checked below so that a repeated packet
        // doesn't store or notify twice.
        final String getVerification = ChatDatabaseHelper.loadVerificationAgree(service.database, from, SoftApplication.instance.getUserName());

        if (presence.getType().equals(Presence.Type.subscribe)) {
            final String timestamp = (String) presence.getProperty("timestamp");
            final String timestampPreference = AppPreferences.getInstance().getTimestamp();
            // Requests are deduplicated by their timestamp property: a blank value, "-1" or the
            // last stored value is ignored. Example: two subscribe packets both stamped "42"
            // arrive. The first stores "42" and proceeds; the second equals the stored value and
            // is dropped.
            if (TextUtil.isNotBlank(timestamp) && !"-1".equals(timestamp) && !timestampPreference.equals(timestamp)) {
                AppPreferences.getInstance().setTimestamp(timestamp);
                if (!"0".equals(getVerification)) {
                    ChatDatabaseHelper.saveVerificationMessage(service.database, from, presenceFrom, System.currentTimeMillis() + "", "0", SoftApplication.instance.getUserName());
                    service.notifyVerificationMessage(from);
                    service.sendBroadcast(new Intent("com.broadcast.addNewFriend"));
                    if (service.packetHelper != null) {
                        service.packetHelper.onFriendsChanged();
                    }
                }
            }
        } else if (presence.getType().equals(Presence.Type.subscribed)) {
            // An acceptance is recorded only once. After saving status "2" it asks the friend list
            // to refresh and starts the service's sync task for the full address.
            if (!"2".equals(getVerification)) {
                ChatDatabaseHelper.saveVerificationMessage(service.database, from, presenceFrom, System.currentTimeMillis() + "", "2", SoftApplication.instance.getUserName());
                service.notifyVerificationMessage(from);
                service.sendBroadcast(new Intent("com.broadcast.addNewFriend"));
                //刷新联系人列表
                final Intent flushFriendList = new Intent("com.action.needFlushFriendList");
                flushFriendList.putExtra("friendId", from);
                service.sendBroadcast(flushFriendList);
                if (service.packetHelper != null) {
                    service.packetHelper.onFriendsChanged();
                }
                service.runSyncTask(presenceFrom);
            }
        } else {
            // Either direction of unsubscription is treated as deleting the friend.
            if (presence.getType().equals(Presence.Type.unsubscribe) || presence.getType().equals(Presence.Type.unsubscribed)) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.friendId = from;
                friendInfo.name = from;
                service.runLoadTask(presenceFrom);
                final Intent broadCastIntent = new Intent("com.action.delete.friend.succeed");
                // The cast requires FriendInfo to be Parcelable to go in as an extra.
                broadCastIntent.putExtra("FriendInfo", (Parcelable) friendInfo);
                service.sendBroadcast(broadCastIntent);
            }
        }
    }
}
