/*
 * Runs the friend flow end to end, with the app under Robolectric as one account and a Smack
 * XMPPConnection as the other, both against servers from StandIn.servers. Screens follow one
 * another by starting activities. open takes the intent recorded last, checks its target class and
 * builds that activity, so each step depends on the previous click having started exactly that
 * screen. withText and row find buttons inside list rows whose adapters build their views in code.
 * Presences go through the peer connection, and results are checked in the home list adapter, the
 * local database and the peer's roster.
 */
package com.brameria.smartaircondition.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.FriendDetailActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.fragment.HomeListFragment;

/** Job 14: search an account, send it a request, accept its request back, remark, delete. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendTest {
    private BackendServer backend;
    /**
     * Registered during the test. It stays null if the test fails before that, which tearDown
     * checks before disconnecting.
     */
    private XMPPConnection peer;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.logOut();
        if (peer != null) {
            peer.disconnect();
        }
        backend.stop();
    }

    static <T extends Activity> T open(Class<T> c) {
        // Reads from the application's shadow, so it catches a start made by any activity. The
        // returned intent is taken off the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return StandIn.open(c, next);
    }

    /** The view of the row that shows the text, as the adapters build rows in code. */
    static View withText(View v, String text) {
        // Searches depth-first, the view itself and then each child in order. The first TextView
        // whose whole text equals text is returned. Null means no match, and the caller's
        // performClick then throws.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(Activity a, int list, int position) {
        ListView l = (ListView) a.findViewById(list);
        // Adds the header count because getView positions include headers. With one header,
        // position 0 maps to index 1.
        return l.getAdapter().getView(position + l.getHeaderViewsCount(), null, l);
    }

    @Test
    public void searchRequestAcceptRemarkDelete() throws Exception {
        int n = new Random().nextInt(1000000);
        // The random suffix is shared by both account names, keeping them apart from other runs.
        String me = StandIn.logIn("friends_c" + n);
        String friend = "friends_d" + n;
        peer = StandIn.register(friend);
        // In manual mode the peer does not answer subscription requests by itself, so the test
        // decides when to accept.
        peer.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        // Created before the app sends its request, so the subscribe presence is collected.
        PacketCollector presences = peer.createPacketCollector(new PacketTypeFilter(Presence.class));

        // The home's family query signs its request with the native library "ecu", which is not
        // built here; its thread dies, and the app's crash handler would end the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        StandIn.services();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        StandIn.idle(1500);
        HomeListFragment tab = null;
        // Keeps the last HomeListFragment found. tab stays null if none is attached, and the next
        // line then throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeListFragment) {
                tab = (HomeListFragment) f;
            }
        }
        ListView friends = (ListView) tab.getView().findViewById(R.id.home_talk_listview);
        // Position 1 opens NewFriend, as the following open() checks. A null view passes the click
        // straight to the list's listener.
        friends.performItemClick(null, 1, 1);
        NewFriend requests = open(NewFriend.class);
        requests.findViewById(R.id.tv_common_comp).performClick();
        AddFamily search = open(AddFamily.class);
        ((EditText) search.findViewById(R.id.et_num)).setText(friend);
        search.findViewById(R.id.tv_search).performClick();
        StandIn.idle(3000);
        AddFamilyList results = open(AddFamilyList.class);
        withText(row(results, R.id.listview, 0), "添加").performClick();
        StandIn.idle(2000);

        Presence request = null;
        // Waits up to 3 s for the first presence and then up to 1 s for each further one, keeping
        // the last subscribe. The loop ends when no presence arrives in time.
        for (Presence p = (Presence) presences.nextResult(3000); p != null; p = (Presence) presences.nextResult(1000)) {
            if (p.getType() == Presence.Type.subscribe) {
                request = p;
            }
        }
        assertNotNull(request);
        // the friend asks back, as the app itself does; the request shows with its accept button
        Presence subscribe = new Presence(Presence.Type.subscribe);
        subscribe.setTo(me + "@127.0.0.1");
        subscribe.setProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        peer.sendPacket(subscribe);
        StandIn.idle(3000);

        // A new NewFriend is built so that its list loads the request that has just arrived.
        requests = Robolectric.buildActivity(NewFriend.class).setup().get();
        withText(row(requests, R.id.listview, 0), "同意").performClick();
        StandIn.idle(2000);
        // and accepts the request it got
        Presence subscribed = new Presence(Presence.Type.subscribed);
        subscribed.setTo(me + "@127.0.0.1");
        peer.sendPacket(subscribed);
        StandIn.idle(3000);
        // both means each side is subscribed to the other. The app accepted through the row's
        // button, and the peer by sending subscribed.
        assertEquals("both", peer.getRoster().getEntry(me + "@127.0.0.1").getType().toString());

        // the friend shows in the home list; its row opens the friend info
        assertEquals(friend, ((FriendInfo) friends.getAdapter().getItem(2)).friendId);
        friends.performItemClick(null, 2, 2);
        FriendInfoActivity info = open(FriendInfoActivity.class);
        shadowOf(info).clickMenuItem(R.id.action_note);
        // The remark screen is started for result, so its result is returned through receiveResult
        // with this same intent.
        Intent markIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        FriendMark mark = Robolectric.buildActivity(FriendMark.class, markIntent).setup().get();
        ((EditText) mark.findViewById(R.id.et_remark)).setText("Dora");
        ((EditText) mark.findViewById(R.id.et_desc)).setText("Likes tea");
        mark.findViewById(R.id.tv_common_comp).performClick();
        shadowOf(info).receiveResult(markIntent, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        StandIn.idle(1000);
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(info).getWritableDatabase();
        // The remark is stored as the nickname, both in the local friend row and in the home
        // list's item.
        assertEquals("Dora", ChatDatabaseHelper.loadFriendByIds(db, friend, me).getNickname());
        assertEquals("Dora", ((FriendInfo) friends.getAdapter().getItem(2)).getNickname());
        // the friend's details, from a chat's avatar, show the description; the friend has no avatar
        FriendDetailActivity detail = StandIn.open(FriendDetailActivity.class,
                new Intent(info, FriendDetailActivity.class).putExtra("friendId", friend));
        StandIn.idle(2000);
        assertEquals("Likes tea", ((TextView) detail.findViewById(R.id.tv_frienddetailxml_desc)).getText().toString());

        shadowOf(info).clickMenuItem(R.id.action_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(3000);
        // After the delete the friend row is gone locally, the home list is back to two rows and
        // the info screen is finishing.
        assertNull(ChatDatabaseHelper.loadFriendByIds(db, friend, me));
        assertEquals(2, friends.getAdapter().getCount());
        assertTrue(info.isFinishing());
    }
}
