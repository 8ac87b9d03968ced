/*
 * Shows a failure toast on a new thread when GroupIQProvider gets error 4001 for request type 10.
 */
package cn.eldario.xmpp.util;

import android.os.Looper;
import android.widget.Toast;

public final class SetFailToastThread extends Thread  {
	final GroupIQProvider owner;
	
	
	public SetFailToastThread(GroupIQProvider provider) {
		super();
		owner = provider;
	}
	
	@Override
	public void run() {
		super.run();
		// Making the toast needs a Looper on this thread, and loop() then keeps the thread alive.
		Looper.prepare();
		Toast.makeText(AppContextHolder.context, "设置失败", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
