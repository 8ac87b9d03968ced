/*
 * Background thread that rebuilds the activity's memberIds from the XMPP roster. It clears
 * memberIds and pendingIds, then walks the unfiled entries followed by every roster group's
 * entries. It adds the username of each entry whose subscription type is both, from or to and that
 * is not already in memberIds or pendingIds. Exceptions are printed and swallowed, leaving
 * memberIds with whatever was added before the failure.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.wifi.request.FriendRequestCache;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.packet.RosterPacket;

final class RosterLoadThread extends Thread
{
    final GroupChatActivity activity;

    RosterLoadThread(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Roster roster = XmppManager.getConnectionWithRoster(true).getRoster();
            Collection<RosterGroup> rosterGroups = roster.getGroups();
            // Both lists are emptied before scanning, so callers reading memberIds meanwhile can
            // see it empty or partly filled.
            activity.memberIds.clear();
            activity.pendingIds.clear();
            Collection<RosterEntry> rosterEntries = roster.getUnfiledEntries();
            for (RosterEntry rosterEntry : rosterEntries)
            {
                // Subscription types are compared by enum name, so entries of type none or remove
                // are skipped. The contains checks keep each username once, e.g. a contact filed
                // in two groups is added only for the first.
                if ((RosterPacket.ItemType.both.name().equals(rosterEntry.getType().name()) || RosterPacket.ItemType.from.name().equals(rosterEntry.getType().name()) || RosterPacket.ItemType.to.name().equals(
                        rosterEntry.getType().name()))
                        && (!activity.memberIds.contains(FriendRequestCache.getUsername(rosterEntry.getUser())) && !activity.pendingIds.contains(FriendRequestCache.getUsername(rosterEntry.getUser()))) )
                {
                    activity.memberIds.add(FriendRequestCache.getUsername(rosterEntry.getUser()));

                }
            }
            // Groups are scanned after the unfiled entries, so memberIds lists unfiled contacts
            // first, then group contacts in the order getGroups iterates.
            if (rosterGroups != null)
            {
                Iterator<RosterGroup> groupIE = rosterGroups.iterator();
                while (groupIE.hasNext())
                {
                    RosterGroup group = groupIE.next();
                    Collection<RosterEntry> rosterEntriesTmps = group.getEntries();
                    for (RosterEntry rosterEntry : rosterEntriesTmps)
                    {
                        if ((RosterPacket.ItemType.both.name().equals(rosterEntry.getType().name()) || RosterPacket.ItemType.from.name().equals(rosterEntry.getType().name()) || RosterPacket.ItemType.to.name().equals(
                                rosterEntry.getType().name())) && (!activity.memberIds.contains(FriendRequestCache.getUsername(rosterEntry.getUser())) && !activity.pendingIds.contains(FriendRequestCache.getUsername(rosterEntry.getUser()))) )
                        {
                            activity.memberIds.add(FriendRequestCache.getUsername(rosterEntry.getUser()));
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
