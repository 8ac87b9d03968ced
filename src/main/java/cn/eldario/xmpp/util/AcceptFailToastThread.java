/*
 * Shows a failure toast on a new thread when GroupIQProvider gets error 4002 for request type 11.
 */
package cn.eldario.xmpp.util;

import android.os.Looper;
import android.widget.Toast;

public final class AcceptFailToastThread extends Thread {
	final GroupIQProvider owner;
	
	public AcceptFailToastThread(GroupIQProvider provider) {
		super();
		owner = provider;
	}

	@Override
	public void run() {
		super.run();
		// A toast needs a Looper on this thread, and loop() then keeps the thread running.
		Looper.prepare();
		Toast.makeText(AppContextHolder.context, "取消失败", Toast.LENGTH_SHORT).show();
		Looper.loop();
		
	}
}
