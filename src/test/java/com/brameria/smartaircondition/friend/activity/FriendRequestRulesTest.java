/*
 * Checks three rules behind the friend screens, each using accounts named from a prefix and a
 * random n. A search through AddFamily must list only accounts that are neither the user nor a
 * stored friend. Tapping a result row's add text must send a subscribe presence to that row's
 * account only and store the request. Opening NewFriend must move on the stored states of requests
 * from accounts that are already friends. Extra accounts made with peer() are kept in peers, so
 * tearDown can disconnect them after logging out.
 */
package com.brameria.smartaircondition.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

/** The rules the friend screens rest on: whom a search offers, whom a request goes to, request states. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestRulesTest {
    private BackendServer backend;
    private final List<XMPPConnection> peers = new ArrayList<XMPPConnection>();
    /**
     * JUnit builds a new instance for each test, so every test draws its own n.
     */
    private final int n = new Random().nextInt(1000000);

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.logOut();
        for (XMPPConnection c : peers) {
            c.disconnect();
        }
        backend.stop();
    }

    private XMPPConnection peer(String name) throws Exception {
        // Tracked so that tearDown disconnects it even when the test fails.
        XMPPConnection c = StandIn.register(name);
        peers.add(c);
        return c;
    }

    private static FriendInfo friend(String id) {
        FriendInfo info = new FriendInfo();
        info.friendId = id;
        info.nickname = id;
        return info;
    }

    @Test
    public void searchLeavesOutSelfAndFriends() throws Exception {
        String me = StandIn.logIn("friends_e" + n + "a");
        peer("friends_e" + n + "b");
        peer("friends_e" + n + "c");
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Only b is stored as a friend of me; c remains a stranger.
        ChatDatabaseHelper.saveFriendInfo(db, friend("friends_e" + n + "b"), me);

        StandIn.services();
        AddFamily search = Robolectric.buildActivity(AddFamily.class).setup().get();
        ((EditText) search.findViewById(R.id.et_num)).setText("friends_e" + n);
        search.findViewById(R.id.tv_search).performClick();
        StandIn.idle(3000);
        AddFamilyList results = NewFriendTest.open(AddFamilyList.class);
        ListView list = (ListView) results.findViewById(R.id.listview);
        // All three accounts share the prefix; for n = 7 the search for friends_e7 may find
        // friends_e7a, b and c, and only friends_e7c may remain once the user and the stored
        // friend are left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("friends_e" + n + "c", ((VerificationMessage) list.getAdapter().getItem(0)).friend_id);
    }

    @Test
    public void requestGoesToTheRowTapped() throws Exception {
        StandIn.logIn("friends_f" + n + "a");
        // The collectors exist before the tap, so no presence sent to either peer is missed.
        PacketCollector first = peer("friends_f" + n + "b").createPacketCollector(new PacketTypeFilter(Presence.class));
        PacketCollector second = peer("friends_f" + n + "c").createPacketCollector(new PacketTypeFilter(Presence.class));
        ArrayList<VerificationMessage> found = new ArrayList<VerificationMessage>();
        for (String name : new String[] { "friends_f" + n + "b", "friends_f" + n + "c" }) {
            VerificationMessage m = new VerificationMessage();
            m.friend_id = name;
            m.jid = name + "@127.0.0.1";
            found.add(m);
        }
        // The results screen is given a ready-made list, so this test does not depend on the
        // search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFamilyList.class).putExtra("result", found);
        StandIn.services();
        AddFamilyList results = Robolectric.buildActivity(AddFamilyList.class, intent).setup().get();
        // Row 0 belongs to b, the first entry in found.
        NewFriendTest.withText(NewFriendTest.row(results, R.id.listview, 0), "添加").performClick();
        StandIn.idle(2000);

        // After the tap the adapter holds one row instead of two.
        assertEquals(1, ((ListView) results.findViewById(R.id.listview)).getAdapter().getCount());
        assertNotNull(subscribeIn(first));
        assertNull(subscribeIn(second));
        List<VerificationMessage> sent = ChatDatabaseHelper.loadVerificationMessages(
                ChatDatabaseHelper.getInstance(results).getWritableDatabase(), "friends_f" + n + "a");
        assertEquals("friends_f" + n + "b", sent.get(0).friend_id);
        // The request to b is the first one stored and must carry "1" as its agree value.
        assertEquals("1", sent.get(0).isAgree);
    }

    private static Presence subscribeIn(PacketCollector c) {
        // Waits up to 1000 ms for the first packet and up to 500 ms for each later one, skipping
        // other presence types. Returns the first subscribe, or null once a wait runs out. Packets
        // read here are removed from the collector.
        for (Presence p = (Presence) c.nextResult(1000); p != null; p = (Presence) c.nextResult(500)) {
            if (p.getType() == Presence.Type.subscribe) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void requestsOfFriendsMoveOnWhenShown() throws Exception {
        String me = StandIn.logIn("friends_g" + n);
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Three requests are stored; afterwards only asked_me and i_asked are saved as friends.
        ChatDatabaseHelper.saveVerificationMessage(db, "asked_me", "asked_me@127.0.0.1", "1", "0", me);
        ChatDatabaseHelper.saveVerificationMessage(db, "i_asked", "i_asked@127.0.0.1", "2", "1", me);
        ChatDatabaseHelper.saveVerificationMessage(db, "stranger", "stranger@127.0.0.1", "3", "0", me);
        ChatDatabaseHelper.saveFriendInfo(db, friend("asked_me"), me);
        ChatDatabaseHelper.saveFriendInfo(db, friend("i_asked"), me);

        StandIn.services();
        // No idle follows, so the states must already be updated when setup returns.
        Robolectric.buildActivity(NewFriend.class).setup().get();
        // The friends' requests must read 3 and 2, and the stranger's must read 0.
        assertEquals("3", ChatDatabaseHelper.loadVerificationAgree(db, "asked_me", me));
        assertEquals("2", ChatDatabaseHelper.loadVerificationAgree(db, "i_asked", me));
        assertEquals("0", ChatDatabaseHelper.loadVerificationAgree(db, "stranger", me));
        // Moving the request on must not remove the friend.
        assertNotNull(ChatDatabaseHelper.loadFriendByIds(db, "asked_me", me));
    }
}
