/* Stand-in for the Umeng feedback SDK (not served by any registry): told when a conversation sync has run. */
package com.umeng.fb;

/**
 * Told by Conversation.sync once the user's replies are sent and once replies are received.
 */
public interface SyncListener {

    /** The user's replies have been sent. */
    void onSendUserReply();

    /** Replies from the developer have been received (the stand-in never has any). */
    void onReceiveDevReply();
}
