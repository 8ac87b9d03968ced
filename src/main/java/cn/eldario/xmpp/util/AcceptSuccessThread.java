/*
 * Broadcasts an AcceptSuccess intent with the target room JID and style 0; GroupIQProvider starts
 * it when a type 11 reply has no 4002 error.
 */
package cn.eldario.xmpp.util;

import android.content.Intent;
import android.os.Bundle;

public final class AcceptSuccessThread extends Thread {
	final GroupIQProvider owner;
	
	public AcceptSuccessThread(GroupIQProvider provider) {
		super();
		owner = provider;
	}

	@Override
	public void run() {
		super.run();
		
		Intent intent = new Intent();
        intent.setAction("AcceptSuccess");
        
        Bundle bundle = new Bundle();
        // The shared static is read when the thread runs, not when it was created.
        bundle.putString("RoomJid", GroupServiceIQ.targetJid);
        bundle.putInt("style", 0);
        intent.putExtras(bundle);
        AppContextHolder.context.sendBroadcast(intent);
	}
}
