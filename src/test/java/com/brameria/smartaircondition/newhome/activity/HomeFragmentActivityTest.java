/*
 * Makes a new account through the register screen, adds a device for it on the backend, and logs
 * in through the login screen. Home is then opened from the intent the login started. The test
 * walks the four pager pages, by a navigation tap and by fake drags, and checks the selected tab
 * color and the text gathered from each fragment's view. The helpers type into fields, flatten the
 * visible text, and swipe. tearDown also resets static app state so later tests start clean.
 */
package com.brameria.smartaircondition.newhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brameria.smartaircondition.StandIn.idle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.login.activity.LoginActivity;

import backend.BackendServer;
import cn.eldario.common.util.ActivityStack;

/** Job 6: home opens after login with its four tabs, each showing the user's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentActivityTest {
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
        // the app's stack and settings are static: later tests start from a fresh app
        ActivityStack.getInstance().finishAll();
        AppPreferences.setSelected(false);
    }

    @Test
    public void homeOpensAfterLoginWithFourTabs() throws Exception {
        // "139" plus eight zero-padded digits, so nextInt 4321 gives "13900004321", always an
        // 11-digit number.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        // the account, as the register screen makes it (it lands on the guide, which is then hidden)
        Activity regist = StandIn.open(new Intent(app, com.brameria.smartaircondition.login.activity.Regist.class)).get();
        type(regist, R.id.et_phone, phone);
        type(regist, R.id.et_pw, "abc123");
        type(regist, R.id.et_pw2, "abc123");
        regist.findViewById(R.id.btn_submit).performClick();
        // Waits up to 15000 ms for a started intent aimed at GuideActivityFir.
        Intent guide = StandIn.nextStarted("GuideActivityFir", 15000);
        assertNotNull("register lands on the guide", guide);
        AppPreferences.hideGuide();
        // a device of the user's family on the backend
        StandIn.post(backend, JSONObject.parseObject("{\"CMD\":\"A6A0\",\"sender\":\"" + phone + "\",\"userName\":\"" + phone
                + "\",\"devID\":\"DEV" + phone + "\",\"devName\":\"客厅空调\"}"));

        Activity login = StandIn.open(new Intent(app, LoginActivity.class)).get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Login can take up to 20000 ms to reach home; the intent is only recorded, so it is
        // opened explicitly next.
        Intent next = StandIn.nextStarted("HomeFragmentActivity", 20000);
        assertNotNull("home opens after login", next);
        HomeFragmentActivity home = (HomeFragmentActivity) StandIn.open(next).get();
        // 3000 ms of idling lets the fragments load their data before their text is read.
        idle(3000);
        assertEquals(4, home.mViewPager.getAdapter().getCount());
        assertEquals(0, home.mViewPager.getCurrentItem());
        // the talk tab: the recent message of the family's device
        assertTrue(texts(home.fragments.get(0).getView()).contains("设备客厅空调已加入" + phone + "的家庭"));

        // the navigation switches the pager: the list tab holds the family's device
        home.findViewById(R.id.rl_list).performClick();
        idle(500);
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertTrue(texts(home.fragments.get(1).getView()).contains("客厅空调"));

        // a swipe switches the navigation: the power tab, with the device's health report
        swipeLeft(home);
        assertEquals(2, home.mViewPager.getCurrentItem());
        // A selected tab's text takes the primary_green color, which is what selected returns.
        assertEquals(selected(home), ((TextView) home.findViewById(R.id.tv_power)).getCurrentTextColor());
        idle(3000);
        assertTrue(texts(home.fragments.get(2).getView()).contains("客厅空调近7天用电"));

        // and the me tab with the account's name
        swipeLeft(home);
        assertEquals(3, home.mViewPager.getCurrentItem());
        assertEquals(selected(home), ((TextView) home.findViewById(R.id.tv_mime)).getCurrentTextColor());
        assertEquals(phone, ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        home.findViewById(R.id.rl_feedback).performClick();
        assertNotNull("the feedback entry opens its screen", StandIn.nextStarted("FeedbackActivity", 500));
    }

    /**
     * Reads the primary_green color value from resources for comparison with a tab's current text
     * color.
     */
    private static int selected(Activity a) {
        return a.getResources().getColor(R.color.primary_green);
    }

    /** Drags the pager one page to the left, as a finger does. */
    private void swipeLeft(HomeFragmentActivity home) throws InterruptedException {
        ViewPager pager = home.mViewPager;
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        idle(500);
    }

    /**
     * Casts to TextView, so the same helper fills EditText fields. HomeFriendsRefreshTest also
     * imports it.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Walks the tree depth-first and appends each visible TextView's text followed by '|'. Two
     * visible labels "a" and "b" give "a|b|". Visibility is checked only on the TextView itself,
     * not on its parents. The contains checks rely on this order and separator.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
