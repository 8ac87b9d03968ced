/*
 * Drives the modes screen ModelActivity, its timer editor SetTimeActivity and TimingActivity under
 * Robolectric against a BackendServer from StandIn.servers. setUp builds user and device ids from
 * one random suffix, stores the user id in AppPreferences, empties the local timing_table and
 * binds the device to the user, so each test begins with no local timers. Child screens are built
 * from the intents ModelActivity records as started for result. Their result is handed back with
 * receiveResult, since Robolectric does not pass results between activities on its own.
 * runListedTimer and scene then read back what the backend kept after a timer or a scene ran.
 */
package com.brameria.smartaircondition.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

/** Jobs 11 and 12 from the modes and timing screens: timers added and run on the backend, a scene saved and run. */
@RunWith(RobolectricTestRunner.class)
public class ModelActivityTest {
    private BackendServer backend;
    private String user;
    private String devId;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // A suffix from 0 to 999999 keeps these ids apart from those left by other runs.
        int n = new Random().nextInt(1000000);
        user = "modes" + n;
        devId = "MD" + n;
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        // the helper is shared across tests in this JVM: start with no local timers
        ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("timing_table", null, null);
        // Binding happens after the user id is stored and the local timers are cleared.
        StandIn.bind(backend, user, devId);
    }

    @After
    public void tearDown() {
        // Runs before backend.stop(), so open screens are closed while the backend is still up.
        StandIn.closeScreens();
        backend.stop();
    }

    private ActivityController<ModelActivity> open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class);
        i.putExtra("devID", devId);
        // devType and bigType are both KG here, while the off-timer and timing-screen tests use
        // bigType KGHW.
        i.putExtra("devType", "KG");
        i.putExtra("bigType", "KG");
        StandIn.services();
        ActivityController<ModelActivity> c = StandIn.screen(Robolectric.buildActivity(ModelActivity.class, i).setup());
        // Leaves 1.5 s for the screen's startup loading before callers read its list.
        StandIn.idle(1500);
        return c;
    }

    /** Adds a delayed timer through SetTimeActivity, as the add button opens it, and comes back with it. */
    private void addTimer(ModelActivity a) {
        a.findViewById(R.id.modelxml_add).performClick();
        // Returns the intent the add button started for result. The same intent is passed to
        // receiveResult later, so the request code matches.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SetTimeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SetTimeActivity> st = StandIn.screen(Robolectric.buildActivity(SetTimeActivity.class, next).setup());
        SetTimeActivity s = st.get();
        // Chooses the delayed option. The title back button then confirms and finishes the screen,
        // which isFinishing checks.
        s.findViewById(R.id.rl_late).performClick();
        s.findViewById(R.id.main_title_back_linear3).performClick();
        StandIn.idle(300);
        assertTrue(s.isFinishing());
        // Hands SetTimeActivity's result code and data to ModelActivity as if that screen had
        // returned on its own.
        shadowOf(a).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        StandIn.idle(300);
    }

    @Test
    public void timerAddedRunsOnTheBackendAndIsListed() throws Exception {
        ModelActivity a = open().get();
        addTimer(a);
        // One timer added and run must leave exactly one pending order on the backend.
        assertEquals(1, runListedTimer(a));
    }

    /** The row's swipe menu: 修改 opens the timer in SetTimeActivity, the other item deletes it. */
    @Test
    public void timerEditedAndDeletedFromItsSwipeMenu() throws Exception {
        ModelActivity a = open().get();
        addTimer(a);
        // Calls the swipe listener directly for position 0, the only timer. Menu index 0 is used
        // here, and index 1 further down.
        new SwapMenuItemListener(a).onMenuItemClick(0, 0);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        SetTimeActivity s = StandIn.screen(Robolectric.buildActivity(SetTimeActivity.class, next).setup()).get();
        // Switches to one-time and reads the time shown. After the result comes back, the edited
        // timer's getTime1 must equal it.
        s.findViewById(R.id.rl_onetime).performClick();
        String time = ((TextView) s.findViewById(R.id.tv_time_onetime)).getText().toString();
        s.findViewById(R.id.main_title_back_linear3).performClick();
        shadowOf(a).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        StandIn.idle(300);
        // Still one entry, so editing replaced the timer instead of adding a second one.
        assertEquals(1, a.timingList.size());
        assertEquals(time, a.timingList.get(0).getTime1());
        new SwapMenuItemListener(a).onMenuItemClick(0, 1);
        assertEquals(0, a.modelxml_lv.getAdapter().getCount());
    }

    /** An air conditioner's timer that switches it off lists without the mode line. */
    @Test
    public void offTimerOfAnAirConditionerListsWithoutItsModeLine() throws Exception {
        // Written straight into the local table, with an id prefixed off and bigType KGHW, before
        // open(), so the first row is built from it.
        ChatDatabaseHelper.saveTiming(ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase(),
                "off" + devId, "08:00", "制冷", "26", "自动风速", "自动风向", "IMME", "0", "KG", "KGHW");
        ModelActivity a = open().get();
        View row = a.timingAdapter.getView(0, null, a.modelxml_lv);
        assertEquals(View.GONE, row.findViewById(R.id.modelxml_item_mode_tv).getVisibility());
    }

    /** Runs the one listed timer; the orders the backend keeps, as the pending tab lists them. */
    private int runListedTimer(ModelActivity a) {
        // Exactly one row must be listed, so the checkbox click selects that single timer before
        // the run.
        assertEquals(1, a.modelxml_lv.getAdapter().getCount());
        a.findViewById(R.id.rl_checkbox).performClick();
        a.findViewById(R.id.modelxml_yes).performClick();
        StandIn.idle(3000);
        // The pending orders are reloaded explicitly after the run. The count is taken from the
        // list inside viewTimeOrder.
        a.refreshTimingOrder();
        StandIn.idle(2000);
        return ((ListView) a.viewTimeOrder.findViewById(R.id.model2xml_lv)).getAdapter().getCount();
    }

    /** An on-and-off timer from the timing screen: listed on the modes screen, run as two orders. */
    @Test
    public void onOffTimerFromTheTimingScreenRunsAsTwoOrders() throws Exception {
        // the app's device screens set this before a timer opens: "2" for the new models
        ((com.brameria.smartaircondition.application.SoftApplication) RuntimeEnvironment.getApplication()).setCurrentUserId("2");
        Intent t = new Intent(RuntimeEnvironment.getApplication(), TimingActivity.class);
        t.putExtra("friendId", devId);
        t.putExtra("devType", "KG");
        t.putExtra("bigType", "KGHW");
        TimingActivity s = StandIn.screen(Robolectric.buildActivity(TimingActivity.class, t).setup()).get();
        ((TextView) s.findViewById(R.id.timingxml_sustain_tv)).setText(((TextView) s.findViewById(R.id.timingxml_time_tv)).getText());
        s.findViewById(R.id.main_title_back_linear3).performClick();
        assertFalse(s.isFinishing());
        // Values are posted through handler4 instead of the pickers. idle(100) lets the looper
        // deliver both before the second back click.
        s.handler4.obtainMessage(3005, "23:59").sendToTarget();
        s.handler4.obtainMessage(3002, "20_4").sendToTarget();
        StandIn.idle(100);
        s.findViewById(R.id.main_title_back_linear3).performClick();
        assertTrue(s.isFinishing());
        // on at the start time, off at 23:59
        assertEquals(2, runListedTimer(open().get()));
    }

    private JSONObject scene() throws Exception {
        JSONObject q = new JSONObject();
        q.put("CMD", "ACA0");
        q.put("sender", user);
        q.put("devID", devId);
        // Takes the first entry of the ACA0 reply, so the checks assume the backend holds the one
        // scene this test saved for the device.
        return StandIn.post(backend, q).getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void sceneSavedFromTimersAndRunOnTheBackend() throws Exception {
        ModelActivity a = open().get();
        addTimer(a);
        a.findViewById(R.id.rl_checkbox).performClick();
        a.findViewById(R.id.modelxml_save).performClick();
        // The latest dialog is the save dialog the click showed. After rb_center, the backend
        // stores cycleList as [7].
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_sence_name)).setText("evening");
        d.findViewById(R.id.rb_center).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        StandIn.idle(3000);
        a.findViewById(R.id.ll_sence).performClick();
        // ll_sence shows the scene tab, and loadSceneList reloads it. The idle then lets the reply
        // fill the list.
        a.loadSceneList();
        StandIn.idle(2000);
        ListView scenes = a.include_right.getListView();
        assertEquals(1, scenes.getAdapter().getCount());
        View row = scenes.getAdapter().getView(0, null, scenes);
        assertTrue(((TextView) row.findViewById(R.id.model2xml_item_time_tv)).getText().toString().contains("evening"));
        // saved with a cycle (once), the scene is on: the backend has put it on the device
        assertTrue(row.findViewById(R.id.iv_switch).isSelected());
        assertEquals("[7]", scene().getString("cycleList"));
        // The first click on the switch empties cycleList on the backend. The second restores [7],
        // and the name and the single instruction survive both clicks.
        row.findViewById(R.id.iv_switch).performClick();
        StandIn.idle(3000);
        assertEquals("[]", scene().getString("cycleList"));
        row.findViewById(R.id.iv_switch).performClick();
        StandIn.idle(3000);
        JSONObject scene = scene();
        assertEquals("evening", scene.getString("groupName"));
        assertEquals(1, scene.getJSONArray("instList").size());
        assertEquals("[7]", scene.getString("cycleList"));
    }
}
