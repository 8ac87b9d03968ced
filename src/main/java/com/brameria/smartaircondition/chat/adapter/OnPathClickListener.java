/*
 * Receives a message's non-blank native path when ChatMsgAdapter.onClick handles a tap.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface OnPathClickListener 
{
	void onPathSelected(String path);
}
