package com.brameria.smartaircondition.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import com.alibaba.fastjson.JSON;
import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.EmojiManager;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

/** Job 15: text between the app's account and a second account (a plain Smack connection). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Started in setUp and stopped in tearDown; its port is also where upload posts files.
     */
    private BackendServer backend;
    /**
     * The friend's connection, set by logInWithFriend; it stays null if a test fails before that,
     * which is why tearDown checks it.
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

    @Test
    public void sendsAndReceivesTextAndKeepsHistory() throws Exception {
        String[] meAndFriend = logInWithFriend("friends_a");
        String me = meAndFriend[0], friend = meAndFriend[1];
        // Created before the screen opens, so a message the app sends right after setup is already
        // queued; only chat-type packets are collected, so other packet types never reach
        // nextResult.
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

        Intent intent = chatWith(friend);
        EmojiManager.getInstance().loadFaces(RuntimeEnvironment.getApplication()); // as the home screen does
        // Called before building the activity in every test here, so it runs ahead of the
        // activity's lifecycle.
        StandIn.services();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = screen.get();
        // The short pause lets the screen settle before the first send; the later 2000 ms waits
        // cover delivery from the peer.
        StandIn.idle(500);

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello friend[微笑]");
        chat.findViewById(R.id.btn_send).performClick();
        // nextResult waits up to five seconds and returns null on timeout, which assertNotNull
        // turns into a failure instead of a hang.
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull(got);
        // The body arrives exactly as typed with the face code still as text; turning it into an
        // image happens only on display, checked below.
        assertEquals("hello friend[微笑]", got.getBody());

        Message reply = new Message(me + "@127.0.0.1", Message.Type.chat);
        reply.setBody("hello back");
        // msgType 0 is used for plain text throughout; the voice and picture test uses 1 and 2
        // with different body forms.
        reply.setProperty("msgType", "0");
        peer.sendPacket(reply);
        StandIn.idle(2000);

        ListView list = (ListView) chat.findViewById(R.id.listview);
        // The sent message sits at position 0 and the reply at 1, in arrival order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hello back", ((ChatMsgEntity) list.getAdapter().getItem(1)).getText());

        SQLiteDatabase db = ChatDatabaseHelper.getInstance(chat).getWritableDatabase();
        // History for this pair of accounts holds the same two messages, so both sending and
        // receiving write to the database.
        List<ChatMsgEntity> history = ChatDatabaseHelper.loadChatRecords(db, me, friend, 0);
        assertEquals(2, history.size());

        // the face code shows as the face of the face book; a long press copies, then deletes the bubble
        View row = list.getAdapter().getView(0, null, list);
        Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.tv_chatcontent)).getText();
        // Exactly one ImageSpan for the one face code; none would mean the faces loaded through
        // EmojiManager before setup were not matched.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        row.findViewById(R.id.ll_chatcontent).performLongClick();
        // Item 0 of the long-press menu copies; the clipboard then holds the raw text with the
        // face code, not the image.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("hello friend[微笑]", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // A newly built row is long-pressed again so a new dialog opens; item 1 of that menu
        // deletes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chatcontent).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(1, list.getAdapter().getCount());
        // Deleting also removes the stored record, leaving only the reply in the database.
        assertEquals(1, ChatDatabaseHelper.loadChatRecords(db, me, friend, 0).size());
        // Takes the activity through to destroy before tearDown logs out and stops the backend.
        screen.pause().stop().destroy();
    }

    @Test
    public void otherSendersStayOutAndHistoryComesBack() throws Exception {
        String[] meAndFriend = logInWithFriend("friends_h");
        String me = meAndFriend[0], friend = meAndFriend[1];
        // A third account named after the app's account with s appended; it is not the chat
        // partner, so its message must not show here.
        XMPPConnection stranger = StandIn.register(me + "s");
        Intent intent = chatWith(friend);
        StandIn.services();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        StandIn.idle(500);

        // The stranger sends first, so if its message got through, the list would hold two rows
        // and the count check below fails.
        for (XMPPConnection from : new XMPPConnection[] { stranger, peer }) {
            Message m = new Message(me + "@127.0.0.1", Message.Type.chat);
            m.setBody("from " + from.getUser());
            m.setProperty("msgType", "0");
            from.sendPacket(m);
        }
        StandIn.idle(2000);
        // Closed here because tearDown only disconnects peer.
        stranger.disconnect();
        ListView list = (ListView) screen.get().findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // The screen is destroyed and a new one opened with the same intent, so the row checked
        // next can only come from stored history.
        screen.pause().stop().destroy();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        StandIn.idle(1500);
        list = (ListView) again.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getUser gives the same string the body was built from, so the restored text must match
        // exactly.
        assertEquals("from " + peer.getUser(), ((ChatMsgEntity) list.getAdapter().getItem(0)).getText());
    }

    @Test
    public void failedMessageResentWithItsOwnText() throws Exception {
        String[] meAndFriend = logInWithFriend("friends_r");
        String me = meAndFriend[0], friend = meAndFriend[1];
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        StandIn.services();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatWith(friend)).setup();
        ChatActivity chat = screen.get();
        StandIn.idle(500);

        // a message that failed to go out, then the friend's answer below it; the input box is empty
        ChatMsgEntity failed = new ChatMsgEntity();
        // Outgoing and not yet sent, the state a bubble has after a failed send.
        failed.setComMsg(false);
        failed.setText("did you get this?");
        failed.setMsgType("0");
        failed.setSendCompleted(false);
        // Added straight to the activity's list, bypassing database and network, so only the
        // resend path can deliver it.
        chat.messages.add(failed);
        Message reply = new Message(me + "@127.0.0.1", Message.Type.chat);
        reply.setBody("what?");
        reply.setProperty("msgType", "0");
        // The reply brings the count to 2 and leaves the failed bubble at position 0, with the
        // input box still empty.
        peer.sendPacket(reply);
        StandIn.idle(2000);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        // a long press on the failed bubble offers the resend
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chatcontent).performLongClick();
        // Item 0 of a failed bubble's menu resends; the collector then sees the bubble's own text,
        // so the resend does not read the empty input box.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull(got);
        assertEquals("did you get this?", got.getBody());
        // The same entity object turns sent, so the resend updates that bubble rather than adding
        // a new one.
        assertTrue(failed.isSendCompleted());
        screen.pause().stop().destroy();
    }

    @Test
    public void textHoldingA3B0ThatIsNoJsonShowsAsItIs() throws Exception {
        String[] meAndFriend = logInWithFriend("friends_j");
        String me = meAndFriend[0], friend = meAndFriend[1];
        StandIn.services();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(friend)).setup().get();
        StandIn.idle(500);

        Message m = new Message(me + "@127.0.0.1", Message.Type.chat);
        // A body containing A3B0 among ordinary words that is not JSON; it must stay plain text.
        m.setBody("code A3B0 is on the box");
        m.setProperty("msgType", "0");
        peer.sendPacket(m);
        StandIn.idle(2000);

        ListView list = (ListView) chat.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the body unchanged.
        assertEquals("code A3B0 is on the box", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    /** Logs the app in as a new account and registers its friend-to-be (the peer): both names. */
    private String[] logInWithFriend(String prefix) throws Exception {
        // A random suffix below one million keeps account names apart on the server; prefix
        // friends_a with 42 gives the app friends_a42 and the friend friends_a42f.
        int n = new Random().nextInt(1000000);
        // StandIn.logIn's return value is taken as the app's name; the friend's name is the same
        // base with f appended.
        String[] meAndFriend = { StandIn.logIn(prefix + n), prefix + n + "f" };
        // Kept in the field so tests can send as the friend and tearDown can close it.
        peer = StandIn.register(meAndFriend[1]);
        return meAndFriend;
    }

    /** The intent the friend list opens the chat with. */
    private static Intent chatWith(String friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("FRIENDID", friend + "@127.0.0.1");
        intent.putExtra("user", friend + "@127.0.0.1");
        intent.putExtra("username", friend);
        return intent;
    }

    /** A file the friend puts on the backend stand-in (its upload route); the URL it is served at. */
    private String upload(byte[] data) throws Exception {
        // Posts the raw bytes to the backend's upload route on the port the backend was started
        // on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/upload").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(data);
        // The reply body is read whole as UTF-8 and parsed with fastjson; getString returns null
        // if file_path is absent.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("file_path");
    }

    @Test
    public void voiceAndPictureComeThroughTheBackendAndTheVoicePlays() throws Exception {
        String[] meAndFriend = logInWithFriend("friends_l");
        String me = meAndFriend[0], friend = meAndFriend[1];
        // Every media source reports a 3000 ms duration with no preparation delay, so the player
        // can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // With external storage mounted the activity has somewhere to save downloaded files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = chatWith(friend);
        StandIn.services();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        StandIn.idle(500);

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives real picture bytes to upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Each pair is msgType then body: voice is type 1 with 3_and_ followed by the URL, the
        // picture is type 2 with the bare URL.
        String[][] sent = { { "1", "3_and_" + upload("#!AMR voice".getBytes("UTF-8")) }, { "2", upload(jpeg.toByteArray()) } };
        for (String[] typeAndBody : sent) {
            Message m = new Message(me + "@127.0.0.1", Message.Type.chat);
            m.setBody(typeAndBody[1]);
            m.setProperty("msgType", typeAndBody[0]);
            peer.sendPacket(m);
            // Waiting after each send keeps the two messages in send order in the list.
            StandIn.idle(2000);
        }

        ListView list = (ListView) chat.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ChatMsgEntity shown = (ChatMsgEntity) list.getAdapter().getItem(i);
            assertEquals(sent[i][0], shown.getMsgType());
            // File.length is 0 for a file that does not exist, so this proves each message's file
            // was fetched and stored locally.
            assertTrue(new File(shown.getNativePath()).length() > 0);
        }
        // Clicking the voice bubble starts playback, which the media info set above lets the
        // player prepare for.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chatcontent).performClick();
        assertTrue(chat.mediaPlayer.isPlaying());
    }
}
