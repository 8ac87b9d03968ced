/*
 * Caches one chat row's child views as its tag so a recycled row skips findViewById; centered rows
 * fill only contentText.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

final class MessageViewHolder
{
	final ChatMsgAdapter adapter;
	/**
	 * True by default; getView overwrites it for left and right rows.
	 */
	boolean comMsg;
	TextView contentText;
	NetWorkImageView2 avatarView;
	TextView sendTimeText;
	LinearLayout contentLayout;
	ProgressBar progressBar;
	ImageView contentPicView;
	ImageView failedIcon;
	TextView longTimeText;
	ImageView voiceSignView;

	MessageViewHolder(ChatMsgAdapter adapter)
	{
		super();
		this.adapter = adapter;
		comMsg = true;
	}
}
