/*
 * Callback for a tap on a voice message, given its local path and row position.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface VoiceClickCallback {
	void onVoiceClick(final String nativePath, int position);
}
