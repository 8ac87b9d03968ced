/*
 * Broadcasts a NotAcceptSuccess intent with the target room JID and style 2; GroupIQProvider
 * starts it when a type 10 reply has no 4001 error.
 */
package cn.eldario.xmpp.util;

import android.content.Intent;
import android.os.Bundle;

public final class NotAcceptSuccessThread extends Thread {
	final GroupIQProvider owner;

	public NotAcceptSuccessThread(GroupIQProvider provider) {
		super();
		owner = provider;
	}

	@Override
	public void run() {
		super.run();
		
		Intent intent = new Intent();
        intent.setAction("NotAcceptSuccess");
        Bundle bundle = new Bundle();
        // The static JID is read as it stands when the thread runs.
        bundle.putString("RoomJid", GroupServiceIQ.targetJid);
        bundle.putInt("style", 2);
        intent.putExtras(bundle);
        AppContextHolder.context.sendBroadcast(intent);
	}
}
