/*
 * Registers two IM accounts and adds each to the other's roster. It logs in as the first through
 * LoginActivity and opens home, then checks that the friend appears on the list tab. It then adds
 * a device on the backend and sends a chat from the friend. pull triggers each tab's refresh
 * listener, and the test checks that the spinner stops and the new text shows. type and texts come
 * from HomeFragmentActivityTest.
 */
package com.brameria.smartaircondition.newhome.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static com.brameria.smartaircondition.newhome.activity.HomeFragmentActivityTest.texts;
import static com.brameria.smartaircondition.newhome.activity.HomeFragmentActivityTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.login.activity.LoginActivity;

import backend.BackendServer;
import cn.eldario.common.util.Md5Util;

/** Job 6: the friends on the list tab, and pulling the list and talk tabs to refresh them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFriendsRefreshTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        app = RuntimeEnvironment.getApplication();
        StandIn.services();
    }

    @After
    public void tearDown() {
        backend.stop();
        StandIn.logOut();
    }

    @Test
    public void friendsShowAndPullRefreshes() throws Exception {
        String me = "138" + String.format("%08d", new Random().nextInt(100000000));
        // The friend keeps the last eight digits but takes the "137" prefix, so 13800001234 pairs
        // with 13700001234 and the two names never collide.
        String friend = "137" + me.substring(3);
        // the app's IM password is the MD5 of the one typed
        XMPPConnection mine = StandIn.register(me, Md5Util.md5("abc123"));
        XMPPConnection theirs = StandIn.register(friend);
        // friends both ways on the IM server, as accepting a request leaves them
        mine.getRoster().createEntry(friend + "@127.0.0.1", null, null);
        theirs.getRoster().createEntry(me + "@127.0.0.1", null, null);
        // Gives the server half a second to apply both roster entries before the first connection
        // is closed.
        Thread.sleep(500);
        mine.disconnect();

        Activity login = StandIn.open(new Intent(app, LoginActivity.class)).get();
        type(login, R.id.et_phone, me);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // a first login shows the guide; home as the guide's end opens it
        assertNotNull(StandIn.nextStarted("GuideActivityFir", 20000));
        HomeFragmentActivity home = (HomeFragmentActivity) StandIn.open(new Intent(app, HomeFragmentActivity.class)).get();
        idle(3000);
        // The "|" from texts means the friend's name must directly follow the family label.
        assertTrue("the friend is on the list tab", texts(home.fragments.get(1).getView()).contains("家人|" + friend));

        // a device bound and a message from the friend while home shows: pulling the lists shows them
        StandIn.post(backend, JSONObject.parseObject("{\"CMD\":\"A6A0\",\"sender\":\"" + me + "\",\"userName\":\"" + me
                + "\",\"devID\":\"DEV" + me + "\",\"devName\":\"卧室空调\"}"));
        // False means the refresh finished and cleared the spinner within 3000 ms.
        assertFalse(pull(home.fragments.get(1).getView(), R.id.home_talk_refreshlayout, 3000));
        // Expected order: the device group label, the new device name, the family label, then the
        // friend.
        assertTrue(texts(home.fragments.get(1).getView()).contains("我的插控儿|卧室空调|家人|" + friend));
        // Addressed to the logged-in user's JID, with msgType "0" as the app's chat messages
        // carry.
        Message m = new Message(me + "@127.0.0.1", Message.Type.chat);
        m.setBody("晚上吃饭吗");
        m.setProperty("msgType", "0");
        theirs.sendPacket(m);
        assertFalse(pull(home.fragments.get(0).getView(), R.id.root_swipe_view, 4000));
        // The friend's name followed by the separator marks a talk row for the friend; the next
        // check finds the message body.
        assertTrue(texts(home.fragments.get(0).getView()).contains(friend + "|"));
        assertTrue(texts(home.fragments.get(0).getView()).contains("晚上吃饭吗"));
        theirs.disconnect();
    }

    /**
     * Pulls the tab's list to refresh: the spinner shows and the layout's listener runs, as at the
     * end of the drag (whose animation Robolectric doesn't draw). Whether it still spins after ms.
     */
    private boolean pull(View tab, int id, int ms) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) tab.findViewById(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle(ms);
        return layout.isRefreshing();
    }
}
