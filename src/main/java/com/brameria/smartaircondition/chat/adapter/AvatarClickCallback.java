/*
 * Callback for taps on a chat avatar, given the id and side.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface AvatarClickCallback {
	void onAvatarClick(final String openfireid, boolean isMine);
}
