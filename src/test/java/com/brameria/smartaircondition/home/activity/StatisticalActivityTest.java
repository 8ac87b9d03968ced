/*
 * Robolectric tests for the power statistics screen and the neighbouring price, mode and warning
 * screens. Each test builds an activity, clicks views, runs the main looper, and then checks
 * started intents, toasts, segment text colours, dialog state or titles. The activity stack and
 * the stored electricity price are static app state, so tearDown resets both after every test and
 * no test inherits another's screens or price.
 */
package com.brameria.smartaircondition.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.activity.ModeDeviceListChoiceActivity;
import com.brameria.smartaircondition.newhome.activity.ModeSetActivity;
import com.brameria.smartaircondition.newhome.activity.SettingElecActivity;
import com.brameria.smartaircondition.setting.activity.SettingActivity;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.util.ActivityStack;

/**
 * The power statistics screen's cost segment needs an electricity price: without one the user is
 * sent to the settings and the power segment stays; with a default price the cost shows. The
 * price and mode screens of the home packages open with their layouts and titles.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticalActivityTest {

    @After
    public void tearDown() {
        // the app's stack and settings are static: later tests start from a fresh app
        ActivityStack.getInstance().finishAll();
        AppPreferences.setElecPrice("");
    }

    /**
     * Returns child index of the segment control cast to TextView; the tests use index 0 for the
     * power segment and index 1 for the cost segment, and the cast throws ClassCastException if
     * that child is not a TextView.
     */
    private static TextView segment(Activity a, int index) {
        return (TextView) ((ViewGroup) a.findViewById(R.id.segment_control)).getChildAt(index);
    }

    @Test
    public void costSegmentNeedsAPrice() {
        Activity a = Robolectric.buildActivity(StatisticalActivity.class).setup().get();
        segment(a, 1).performClick();
        // Idling the main looper lets work posted by the click, such as the toast and the start of
        // the next screen, finish before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请设置电价后查看", ShadowToast.getTextOfLatestToast());
        // The test reads white text as the selected segment, so the power segment keeps it after
        // the switch to cost is refused.
        assertEquals(Color.WHITE, segment(a, 0).getCurrentTextColor());

        // The price is stored as a JSON object string, and a new activity is built so the screen
        // reads this price during setup.
        AppPreferences.setElecPrice("{\"默认电价\":\"0.5\"}");
        Activity b = Robolectric.buildActivity(StatisticalActivity.class).setup().get();
        segment(b, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings intent was already taken off the queue above, so null here means this click
        // started no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Color.WHITE, segment(b, 1).getCurrentTextColor());
    }

    @Test
    public void loadingEndsWhenTheHistoryRequestFails() throws Exception {
        // a device of the family, and a backend that no longer answers
        StandIn.servers().stop();
        FamilyInfoDevice device = new FamilyInfoDevice();
        device.devID = "DEV1";
        device.devName = "客厅空调";
        // Saving a device under the current user id gives the screen a device to ask history for,
        // so a request is actually made and can fail.
        ChatDatabaseHelper.saveFamilyDevices(ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase(), "", AppPreferences.getUserId(), new ArrayList<FamilyInfoDevice>(Arrays.asList(device)));
        Robolectric.buildActivity(StatisticalActivity.class).setup();
        // Gives the failing request time to come back and end the loading before the dialog is
        // checked.
        StandIn.idle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void priceAndModeScreensOpen() {
        // Each row pairs an activity class name with the title it must show; the names are turned
        // back into classes with Class.forName inside the loop.
        String[][] screens = { { SettingElecActivity.class.getName(), "设置电价" },
                { ModeDeviceListChoiceActivity.class.getName(), "模式选择" },
                { ModeSetActivity.class.getName(), "模式设置" } };
        for (String[] s : screens) {
            try {
                // asSubclass narrows the loaded class to an Activity subclass, which is the type
                // buildActivity takes.
                Activity a = Robolectric.buildActivity(Class.forName(s[0]).asSubclass(Activity.class)).setup().get();
                assertEquals(s[1], ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());
            } catch (ClassNotFoundException e) {
                // The names come from class literals, so lookup cannot normally fail; wrapping
                // keeps the exception unchecked.
                throw new IllegalStateException(e);
            }
        }
        // The warning screen has a different title view id from the other three, so it is checked
        // outside the loop.
        Activity warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        assertEquals("警告信息", ((TextView) warn.findViewById(R.id.main_title_title)).getText().toString());
    }
}
