/*
 * Runs its own XMPP server through a script and points the app's stored IM address and port at it.
 * It checks ChatService as reached through ChatServiceConnector: logging in as the stored account,
 * storing and broadcasting an incoming message, and receiving again after the server restarts.
 * setUp clears any leftover binding and connection before writing the preferences, and tearDown
 * disconnects before stopping the server. The helpers run plain Smack clients for the other side.
 */
package com.brameria.smartaircondition.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.xmpp.XmppManager;

import cn.eldario.common.bean.ChatMsgEntity;

/**
 * ChatService as SoftApplication binds it: logs in as the current account, stores and broadcasts
 * a message from a second account, and gets messages again after the IM server restarts. The
 * test runs its own prosody (start.sh, another port and folder), since it restarts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * One port for the script's environment, the test clients and the app's stored IM settings.
     */
    private static final int PORT = 5322;
    private final SoftApplication app = (SoftApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        prosody("start");
        // a binding and a connection left by an earlier test of this JVM
        ChatServiceConnector.getInstance().unbind();
        XmppManager.disconnect();
        // commit writes synchronously, so the address and port are stored before the service reads
        // them.
        app.getSharedPreferences("APPLICATION_SP", Context.MODE_PRIVATE).edit()
                .putString("IMIP", "127.0.0.1").putInt("IMPORT", PORT).commit();
    }

    @After
    public void tearDown() throws Exception {
        XmppManager.disconnect();
        prosody("stop");
    }

    @Test
    public void receivesStoresBroadcastsAndReconnects() throws Exception {
        // nanoTime makes the account names unique per run; the friend's name adds "f".
        String me = "im" + System.nanoTime(), friend = me + "f";
        // Creates the account the app will log in as, then drops this connection; the app logs in
        // with the same name and password.
        connect(me, "pw1", true).disconnect();
        XMPPConnection other = connect(friend, "pw2", true);
        // stored as LoginActivity.loginXmpp stores a login
        AppPreferences.getInstance().setCurrentAccount(me);
        AppPreferences.getInstance().setCurrentPassword("pw1");
        AppPreferences.setStoredB(true);
        // SoftApplication's bind was answered before the test ran; a screen's getService binds again
        StandIn.services();
        // The first getService call binds. Idling the main looper lets the bind complete, and the
        // second call gets the service to start.
        ChatServiceConnector.getInstance().getService();
        shadowOf(Looper.getMainLooper()).idle();
        ChatServiceConnector.getInstance().getService().startIfIdle();
        // Polls for up to 40000 ms until the app's connection is authenticated.
        assertTrue(StandIn.idleUntil(() -> XmppManager.isAuthenticated(), 40000));
        assertTrue(XmppManager.connection.getUser().startsWith(me + "@"));

        SQLiteDatabase db = ChatDatabaseHelper.getInstance(app).getReadableDatabase();
        send(other, me, "hello");
        // Waits until exactly one record exists between the two accounts.
        assertTrue(StandIn.idleUntil(() -> ChatDatabaseHelper.loadChatRecords(db, me, friend, 0).size() == 1, 40000));
        List<ChatMsgEntity> rows = ChatDatabaseHelper.loadChatRecords(db, me, friend, 0);
        assertEquals("hello", rows.get(0).getText());
        // The stored row is flagged as incoming.
        assertTrue(rows.get(0).isComMsg());
        // The message is also broadcast with the "com.broadcast.boxin" action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.broadcast.boxin".equals(i.getAction())));

        prosody("stop");
        prosody("start");
        // Smack's reconnection (5 to 15 s) connects and logs in again, ChatService's listeners kept
        assertTrue(StandIn.idleUntil(() -> XmppManager.isAuthenticated(), 40000));
        // The friend's old connection died with the server, so it logs in again without creating
        // the account.
        other = connect(friend, "pw2", false);
        send(other, me, "again");
        // A second record proves the restored connection still stores incoming messages.
        assertTrue(StandIn.idleUntil(() -> ChatDatabaseHelper.loadChatRecords(db, me, friend, 0).size() == 2, 40000));
        other.disconnect();
    }

    /**
     * Reconnection is off, so test clients do not reconnect by themselves after the restart. The
     * account is created first when create is true, then the client logs in.
     */
    private static XMPPConnection connect(String user, String pw, boolean create) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", PORT, "127.0.0.1");
        config.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        if (create) {
            new AccountManager(c).createAccount(user, pw);
        }
        c.login(user, pw);
        return c;
    }

    /**
     * Sends a plain chat message, with no msgType property, to the user at the server's domain.
     */
    private static void send(XMPPConnection from, String to, String body) {
        Message m = new Message(to + "@127.0.0.1", Message.Type.chat);
        m.setBody(body);
        from.sendPacket(m);
    }

    /**
     * Runs the script with "start" or "stop", passing the port and a run directory named after it
     * through the environment. inheritIO shows the script's output, and a nonzero exit fails the
     * test.
     */
    private static void prosody(String what) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(new File("stubs/prosody/start.sh").getAbsolutePath(), what).inheritIO();
        pb.environment().put("PROSODY_PORT", String.valueOf(PORT));
        pb.environment().put("PROSODY_RUN_DIR", "/tmp/smartaircondition-prosody-" + PORT);
        assertEquals(0, pb.start().waitFor());
    }
}
