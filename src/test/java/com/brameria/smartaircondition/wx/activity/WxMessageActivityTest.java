/*
 * Logs a user in, starts the chat service and the WeChat message list, then registers a second IM
 * account named ckrlvwx_ plus the run's number and sends a chat message from it. The list must
 * show that sender and that text in its single row, the row must open ChatForWxActivity, and a
 * reply typed there must reach the second account's packet collector. tearDown closes screens,
 * logs out and disconnects the extra account.
 */
package com.brameria.smartaircondition.wx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Random;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.BoxinItem;
import com.brameria.smartaircondition.chat.activity.ChatForWxActivity;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

import backend.BackendServer;

/** Job 18: a WeChat user's message comes in over the IM server, is listed, opened and answered. */
@RunWith(RobolectricTestRunner.class)
public class WxMessageActivityTest {
    private BackendServer backend;
    /**
     * The extra IM account. It is kept in a field so tearDown can disconnect it even after a
     * failed assertion.
     */
    private XMPPConnection wx;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        StandIn.logOut();
        // Null when the test failed before registering the account.
        if (wx != null) {
            wx.disconnect();
        }
        backend.stop();
    }

    @Test
    public void listsAWeChatMessageAndAnswersIt() throws Exception {
        // One random number shared by both account names.
        int n = new Random().nextInt(1000000);
        String me = StandIn.logIn("home_wx" + n);
        // the chat service, as the app starts it after a login, routes the WeChat senders' messages
        StandIn.services();
        // The first getService call comes before the 100 ms idle. The service is then fetched
        // again to call startIfIdle and given two seconds.
        ChatServiceConnector.getInstance().getService();
        StandIn.idle(100);
        ChatServiceConnector.getInstance().getService().startIfIdle();
        StandIn.idle(2000);
        StandIn.services();
        WxMessageActivity list = StandIn.screen(Robolectric.buildActivity(WxMessageActivity.class).setup()).get();
        // Registered only after the list screen is built.
        wx = StandIn.register("ckrlvwx_" + n);
        // Created before anything is sent, so no chat packet addressed to this account is missed.
        PacketCollector inbox = wx.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // Addressed to the logged-in user's JID on 127.0.0.1.
        Message hello = new Message(me + "@127.0.0.1", Message.Type.chat);
        hello.setBody("你好，在吗");
        wx.sendPacket(hello);
        StandIn.idle(2000);

        ListView rows = (ListView) list.findViewById(R.id.home_sec1_listview);
        // 3 is the header, one message row and the footer, so the message row is at position 1.
        assertEquals("one row between the list's header and footer", 3, rows.getAdapter().getCount());
        BoxinItem item = (BoxinItem) rows.getAdapter().getItem(1);
        assertEquals("ckrlvwx_" + n, item.friendInfo.friendId);
        assertEquals("你好，在吗", item.lastMsg);
        // Clicking position 1 opens the chat. The started intent is taken from the application's
        // shadow.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatForWxActivity.class.getName(), open.getComponent().getClassName());

        ChatForWxActivity chat = StandIn.screen(Robolectric.buildActivity(ChatForWxActivity.class, open).setup()).get();
        StandIn.idle(500);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在的，请讲");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits up to five seconds for the reply; null means it never arrived.
        Message answer = (Message) inbox.nextResult(5000);
        assertNotNull("the WeChat user gets the answer", answer);
        assertEquals("在的，请讲", answer.getBody());
        // Only the start is compared, because any resource may follow the @.
        assertTrue(answer.getTo().startsWith("ckrlvwx_" + n + "@"));
    }
}
