/* Stand-in for the Umeng feedback SDK (not served by any registry): a feedback thread kept in memory. */
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread of replies the user writes, kept in memory for the life of the process.
 */
public class Conversation {

    private final List<String> replies = new ArrayList<String>();

    /** Adds a reply written by the user to the thread. */
    public synchronized void addUserReply(String content) {
        replies.add(content);
    }

    /**
     * Syncs the thread. With no service the replies stay where they are, so the listener is told
     * at once, on the calling thread, that they were sent and that the (empty) answer arrived.
     */
    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSendUserReply();
            listener.onReceiveDevReply();
        }
    }
}
