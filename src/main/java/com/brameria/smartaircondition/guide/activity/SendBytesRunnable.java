/*
 * Writes the string's bytes, encoded with the platform default charset, to the activity's
 * Bluetooth manager.
 */
package com.brameria.smartaircondition.guide.activity;

final class SendBytesRunnable implements Runnable {
	SendBytesRunnable(GuideActivityT activity, String str) {
		this.activity = activity;
		this.str = str;
	}
	
	final GuideActivityT activity;
	final String str;
	
	@Override
	public final void run() {
		byte[] bytes = str.getBytes();
		activity.bluetoothManager.write(bytes);
	}
}
