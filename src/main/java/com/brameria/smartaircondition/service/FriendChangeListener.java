/*
 * Callback PresenceListener invokes after storing a friend request or acceptance.
 */
package com.brameria.smartaircondition.service;

public interface FriendChangeListener {

	public abstract void onFriendsChanged();
}
