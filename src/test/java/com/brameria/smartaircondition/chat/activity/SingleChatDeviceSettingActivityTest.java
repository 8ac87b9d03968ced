/*
 * Drives a bound device's settings screen through a rename, a visit to home and an unbind, then
 * checks both the backend and a rebuilt home screen. Each test gets a fresh BoundDevice from
 * bind(), and stop() stops it afterwards. Robolectric only records the activities that a click
 * starts, so the test pulls each intent with getNextStartedActivity and builds that screen itself,
 * idling after each step so background work can finish. The row and button helpers find views by
 * their visible text, because the form's fields are reached through their labels rather than
 * through ids.
 */
package com.brameria.smartaircondition.chat.activity;

import static com.brameria.smartaircondition.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the device's settings rename it (SetDeviceActivity) and unbind it, and home lists it no more. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatDeviceSettingActivityTest {
    private BoundDevice device;

    @Before
    public void bind() throws Exception {
        device = new BoundDevice();
    }

    @After
    public void stop() throws Exception {
        // Null when the BoundDevice constructor threw, so stop() must not raise a second error on
        // top of that one.
        if (device != null) {
            device.stop();
        }
    }

    /** The value view of the form row with the label. */
    private static View row(View v, String label) {
        // Depth-first search that checks each group before its children, so the first matching row
        // in layout order wins. A row is a group of exactly two children whose first child is a
        // TextView with the label: for [TextView "设备名称", EditText] the EditText is returned.
        // Returns null when nothing matches.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (g.getChildCount() == 2 && g.getChildAt(0) instanceof TextView
                    && label.equals(((TextView) g.getChildAt(0)).getText().toString())) {
                return g.getChildAt(1);
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = row(g.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button button(View v, String text) {
        // Needs an exact text match on a Button; the first one in depth-first order is returned,
        // or null if there is none.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void renameThenUnbind() throws Exception {
        // Reads the device's panels stored for the current user, because the screen expects one of
        // them as an extra.
        List<FamilyPanelBean> panels = UniteDeviceDao.queryPanels(ChatDatabaseHelper.getInstance(
                RuntimeEnvironment.getApplication()).getReadableDatabase(), AppPreferences.getUserId(), device.devId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDeviceSettingActivity.class);
        intent.putExtra("fid", device.devId);
        intent.putExtra("fname", "卧室空调");
        // When none is stored, an empty FamilyPanelBean is passed, so the extra is always present.
        intent.putExtra("familyPanelBean", panels.isEmpty() ? new FamilyPanelBean() : panels.get(0));
        StandIn.services();
        ActivityController<SingleChatDeviceSettingActivity> settingsScreen = Robolectric.buildActivity(
                SingleChatDeviceSettingActivity.class, intent).setup();
        SingleChatDeviceSettingActivity settings = settingsScreen.get();
        idle(1000);

        // rename on the device's form
        settings.findViewById(R.id.singlechatsetting_photo).performClick();
        // Pops the intent that the click recorded; a second call would return the next one, or
        // null.
        Intent form = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetDeviceActivity.class.getName(), form.getComponent().getClassName());
        ActivityController<SetDeviceActivity> formScreen = Robolectric.buildActivity(SetDeviceActivity.class, form).setup();
        Activity set = formScreen.get();
        idle(1000);
        View root = set.getWindow().getDecorView();
        ((EditText) row(root, "设备名称")).setText("客厅空调");
        button(root, set.getString(R.string._n_save_change)).performClick();
        idle(2000);
        // The name is read from the device's status, so this checks that the save reached the
        // backend and not only the form.
        assertEquals("客厅空调", device.status().getString("devName"));
        // Ends the form's lifecycle before home is opened.
        formScreen.pause().stop().destroy();

        // home, whose power tab shows the device's health report
        ActivityController<HomeFragmentActivity> before = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        // Opening tab 2 gives home the chance to store the report that the final loop later
        // checks.
        before.get().getNavigationView().select(2);
        idle(2000);
        before.pause().stop().destroy();

        // unbind: confirmed, the device leaves the account's family and the home screen is told
        settings.findViewById(R.id.rl_unbind_device).performClick();
        // The click only opens a confirmation; the unbind goes on only after its positive button
        // is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        // This extra is how the new home screen learns which device left.
        assertEquals(device.devId, home.getStringExtra("devId"));
        // The raw reply to this request, stored in family, must not mention the device id
        // anywhere; the reply also serves as the failure message.
        String family = NetworkClient.post(RequestHelper.buildRequestJson(RuntimeEnvironment.getApplication(),
                "A0A0", null).toJSONString());
        assertFalse(family, family.contains(device.devId));
        settingsScreen.pause().stop().destroy();

        // home, opened by the unbinding, no longer lists the device nor shows its report
        ActivityController<HomeFragmentActivity> homeScreen = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup();
        idle(3000);
        for (FriendInfo listed : homeScreen.get().friends) {
            assertNotEquals(device.devId, listed.friendId);
        }
        // Looks through the stored messages of kind "3" for the current account; none of them may
        // still name the device by its new name.
        for (SystemMsgBean report : SystemMsgDao.loadMessages(homeScreen.get().database, AppPreferences.getCurrentAccount(), "3")) {
            assertFalse(report.getContent(), report.getContent().contains("客厅空调"));
        }
        homeScreen.pause().stop().destroy();
    }
}
