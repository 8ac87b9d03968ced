/*
 * Hides SharePicToFriend's letter overlay when run; the byte argument of the package constructor
 * is ignored and only selects that overload.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

final class HideTipRunnable implements Runnable {
	
	final SharePicToFriend friend;
	
	private HideTipRunnable(SharePicToFriend friend) {
		this.friend =  friend;
	}
	
	HideTipRunnable(SharePicToFriend friend, byte marker) {
		this(friend);
	}
	
	@Override
	public final void run() {
		this.friend.overlayText.setVisibility(View.GONE);
	}
}
