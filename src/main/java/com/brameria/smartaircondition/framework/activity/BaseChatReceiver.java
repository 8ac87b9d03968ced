/*
 * Receiver that BaseChatFragmentActivity registers for the local reconnect action; it keeps the
 * activity given to its constructor in a field.
 */
package com.brameria.smartaircondition.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BaseChatReceiver extends BroadcastReceiver {
	
	final BaseChatFragmentActivity activity;
	
	BaseChatReceiver(BaseChatFragmentActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		intent.getBooleanExtra("isSucced", true);
	}
}
