/*
 * Holder of one member cell's views, a name TextView, a NetWorkImageView2 and an ImageView, tied
 * to its GroupPersonsAdapter.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

/*
 * 功 能 描 述:   存放组件
 */
final class ViewHolder {
	final GroupPersonsAdapter owner;
	TextView nameText;

	ViewHolder(GroupPersonsAdapter adapter) {
		owner = adapter;
	}

	NetWorkImageView2 image;
	ImageView icon;
}
