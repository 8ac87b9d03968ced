/*
 * Covers the settings screen, the feedback screen and the system message list. setUp gives each
 * test a new random user, marks it stored and starts services. open() builds a settings screen and
 * waits 1.5 s for its startup work. The first test changes the talk style and reads it back
 * through a second screen, then toggles no-disturb and logs out. The second checks that feedback
 * is refused while empty and accepted once written. The third writes one system message straight
 * into the database and opens it from the list.
 */
package com.brameria.smartaircondition.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.brameria.smartaircondition.StandIn;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.login.activity.LoginActivity;
import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.activity.FeedbackActivity;
import com.brameria.smartaircondition.newhome.activity.SystemMsgActivity;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;

/** Job 19: the settings screen (talk style kept by the backend, no-disturb, log out), feedback, system messages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.servers();
        // "set" plus up to six random digits, for example set48213.
        String user = "set" + new Random().nextInt(1000000);
        AppPreferences.getInstance();
        AppPreferences.setUserId(user);
        AppPreferences.getInstance().setCurrentAccount(user);
        // Marked stored here so the logout test can see the flag drop to false.
        AppPreferences.setStoredB(true);
        StandIn.services();
    }

    @After
    public void tearDown() {
        StandIn.closeScreens();
        backend.stop();
    }

    /**
     * Builds a new activity on every call. The first test calls it twice, so the second screen has
     * to load the talk style itself instead of reusing the first screen's label.
     */
    private SettingActivity open() {
        SettingActivity s = StandIn.screen(Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup()).get();
        StandIn.idle(1500);
        return s;
    }

    @Test
    public void talkStyleKeptNoDisturbToggledAndLogOut() {
        SettingActivity settings = open();
        TextView talk = (TextView) settings.findViewById(R.id.tv_real_chat);
        String before = talk.getText().toString();
        settings.findViewById(R.id.change_chat).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks whichever of items 0 and 1 is not the current talkIndex, so the click always
        // changes the style: 0 gives 1, and any other value gives 0.
        int other = settings.talkIndex == 0 ? 1 : 0;
        // performItemClick accepts a null view; position and id are both the chosen index.
        choice.getListView().performItemClick(null, other, other);
        StandIn.idle(1500);
        String chosen = talk.getText().toString();
        // Confirms the label really changed before checking that the backend kept it.
        assertNotEquals(before, chosen);
        // a new settings screen reads the style back from the backend
        assertEquals(chosen, ((TextView) open().findViewById(R.id.tv_real_chat)).getText().toString());

        // Read before the click, so the check works whichever way the flag starts.
        boolean disturb = AppPreferences.isBeDisturb();
        settings.findViewById(R.id.iv_disturb_setting).performClick();
        // The button's selected state must be the opposite of the flag read before the click.
        assertEquals(!disturb, settings.findViewById(R.id.iv_disturb_setting).isSelected());
        StandIn.idle(100); // the next click counts once the debounce is over

        // Logout goes through a confirmation dialog. Only after its positive button, and 500 ms of
        // idle time, must the stored flag be false and LoginActivity be started.
        settings.findViewById(R.id.ll_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(500);
        assertFalse(AppPreferences.isStoredB());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSentOnlyWhenWritten() {
        FeedbackActivity f = StandIn.screen(Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup()).get();
        // The first click comes with the field still empty and must only produce the empty-content
        // toast.
        f.findViewById(R.id.btn_commit).performClick();
        StandIn.idle(300);
        // The exact toast texts are compared, so changing these strings in the app breaks this
        // test.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) f.findViewById(R.id.et_content)).setText("开机有噪音");
        f.findViewById(R.id.btn_commit).performClick();
        StandIn.idle(300);
        assertEquals("感谢您的反馈，我们会尽快处理！", ShadowToast.getTextOfLatestToast());
        // An empty field after a successful send shows the form was reset.
        assertEquals("", ((TextView) f.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void systemMessageListedOpensItsPageAndIsRead() {
        SystemMsgBean m = new SystemMsgBean();
        m.setMsgId("M" + new Random().nextInt(1000000));
        m.setContent("系统升级通知");
        // Stored with status "2". The last assertion expects "1" after the row is opened, so
        // opening it must change the status.
        m.setStatus("2");
        m.setTime("20261214120000");
        m.setType(0);
        // Points at the backend's /msg/ route. The test only checks that the URL is passed on as
        // web_url, not that the page loads.
        m.setUrl("http://127.0.0.1:" + backend.getPort() + "/msg/1");
        // saved as the chat service saves a system message without a device
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Saved under the account set in setUp, which is the current account the list reads with.
        SystemMsgDao.saveMessages(db, Collections.singletonList(m), AppPreferences.getCurrentAccount());
        SystemMsgActivity list = StandIn.screen(Robolectric.buildActivity(SystemMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgActivity.class)).setup()).get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // One row: the message just saved.
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(m.getUrl(), shadowOf(list).getNextStartedActivity().getStringExtra("web_url"));
        // Read straight from the database, so the status change must be written there and not only
        // shown.
        assertEquals("1", SystemMsgDao.getStatus(db, m.getMsgId()));
    }
}
