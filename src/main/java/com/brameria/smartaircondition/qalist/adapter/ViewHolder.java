/*
 * Caches one row's child views so recycled rows skip findViewById, and keeps the adapter that
 * created it.
 */
package com.brameria.smartaircondition.qalist.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder {
	TextView timeText;
	TextView modeText;
	CheckBox checkBox;
	Button sendButton;
	final QaAdapter adapter;

	ViewHolder(final QaAdapter adapter) {
		this.adapter = adapter;
	}
}
