/*
 * Exercises SystemMsgDao against the app's chat database. It covers counting unread messages per
 * account and type, marking one read, and replacing one account's type-3 messages. msg builds a
 * bean from an id, type, status and content.
 */
package com.brameria.smartaircondition.newhome.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

/**
 * The rules the home tabs rest on for system messages: the "me" tab's dot counts only the
 * account's unread (status "2") messages of its type, and the power tab's health reports (type 3)
 * are replaced for one account on each reload, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgDaoTest {
    /**
     * Uses the same helper singleton the app uses, so the DAO works on the app's real tables.
     */
    private final SQLiteDatabase db = ChatDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();

    private static SystemMsgBean msg(String id, int type, String status, String content) {
        SystemMsgBean b = new SystemMsgBean();
        b.setMsgId(id);
        b.setType(type);
        b.setStatus(status);
        b.setContent(content);
        return b;
    }

    @Test
    public void unreadDotCountsOnlyTheAccountsUnreadMessagesOfTheType() {
        // The first account has two unread type-0 messages, m1 and m4. The expected count of 1
        // shows that m4, whose content is a single space, is not counted; m2 is read and m3 is
        // type 3.
        SystemMsgDao.saveMessages(db, Arrays.asList(msg("m1", 0, "2", "新版本"), msg("m2", 0, "1", "已读"),
                msg("m3", 3, "2", "体检报告"), msg("m4", 0, "2", " ")), "alice");
        SystemMsgDao.saveMessages(db, Arrays.asList(msg("m5", 0, "2", "别人的")), "bob");

        assertEquals(1, SystemMsgDao.countUnread(db, "alice", "0"));
        // Setting m1's status to "1" marks it read, which brings the first account's count to
        // zero.
        SystemMsgDao.updateStatus(db, "1", "m1");
        assertEquals(0, SystemMsgDao.countUnread(db, "alice", "0"));
        // The second account's m5 is not touched by the first account's update.
        assertEquals(1, SystemMsgDao.countUnread(db, "bob", "0"));
    }

    @Test
    public void reloadReplacesTheAccountsReportsNewestFirst() {
        SystemMsgDao.saveMessages(db, Arrays.asList(msg("old", 3, "2", "上周报告")), "alice");
        SystemMsgDao.saveMessages(db, Arrays.asList(msg("bobs", 3, "2", "bob 的报告")), "bob");

        // Deletes only the first account's type-3 rows; the second account's report stays.
        SystemMsgDao.deleteByType(db, "3", "alice");
        SystemMsgDao.saveMessages(db, Arrays.asList(msg("r1", 3, "2", "客厅"), msg("r2", 3, "2", "卧室")), "alice");

        List<SystemMsgBean> alice = SystemMsgDao.loadMessages(db, "alice", "3");
        assertEquals(2, alice.size());
        // r2, saved after r1, comes first, so newest first here is the reverse of insertion order.
        assertEquals("r2", alice.get(0).getMsgId());
        assertEquals("r1", alice.get(1).getMsgId());
        assertEquals(1, SystemMsgDao.loadMessages(db, "bob", "3").size());
    }
}
