/*
 * Scrolls SharePicToFriend's contact list to the first row of a chosen index letter and flashes
 * that letter in the overlay. Letters missing from letterIndexMap do nothing.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

import com.brameria.smartaircondition.home.sort.SortListener;

final class SharePicSortListener implements SortListener {
	
	final SharePicToFriend friend;
	
	private SharePicSortListener(SharePicToFriend friend) {
		this.friend = friend;
	}
	
	SharePicSortListener(SharePicToFriend friend, byte marker) {
		this(friend);
	}
	
	@Override
	public final void onSortSelected(String str) {
		if(this.friend.letterIndexMap.get(str) != null){
			int position = (Integer) this.friend.letterIndexMap.get(str);
			this.friend.contactList.setSelection(position);
			this.friend.overlayText.setText(this.friend.letterArray[position]);
			this.friend.overlayText.setVisibility(View.VISIBLE);
			// Cancelling the pending dismissTask first restarts the 1500 ms hide timer, so
			// repeated picks keep the overlay up until 1.5 s after the last one.
			this.friend.handler6.removeCallbacks(this.friend.dismissTask);
			this.friend.handler6.postDelayed(this.friend.dismissTask, 1500);
		}		
	}
}
