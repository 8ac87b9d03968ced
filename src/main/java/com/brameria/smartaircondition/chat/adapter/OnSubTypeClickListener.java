/*
 * Receives the second type character of a tapped centered chat message.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface OnSubTypeClickListener
{
	void onSubTypeSelected(String value);
}
