/*
 * Callback stored through ChatBinder.setMessageListener that filters by sender and receives Smack
 * messages.
 */
package com.brameria.smartaircondition.service;

import org.jivesoftware.smack.packet.Message;

public interface MessageCallback {

	public abstract boolean shouldHandle(String from);

	public abstract void onMessage(Message message);
}
