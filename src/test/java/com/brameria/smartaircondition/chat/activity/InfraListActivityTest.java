/*
 * Sets an infrared sub-device on the bound device with a direct backend request, then opens
 * InfraListActivity for that device. The list must show one row carrying the given name. Clicking
 * that row's delete button must empty the list and clear the device's infraType on the backend.
 * BoundDevice is created before and stopped after each test.
 */
package com.brameria.smartaircondition.chat.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the plug's infrared sub-device shows in the infrared list and is deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class InfraListActivityTest {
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

    @Test
    public void listsAndDeletesTheInfraredDevice() throws Exception {
        // a TV run by remote control, set as the device form sends it
        JSONObject set = RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(), "F0A0", device.devId);
        set.put("devType", "电视");
        set.put("devTypeID", "2");
        set.put("bigType", "KGHW");
        set.put("infraName", "电视遥控码A");
        // The reply must contain F0B0 for the setting to count as stored.
        assertTrue(NetworkClient.post(set.toJSONString()).contains("F0B0"));
        // Runs after the backend accepts the setting and before the screen opens.
        device.readFamily();

        StandIn.services();
        ActivityController<InfraListActivity> c = Robolectric.buildActivity(InfraListActivity.class,
                InfraListActivity.createIntent(RuntimeEnvironment.getApplication(), device.devId)).setup();
        InfraListActivity a = c.get();
        idle(500);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rcv_infra);
        // Exactly one row, the sub-device set above.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("电视遥控码A", ((TextView) row.findViewById(R.id.tv_infra_name)).getText().toString());

        row.findViewById(R.id.f_btn).performClick();
        idle(2000);
        assertEquals(0, list.getAdapter().getItemCount());
        // Comparing with the empty string shows the key is still there but cleared, since
        // getString gives null for an absent key.
        assertEquals("", device.status().getString("infraType"));
        c.pause().stop().destroy();
    }
}
