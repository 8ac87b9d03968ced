/*
 * View holder that caches the name and status TextViews of one send-status row for
 * SendModelAdapter.getView.
 */
package com.brameria.smartaircondition.chat.activity;

import android.widget.TextView;

final class SendModelViewHolder {
	final SendModelAdapter adapter;
	TextView nameView;
	TextView statusView;

	SendModelViewHolder(SendModelAdapter adapter) {
		this.adapter = adapter;
	}
}
