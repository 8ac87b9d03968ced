/*
 * Caches one chat row's child views. They are found once when the row is inflated and kept as the
 * view's tag, so recycled rows skip findViewById. isLeft records which layout was inflated.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

final class ViewHolder {
	final ChatListAdapter adapter;
	TextView dateView;
	TextView contentView;
	NetWorkImageView2 avatarView;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	boolean isLeft = true;
	ImageView contentPicView;
	ImageView voiceSignView;
	ImageView failedView;
	ViewHolder(ChatListAdapter subject) {
		this.adapter = subject;
	}

	TextView timeLongView;
}
