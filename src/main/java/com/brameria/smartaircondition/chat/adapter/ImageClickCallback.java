/*
 * Callback for a tap on a picture message, given its local file path.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface ImageClickCallback {
	void onImageClick(String nativePath);
}
