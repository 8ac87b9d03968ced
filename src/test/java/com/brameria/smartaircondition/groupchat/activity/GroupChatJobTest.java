/*
 * Builds a family group from a friend's chat settings and exchanges group messages between the
 * app, running under Robolectric, and a second account connected with Smack. The friend is first
 * saved in the local friend table, and the picker then opens with that friend selected. After
 * confirming, the test polls for the GroupChatActivity intent and reads the room address from the
 * application's token. The peer joins that room, and the test checks text both ways, a resend of a
 * failed message, and a device member's message shown with its type's icon. tearDown closes the
 * app's XMPP connection, both Smack connections and the backend.
 */
package com.brameria.smartaircondition.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brameria.smartaircondition.StandIn.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Random;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.chat.activity.GroupChatActivity;
import com.brameria.smartaircondition.chat.activity.SingleChatSettingActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

/** Job 16: a family group made from a friend's chat settings, then group chat text with the friend. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {
    private BackendServer backend;
    private XMPPConnection peer;
    /**
     * A third connection that joins the room as a device member near the end. Null until then,
     * which tearDown checks.
     */
    private XMPPConnection device;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // the IM server is shared with other test runs on this machine and can be slow to answer
        org.jivesoftware.smack.SmackConfiguration.setPacketReplyTimeout(20000);
    }

    @After
    public void tearDown() {
        XmppManager.disconnect();
        if (peer != null) {
            peer.disconnect();
        }
        if (device != null) {
            device.disconnect();
        }
        // Null when StandIn.servers threw in setUp.
        if (backend != null) {
            backend.stop();
        }
    }

    static Intent next() {
        // Returns null while no activity has been started, which the polling loop in the test
        // relies on.
        return StandIn.nextStarted(0);
    }

    @Test
    public void createGroupAndChat() throws Exception {
        int n = new Random().nextInt(1000000);
        String me = "groups_a" + n;
        String friend = "groups_b" + n;
        // The user id is stored in AppPreferences as well as passed to logIn.
        AppPreferences.getInstance().setUserId(me);
        StandIn.logIn(me);
        peer = StandIn.register(friend);
        SoftApplication app = (SoftApplication) RuntimeEnvironment.getApplication();
        FriendInfo info = new FriendInfo();
        info.friendId = friend;
        info.nickname = "Bob";
        // Saved under the app's account me, the friend table the settings screen and picker read
        // from.
        ChatDatabaseHelper.saveFriendInfo(ChatDatabaseHelper.getInstance(app).getWritableDatabase(), info, me);

        // the friend's chat settings: "add to a group"
        Intent i = new Intent(app, SingleChatSettingActivity.class).putExtra("fid", friend).putExtra("fname", "Bob");
        open(SingleChatSettingActivity.class, i).findViewById(R.id.singlechatsetting_add).performClick();
        FriendsListActivity pick = open(FriendsListActivity.class, next());
        StandIn.idle(1500);
        // Exactly one friend is preselected: the one whose settings opened the picker.
        assertEquals(1, pick.adapter.getSelectedFriends().size());
        pick.findViewById(R.id.tv_common_comp).performClick();
        Intent chatIntent = next();
        // The group is created asynchronously. The loop polls up to 30 times, 500 ms apart, about
        // 15 s in all, until the chat intent appears.
        for (int t = 0; chatIntent == null && t < 30; t++) {
            StandIn.idle(500);
            chatIntent = next();
        }
        assertNotNull(chatIntent);
        String room = app.getToken();
        // The token holds the room's full address, recognised by its @conference. part.
        assertTrue(room, room.contains("@conference."));
        GroupChatActivity chat = open(GroupChatActivity.class, chatIntent);
        StandIn.idle(2000);

        // the friend is a member: joins as a plain Smack client and they talk
        MultiUserChat peerRoom = new MultiUserChat(peer, room);
        // Tries to join up to four times, with t from 0 to 3. It idles 1 s after each failure and
        // rethrows the fourth one.
        for (int t = 0; !peerRoom.isJoined(); t++) {
            try {
                peerRoom.join(friend, null, null, 10000);
            } catch (org.jivesoftware.smack.XMPPException e) {
                if (t == 3) {
                    throw e;
                }
                StandIn.idle(1000);
            }
        }
        // Created after joining and before sending. Other groupchat messages are skipped by the
        // loop below until the body matches.
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.groupchat));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello family");
        chat.findViewById(R.id.btn_send).performClick();
        // Each nextResult waits up to 15 s. Null ends the loop, and assertNotNull then fails.
        Message got = (Message) inbox.nextResult(15000);
        while (got != null && !"hello family".equals(got.getBody())) {
            got = (Message) inbox.nextResult(15000);
        }
        assertNotNull(got);
        Message reply = peerRoom.createMessage();
        reply.setBody("hello from Bob");
        reply.setProperty("msgType", "0");
        peerRoom.sendMessage(reply);
        StandIn.idle(2000);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // Two entries: the app's own text at 0 and the friend's reply at 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hello from Bob", ((ChatMsgEntity) list.getAdapter().getItem(1)).getText());

        // had the first text failed, its resend sends that text, the input box being empty
        ((ChatMsgEntity) list.getAdapter().getItem(0)).setSendCompleted(false);
        // A long click on the unsent entry's content opens a dialog, and its item 0 is clicked.
        // The peer must then receive the same text a second time.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chatcontent).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        got = (Message) inbox.nextResult(15000);
        while (got != null && !"hello family".equals(got.getBody())) {
            got = (Message) inbox.nextResult(15000);
        }
        assertNotNull(got);

        // a device in the group: its text shows with its type's icon, from the friend table
        FriendInfo plug = new FriendInfo();
        plug.friendId = "gdev" + n;
        plug.nickname = "客厅空调";
        plug.devType = "空调";
        // Saved under me with a devType, so the app can find this member's type when its message
        // arrives.
        ChatDatabaseHelper.saveFriendInfo(ChatDatabaseHelper.getInstance(app).getWritableDatabase(), plug, me);
        device = StandIn.register("gdev" + n);
        MultiUserChat deviceRoom = new MultiUserChat(device, room);
        // The device joins under a nickname made of DeviceConfig.encodedText, an underscore and
        // its id.
        deviceRoom.join(DeviceConfig.encodedText + "_gdev" + n, null, null, 10000);
        Message report = deviceRoom.createMessage();
        report.setBody("已开启");
        report.setProperty("msgType", "0");
        deviceRoom.sendMessage(report);
        StandIn.idle(2000);
        // The device's message is the newest entry. Its row's head image must come from
        // mydevice_kongtiao_n.
        int last = list.getAdapter().getCount() - 1;
        assertEquals("已开启", ((ChatMsgEntity) list.getAdapter().getItem(last)).getText());
        ImageView head = (ImageView) list.getAdapter().getView(last, null, list).findViewById(R.id.iv_userhead);
        assertEquals(R.drawable.mydevice_kongtiao_n, shadowOf(head.getDrawable()).getCreatedFromResId());
    }
}
