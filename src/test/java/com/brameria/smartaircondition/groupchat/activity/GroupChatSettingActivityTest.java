/*
 * Runs one end-to-end pass over a family group: the group is made directly on the IM server with
 * Smack's MultiUserChat, then the test walks the app's group list, the group's chat and its
 * settings screen. Each change is checked in the UI and again on the server or in the local
 * database. setUp starts the backend and raises Smack's reply timeout; tearDown logs out, closes
 * the extra users' connections and stops the backend. The helpers run the main looper between
 * actions and then read the activities' fields. The steps depend on their order, because later
 * ones find members by what earlier ones left in the list.
 */
package com.brameria.smartaircondition.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brameria.smartaircondition.StandIn.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.friend.activity.ChatAddGroup;
import com.brameria.smartaircondition.xmpp.XmppManager;

/**
 * Job 16: the family groups listed, a group's chat and its settings: members, rename, my
 * nickname in the group, invite a friend, clear the history, leave.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingActivityTest {
    private BackendServer backend;
    /**
     * peer and third are fields, not locals, so tearDown can close them even when the test fails
     * partway through.
     */
    private XMPPConnection peer;
    private XMPPConnection third;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // Smack waits up to 20 s for a server reply, the same bound that until uses for the UI.
        SmackConfiguration.setPacketReplyTimeout(20000);
    }

    @After
    public void tearDown() {
        StandIn.logOut();
        for (XMPPConnection c : new XMPPConnection[] {peer, third}) {
            // A failure before register leaves these null, so only opened connections are closed.
            if (c != null) {
                c.disconnect();
            }
        }
        backend.stop();
    }

    private static Intent next() {
        return StandIn.nextStarted(0);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Runs the looper until done holds or 20 s pass; on a timeout the failure message carries
        // the latest toast, so the app's own error text shows.
        boolean ok = StandIn.idleUntil(done, 20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), ok);
    }

    /** Clicks the view once the main looper has run (the screens take one click a pass). */
    private static void click(Activity a, int id) throws InterruptedException {
        StandIn.idle(100);
        a.findViewById(id).performClick();
    }

    /** Types into the latest dialog's field and presses its positive button. */
    private static void answer(int field, String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A field of 0 presses the positive button without typing, as the clear-history
        // confirmation needs.
        if (field != 0) {
            ((EditText) d.findViewById(field)).setText(text);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int position(GroupChatSettingActivity s, String member) {
        for (int i = 0; i < s.groups.size(); i++) {
            if (String.valueOf(s.groups.get(i).getRoomName()).startsWith(member + "@")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listChatAndSettings() throws Exception {
        // A random suffix keeps the accounts and the room distinct from those of earlier runs on
        // the same server.
        int n = new Random().nextInt(1000000);
        String me = StandIn.logIn("gset_a" + n);
        peer = StandIn.register("gset_b" + n);
        third = StandIn.register("gset_c" + n);
        // The fourth user only has to exist to be invited later, so its connection is closed at
        // once.
        StandIn.register("gset_d" + n).disconnect();
        String roomJid = "fam" + n + "@conference.127.0.0.1";
        // the family group of me with two friends, made on the IM server as FriendsListActivity makes one
        MultiUserChat made = new MultiUserChat(XmppManager.getConnectionWithRoster(false), roomJid);
        made.create(me);
        Form form = made.getConfigurationForm().createAnswerForm();
        form.setAnswer("muc#roomconfig_roomname", "Home");
        // A persistent room outlives the leave below, so the app can still list it.
        form.setAnswer("muc#roomconfig_persistentroom", true);
        made.sendConfigurationForm(form);
        // grantMembership is given the bare JID: everything after the "/" (the resource) is cut
        // off.
        made.grantMembership(peer.getUser().split("/")[0]);
        made.grantMembership(third.getUser().split("/")[0]);
        made.leave();

        // 群聊: the list shows the group; its row opens the group's chat
        ListView list = (ListView) open(ChatAddGroup.class, new Intent()).findViewById(R.id.listview);
        // The check reads row 1, so the list must hold at least two rows before it looks.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        CKRgroups row = (CKRgroups) list.getAdapter().getItem(1);
        // The room name set in the form comes back through getOwnerJid.
        assertEquals("Home", row.getOwnerJid());
        list.performItemClick(null, 1, 0);
        GroupChatActivity chat = open(GroupChatActivity.class, next());
        StandIn.idle(2000);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello family");
        chat.findViewById(R.id.btn_send).performClick();
        StandIn.idle(1000);
        // The message is stored under the room's local part, "fam" + n, not under the full room
        // JID.
        assertEquals(1, ChatDatabaseHelper.loadGroupChatMessages(chat.database, me, "fam" + n).size());

        // 聊天信息: the members
        chat.findViewById(R.id.ll_common_more).performClick();
        GroupChatSettingActivity set = open(GroupChatSettingActivity.class, next());
        until(() -> set.groups.size() >= 5); // three members, the "+" and "-" cells
        assertEquals("Home", set.nameText.getText().toString());
        assertTrue(position(set, "gset_b" + n) >= 0);

        // rename the group and set my nickname in it
        click(set, R.id.groupchatsetting_relative_gname);
        answer(R.id.yujian_edite, "Garden");
        until(() -> "Garden".equals(set.nameText.getText().toString()));
        // The rename is read through the peer's own connection, and only the part before "_and_"
        // in the identity name is compared.
        assertEquals("Garden", ServiceDiscoveryManager.getInstanceFor(peer).discoverInfo(roomJid).getIdentities().next().getName().split("_and_")[0]);
        click(set, R.id.groupchatsetting_relative_myname);
        answer(R.id.yujian_edite, "Dad");
        StandIn.idle(2000);
        assertEquals("Dad", set.myNameText.getText().toString());
        // The nickname ends up as the description of my own entry, which is found again by
        // position.
        until(() -> "Dad".equals(set.groups.get(position(set, me)).getDescription()));

        // invite a friend: the "+" cell opens the friends to pick from
        FriendInfo friend = new FriendInfo();
        friend.friendId = "gset_d" + n;
        friend.nickname = "Dora";
        ChatDatabaseHelper.saveFriendInfo(set.database, friend, me);
        // The "+" and "-" cells are the last two entries of groups, so size() - 2 is "+" and
        // size() - 1 is "-".
        set.memberAdapter.getView(set.groups.size() - 2, null, null).findViewById(R.id.grouppersons_item_image).performClick();
        FriendsListActivity pick = open(FriendsListActivity.class, next());
        StandIn.idle(1500);
        ((CheckBox) pick.adapter.getView(0, null, null).findViewById(R.id.friendlist_item_checkbox)).setChecked(true);
        click(pick, R.id.tv_common_comp);
        until(pick::isFinishing);
        // The invite is checked on the server through a new MultiUserChat, where the friend must
        // now hold the "member" affiliation.
        assertEquals("member", new MultiUserChat(XmppManager.getConnectionWithRoster(false), roomJid).getMembers().stream()
                .filter(m -> m.getJid().startsWith("gset_d" + n + "@")).findFirst().get().getAffiliation());

        // remove a member: the "-" cell shows the delete marks, a member's mark takes them out
        set.memberAdapter.getView(set.groups.size() - 1, null, null).findViewById(R.id.grouppersons_item_image).performClick();
        set.memberAdapter.getView(position(set, "gset_c" + n), null, null).findViewById(R.id.grouppersons_item_shanchu).performClick();
        // Waits for the success toast and also for peer to be listed again, so the checks below
        // read the refetched list and not a half-built one.
        until(() -> "删除群组成员成功".equals(ShadowToast.getTextOfLatestToast()) && position(set, "gset_b" + n) >= 0);
        // the server's member list, fetched again: the group and its owner stay, the member is out
        assertEquals(-1, position(set, "gset_c" + n));
        assertTrue(position(set, me) >= 0);
        assertTrue(new MultiUserChat(XmppManager.getConnectionWithRoster(false), roomJid).getMembers().stream()
                .noneMatch(m -> m.getJid().startsWith("gset_c" + n + "@")));
        assertTrue(!chat.isFinishing()); // the owner's chat of the group stays open

        // clear the history
        click(set, R.id.groupchatsetting_relative_qingkong);
        // The clear-history dialog has no field: this only confirms it.
        answer(0, null);
        StandIn.idle(200);
        assertEquals("删除记录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ChatDatabaseHelper.loadGroupChatMessages(set.database, me, "fam" + n).size());

        // leave
        click(set, R.id.groupchatsetting_relative_tuichu);
        // Leaving the group finishes the settings screen.
        until(set::isFinishing);
        assertEquals("退出群成功", ShadowToast.getTextOfLatestToast());
    }
}
