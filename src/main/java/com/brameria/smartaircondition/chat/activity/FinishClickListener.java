/*
 * Click listener that closes the new chat device screen by finishing its activity.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final ChatDeviceNewActivity activity;

	FinishClickListener(ChatDeviceNewActivity paramChatDeviceNewActivity) {
		this.activity = paramChatDeviceNewActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
