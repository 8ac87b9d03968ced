/*
 * Swaps the background of FriendMark's description layout with focus: the active input-bar
 * drawable while the watched view has focus, the normal one once it loses it.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;

import com.brameria.smartaircondition.R;

final class FriendMarkFocusListener implements View.OnFocusChangeListener {
	
	final FriendMark mark;
	
	FriendMarkFocusListener(FriendMark mark) {
		this.mark = mark;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			mark.descLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			mark.descLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
	}
}
