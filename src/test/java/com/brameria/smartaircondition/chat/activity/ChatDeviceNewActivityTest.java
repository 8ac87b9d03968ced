/*
 * Drives the device chat screens under Robolectric against a BoundDevice, whose status is read
 * before and after each action. Each test builds the activity through an ActivityController and
 * lets queued work run with idle. It then clicks a view, idles again, and checks the device's
 * DevStatus and lastInst fields together with the newest chat message. The older screen is opened
 * by olderScreen, which sets the current user id and passes a FriendInfo extra before
 * StandIn.services and setup. bind creates a new BoundDevice before every test and stop ends it
 * afterwards.
 */
package com.brameria.smartaircondition.chat.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.qalist.activity.AboutDeviceIconActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 8: a bound device's chat, ChatDeviceNewActivity and the older ChatDeviceActivity; a panel key and a typed
 * sentence change the device on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDeviceNewActivityTest {
    /**
     * Assigned in bind before each test. Its devId is handed to every screen, and status() is read
     * after each action.
     */
    private BoundDevice device;

    @Before
    public void bind() throws Exception {
        device = new BoundDevice();
    }

    @After
    public void stop() throws Exception {
        // Null here means the BoundDevice constructor threw in bind, so there is nothing to stop.
        if (device != null) {
            device.stop();
        }
    }

    /** The newest message of the chat, which must be the device's. */
    private static String lastReply(ChatDeviceNewActivity a) {
        // Reads the adapter's message list directly. An empty chat makes m.get(-1) throw here
        // rather than fail an assertion.
        List<ChatMsgEntity> m = a.chatAdapter.getMessages();
        ChatMsgEntity last = m.get(m.size() - 1);
        // Fails, with the text as message, when the newest entry is not a device message, for
        // instance when no reply arrived within the idle time.
        assertTrue(last.getText(), last.isComMsg());
        return last.getText();
    }

    @Test
    public void panelKeyAndTypedTextChangeTheDevice() throws Exception {
        // Checks the starting value, so the later A004 check shows a change made by the click
        // rather than a value already present.
        assertEquals("A003", device.status().getString("DevStatus"));
        StandIn.services();
        ActivityController<ChatDeviceNewActivity> c = Robolectric.buildActivity(ChatDeviceNewActivity.class,
                ChatDeviceNewActivity.createIntent(RuntimeEnvironment.getApplication(), device.devId)).setup();
        ChatDeviceNewActivity a = c.get();
        // Gives the screen's startup loading two seconds before its views are checked.
        idle(2000);
        // a device without a matched infrared code gets its own type's panel configuration
        assertEquals(View.GONE, a.findViewById(R.id.tv_panel_refresh).getVisibility());

        // the power key of the air-conditioner panel switches the device on
        a.findViewById(R.id.rl_hw_switch).performClick();
        // Waits for the command's round trip, so the backend status and the reply message are both
        // in place before the checks.
        idle(3000);
        JSONObject info = device.status();
        assertEquals("A004", info.getString("DevStatus"));
        assertEquals("100800", info.getString("lastInst"));
        String reply = lastReply(a);
        assertTrue(reply, reply.contains("开"));

        // a typed sentence: cooling, low wind
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("制冷 低风");
        a.findViewById(R.id.btn_send).performClick();
        idle(3000);
        // After the typed sentence only lastInst is asserted; DevStatus is printed below but not
        // checked.
        assertEquals("110810", device.status().getString("lastInst"));
        reply = lastReply(a);
        assertTrue(reply, reply.contains("制冷"));
        System.out.println("device chat: " + reply + " / status: " + device.status().getString("DevStatus") + " "
                + device.status().getString("lastInst"));
        // Runs pause, stop and destroy so the activity's teardown happens before stop() ends the
        // device.
        c.pause().stop().destroy();
    }

    @Test
    public void olderScreenPowerKeyAndTypedText() throws Exception {
        ActivityController<ChatDeviceActivity> c = olderScreen();
        ChatDeviceActivity a = c.get();
        idle(2000);

        // The older screen's on/off key. Its result is read from the activity's own messages list
        // rather than from an adapter.
        a.findViewById(R.id.chatdevice_onoff_linear).performClick();
        idle(3000);
        assertEquals("A004", device.status().getString("DevStatus"));
        ChatMsgEntity last = a.messages.get(a.messages.size() - 1);
        assertTrue(last.getText(), last.isComMsg() && last.getText().contains("已开启"));

        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("制冷 低风");
        a.findViewById(R.id.btn_send).performClick();
        idle(3000);
        assertEquals("110810", device.status().getString("lastInst"));
        last = a.messages.get(a.messages.size() - 1);
        assertTrue(last.getText(), last.isComMsg() && last.getText().contains("制冷"));
        c.pause().stop().destroy();
    }

    /**
     * Passes as long as building SingleChatDeviceSettingActivity from the recorded intent does not
     * throw while the family row is missing.
     */
    @Test
    public void olderScreenSettingsOpenWithoutFamilyRecord() throws Exception {
        // a device the local family table does not hold (yet)
        ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("family_device_table", "dev_id = ?", new String[] { device.devId });
        ActivityController<ChatDeviceActivity> c = olderScreen();
        ChatDeviceActivity a = c.get();
        idle(1000);

        a.findViewById(R.id.ll_common_more).performClick();
        // getNextStartedActivity returns the intent the click recorded. The settings screen is
        // then built from that same intent, so it receives the same extras.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleChatDeviceSettingActivity.class.getName(), more.getComponent().getClassName());
        ActivityController<SingleChatDeviceSettingActivity> settings =
                Robolectric.buildActivity(SingleChatDeviceSettingActivity.class, more).setup();
        settings.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** The device icon's help, which the older screen opens: each answer starts folded under its own height. */
    @Test
    public void deviceIconHelpAnswerStartsFoldedUnderItsOwnHeight() {
        AboutDeviceIconActivity help = Robolectric.buildActivity(AboutDeviceIconActivity.class).setup().get();
        ListView list = (ListView) help.findViewById(R.id.about_device_icon);
        View footer = list.getAdapter().getView(0, null, list).findViewById(R.id.item_footer);
        // bottomMargin is compared with the footer's measured height, negated. A footer that
        // measures 120 px must start with bottomMargin -120.
        int margin = ((LinearLayout.LayoutParams) footer.getLayoutParams()).bottomMargin;
        // Measures at the screen width less 10 dp with unbounded height, so the text wraps as it
        // would at that width before the height is compared.
        int width = ScreenUtil.getScreenWidth(help) - ScreenUtil.dpToPx(help, 10.0F);
        footer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(-footer.getMeasuredHeight(), margin);
    }

    /** The older device chat, opened as the home list hands a device: its FriendInfo, device type "2" for an
     *  infrared socket. */
    private ActivityController<ChatDeviceActivity> olderScreen() {
        FriendInfo info = new FriendInfo();
        info.friendId = device.devId;
        info.nickname = "卧室空调";
        info.bigType = "KGHW";
        ((SoftApplication) RuntimeEnvironment.getApplication()).setCurrentUserId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDeviceActivity.class)
                .putExtra("FriendInfo", (android.os.Parcelable) info);
        StandIn.services();
        return Robolectric.buildActivity(ChatDeviceActivity.class, intent).setup();
    }
}
