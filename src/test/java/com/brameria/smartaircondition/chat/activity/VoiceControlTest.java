/*
 * Opens a bound device's chat panel and speaks two orders through its voice button. Whatever is
 * queued with SpeechRecognizer.setNextResult before a click is what that click hears. The first
 * order must change the device's status at the backend. The second must end with the app's timeout
 * text as the newest chat message.
 */
package com.brameria.smartaircondition.chat.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static org.junit.Assert.assertEquals;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 22: the voice key of a device's panel; what the speech stand-in heard goes to the device. */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {
    private BoundDevice device;

    @Before
    public void bind() throws Exception {
        device = new BoundDevice();
    }

    @After
    public void stop() throws Exception {
        if (device != null) {
            device.stop();
        }
    }

    /**
     * The newest message is the last adapter entry; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static String lastText(ChatDeviceNewActivity a) {
        List<ChatMsgEntity> m = a.chatAdapter.getMessages();
        return m.get(m.size() - 1).getText();
    }

    @Test
    public void spokenOrderSwitchesTheDeviceOnAndAnUnknownOneGetsTheAppsAnswer() throws Exception {
        StandIn.services();
        ActivityController<ChatDeviceNewActivity> c = Robolectric.buildActivity(ChatDeviceNewActivity.class,
                ChatDeviceNewActivity.createIntent(RuntimeEnvironment.getApplication(), device.devId)).setup();
        ChatDeviceNewActivity a = c.get();
        idle(2000);

        SpeechRecognizer.setNextResult("打开空调");
        a.findViewById(R.id.btn_voice).performClick();
        idle(3000);
        // Read from the device itself, so the spoken order must have reached it and been carried
        // out.
        assertEquals("A004", device.status().getString("DevStatus"));
        // Printed only; the reply text to this order is not asserted.
        System.out.println("voice: " + lastText(a));

        // the backend doesn't understand it and no device report follows: the app's own answer
        SpeechRecognizer.setNextResult("讲个笑话");
        a.findViewById(R.id.btn_voice).performClick();
        // A long wait, so that the app can give up waiting for a device report and post its
        // timeout text.
        idle(13000);
        assertEquals(a.getString(R.string._n_time_out), lastText(a));
        c.pause().stop().destroy();
    }
}
