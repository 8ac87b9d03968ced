/*
 * Broadcast receiver whose onReceive reads the intent's action and takes no further step.
 */
package com.brameria.smartaircondition.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewFriendReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}

}
