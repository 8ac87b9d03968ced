/*
 * Tests the customer-service screens against the backend and the IM server. A second XMPP
 * connection acts as the service account: a packet collector on it reads every chat message the
 * app sends there, and the test replies to the app through it. The tests cover the device-specific
 * service chat, the assistant chat's answers and listed pending timers, and the contact list
 * footer. tearDown closes screens, logs the user out, disconnects the service account if one was
 * made, and stops the backend.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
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

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.activity.ChatForServiceActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.FamilyInfoDevice;

/** Job 17: the customer-service chats, over the IM server and with the backend's assistant. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private BackendServer backend;
    /**
     * Set only by the test that needs the service account, so tearDown disconnects it only when it
     * is non-null.
     */
    private XMPPConnection service;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        StandIn.logOut();
        if (service != null) {
            service.disconnect();
        }
        backend.stop();
    }

    @Test
    public void chatsWithTheServiceAccountAndTheAssistant() throws Exception {
        // A random suffix from 0 to 999999 gives each run its own user, for example home_cs123456;
        // the returned id also builds the device number.
        String me = StandIn.logIn("home_cs" + new Random().nextInt(1000000));
        service = serviceAccount();
        // The collector is made before any chat opens, so it also queues the automatic device
        // message sent when the chat starts.
        PacketCollector inbox = service.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // contact us lists the user's devices; a row's chat tells the service which device it is about
        FamilyInfoDevice device = new FamilyInfoDevice();
        device.devID = "DEV" + me;
        device.devName = "书房空调";
        // Saving the device under the logged-in user's id is what puts it in the contact list.
        ChatDatabaseHelper.saveFamilyDevices(ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase(),
                "", SoftApplication.getUserInfo().user_id, new ArrayList<FamilyInfoDevice>(Arrays.asList(device)));
        ContactUsActivity us = StandIn.screen(Robolectric.buildActivity(ContactUsActivity.class).setup()).get();
        ListView rows = (ListView) us.findViewById(R.id.contactus_lv);
        // Position 1 holds the saved device's row; getView builds it directly from the adapter so
        // its child views can be clicked.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("书房空调", ((TextView) row.findViewById(R.id.contactus_item_tv)).getText().toString());
        row.findViewById(R.id.contactus_item_iv).performClick();
        // Under Robolectric the click only records the intent, so the chat screen is built from
        // that intent and gets that row's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StandIn.services();
        ActivityController<ChatForServiceActivity> screen = Robolectric.buildActivity(ChatForServiceActivity.class, intent).setup();
        ChatForServiceActivity chat = screen.get();
        // The first message collected is the device number sent on open; nextResult waits up to
        // 5000 ms for it.
        assertEquals("我的设备号是：DEV" + me, ((Message) inbox.nextResult(5000)).getBody());
        StandIn.idle(1500);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("空调不制冷");
        chat.findViewById(R.id.btn_send).performClick();
        Message asked = (Message) inbox.nextResult(5000);
        assertNotNull("the service account gets the question", asked);
        assertEquals("空调不制冷", asked.getBody());
        // The answer is addressed to the sender's address, so it reaches the app's chat with the
        // service account.
        Message answer = new Message(asked.getFrom(), Message.Type.chat);
        answer.setBody("请检查滤网");
        answer.setProperty("msgType", "0");
        service.sendPacket(answer);
        StandIn.idle(2000);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // the welcome, the question and the answer
        assertEquals(3, list.getAdapter().getCount());
        // Index 2 is the last entry, the service's answer after the welcome and the question.
        assertEquals("请检查滤网", ((ChatMsgEntity) list.getAdapter().getItem(2)).getText());

        // leaving the chat drops its record; the assistant's chat: the backend answers each
        // sentence (and the empty one sent on open)
        screen.pause().stop().destroy();
        // The fromPage extra tells the assistant screen it was opened from contact us.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ChatToChaKongEActivity.class).putExtra("fromPage", "CONTACTUS");
        ChatToChaKongEActivity assistant = StandIn.screen(Robolectric.buildActivity(ChatToChaKongEActivity.class, ask).setup()).get();
        StandIn.idle(1500);
        ((EditText) assistant.findViewById(R.id.et_sendmessage)).setText("开空调");
        assistant.findViewById(R.id.btn_send).performClick();
        StandIn.idle(1500);
        // Three entries: the answer to the empty opening message, the typed sentence at index 1,
        // and its answer at index 2, which isComMsg marks as received.
        assertEquals(3, assistant.msgEntities.size());
        assertEquals("开空调", assistant.msgEntities.get(1).getText());
        assertTrue(assistant.msgEntities.get(2).isComMsg());
        assertEquals("你还没有绑定设备", assistant.msgEntities.get(2).getText());
    }

    @Test
    public void assistantShowsEachPendingOrder() throws Exception {
        String me = StandIn.logIn("home_cs" + new Random().nextInt(1000000));
        AppPreferences.setUserId(me);
        // a humidifier of the account, with two like timers not yet due; the poll lists them
        JSONObject bind = RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(), "A6A0", "DEV" + me);
        bind.put("userName", me);
        bind.put("familyName", "home");
        bind.put("devName", "卧室加湿器");
        NetworkClient.post(bind.toJSONString());
        // The two timer requests are identical, so the later count of 2 shows that duplicates are
        // each listed and not merged.
        for (int i = 0; i < 2; i++) {
            JSONObject timer = RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(), "AEA0", "DEV" + me);
            timer.put("actionID", "2");
            timer.put("duration", "600");
            timer.put("text", "湿度低于40%时打开");
            NetworkClient.post(timer.toJSONString());
        }
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ChatToChaKongEActivity.class).putExtra("fromPage", "CONTACTUS");
        ChatToChaKongEActivity assistant = StandIn.screen(Robolectric.buildActivity(ChatToChaKongEActivity.class, ask).setup()).get();
        // A longer idle lets the assistant's poll return and its entries reach msgEntities.
        StandIn.idle(4000);
        int shown = 0;
        for (ChatMsgEntity e : assistant.msgEntities) {
            // Each pending timer is expected as the device name, a full-width colon, then the
            // timer text.
            if ("卧室加湿器：湿度低于40%时打开".equals(e.getText())) {
                shown++;
            }
        }
        assertEquals(2, shown);
    }

    @Test
    public void contactListFooterTapDoesNotStayLoading() throws Exception {
        StandIn.logIn("home_cs" + new Random().nextInt(1000000));
        ContactUsActivity us = StandIn.screen(Robolectric.buildActivity(ContactUsActivity.class).setup()).get();
        ListView rows = (ListView) us.findViewById(R.id.contactus_lv);
        // the list's footer: a tap asks for more rows, which this screen has none of to load
        ViewGroup footer = (ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        footer.performClick();
        // After the tap the label must still read its idle text, not a loading one.
        assertEquals("查看更多", ((TextView) footer.getChildAt(0)).getText().toString());
    }

    /** The service account of the IM server, made on first use (prosody keeps it). */
    private static XMPPConnection serviceAccount() throws Exception {
        // When registering throws, the account is taken as already there, and a plain connection
        // logs into it with the same password.
        try {
            return StandIn.register("customerservice_lv");
        } catch (XMPPException e) {
            XMPPConnection c = StandIn.connect();
            c.login("customerservice_lv", "abc123");
            return c;
        }
    }
}
