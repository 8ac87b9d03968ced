/*
 * Caches the three child views of one inflated row, stored as the row's tag, so rebinding skips
 * findViewById.
 */
package com.brameria.smartaircondition.facservice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final FactoryServiceAdapter adapter;
	TextView nameView;
	TextView settingView;
	ImageView msgView;

	ViewHolder(FactoryServiceAdapter adapter) {
		this.adapter = adapter;
	}
}
