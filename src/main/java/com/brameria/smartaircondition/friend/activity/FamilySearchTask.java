/*
 * Runs an XMPP user search for a keyword off the main thread and reports back to the AddFamily
 * screen through its handler. It asks the server's "search." service for its form, sets the
 * keyword with the Username field enabled, and turns each result row into a VerificationMessage
 * holding its jid and username. Rows are dropped for users already stored as friends, for the
 * signed-in user, and for usernames with either reserved prefix. The filtered list goes out as
 * message 0, and an XMPPException sends message 1 with no data.
 */
package com.brameria.smartaircondition.friend.activity;

import android.os.Message;

import cn.eldario.common.bean.VerificationMessage;

import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.ReportedData.Row;
import org.jivesoftware.smackx.search.UserSearchManager;

final class FamilySearchTask implements Runnable {
    final XMPPConnection connection;
    final String keyword;
    final AddFamily family;

    FamilySearchTask(AddFamily addFamily, XMPPConnection connection, String value) {
        family = addFamily;
        this.connection = connection;
        keyword = value;
    }

    @Override
    public final void run() {
        UserSearchManager userSearchManager = new UserSearchManager(connection);
        try {
            // The search service is addressed as "search." plus the connection's service name, and
            // the same address is used for both the form request and the query.
            Form searchForm = userSearchManager.getSearchForm("search." + connection.getServiceName());
            Form answerForm = searchForm.createAnswerForm();
            answerForm.setAnswer("Username", true);
            answerForm.setAnswer("search", keyword);
            ReportedData data = userSearchManager.getSearchResults(answerForm, "search." + connection.getServiceName());

            Iterator<Row> it = data.getRows();
            List<VerificationMessage> resultList = new ArrayList<VerificationMessage>();
            while (it.hasNext()) {
                Row row = it.next();
                VerificationMessage entry = new VerificationMessage();
                // Only the first value of each column is taken, and a row lacking a jid or
                // Username column would make next() throw.
                entry.jid = row.getValues("jid").next().toString();
                entry.friend_id = row.getValues("Username").next().toString();
                // The lookup is keyed on both the found username and the signed-in user, so only
                // the current user's stored friends exclude a result.
                FriendInfo info = ChatDatabaseHelper.loadFriendByIds(family.db5, entry.friend_id, family.application.getUserName());
                // skip existing friends, the current user and accounts with reserved prefixes
                if (!entry.friend_id.trim().startsWith("ckrlvau_") && info == null && !entry.friend_id.equals(family.application.getUserName().toLowerCase())) {
                    RequestHelper.isLegacyMode();
                    RequestHelper.isLegacyMode();
                    if (!entry.friend_id.trim().startsWith("ckrhu_")) {
                        resultList.add(entry);
                    }
                }

            }
            Message m = Message.obtain();
            m.what = 0;
            m.obj = resultList;
            family.handler11.sendMessage(m);
        } catch (XMPPException e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 1;
            family.handler11.sendMessage(msg);
        }
    }
}
