/*
 * Rebuilds the activity's friendIdList on a background thread from the XMPP roster's unfiled
 * entries, keeping the username of each entry whose type is both, from or to. Any exception is
 * printed, and the list keeps whatever it held at that moment.
 */
package com.brameria.smartaircondition.chat.activity;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.RosterPacket;

import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class ChatForServiceRosterThread extends Thread
{
  final ChatForServiceActivity activity;

  ChatForServiceRosterThread(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      Roster roster = XmppManager.getConnectionWithRoster(true).getRoster();
      // Clearing comes after the roster is obtained, so a failure to get it leaves the old list
      // untouched.
      this.activity.friendIdList.clear();
      for (RosterEntry entry : roster.getUnfiledEntries())
      {
        if ((RosterPacket.ItemType.both.name().equals(entry.getType().name())) || (RosterPacket.ItemType.from.name().equals(entry.getType().name())) || (RosterPacket.ItemType.to.name().equals(entry.getType().name())))
          this.activity.friendIdList.add(FriendRequestCache.getUsername(entry.getUser()));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
