/* Stand-in for the Umeng feedback SDK (not served by any registry): keeps the feedback thread and the user's contact details in memory. */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Entry point for feedback. The thread and the contact details are shared by all agents and kept
 * in memory for the life of the process.
 */
public class FeedbackAgent {

    private static final Conversation conversation = new Conversation();
    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    /** The contact details last set, or null. */
    public UserInfo getUserInfo() {
        synchronized (FeedbackAgent.class) {
            return userInfo;
        }
    }

    public void setUserInfo(UserInfo info) {
        synchronized (FeedbackAgent.class) {
            userInfo = info;
        }
    }

    /** The user's feedback thread. */
    public Conversation getDefaultConversation() {
        return conversation;
    }

    /**
     * Uploads the contact details; with no service this only reports whether any are set.
     */
    public boolean updateUserInfo() {
        return getUserInfo() != null;
    }
}
