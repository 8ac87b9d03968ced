/*
 * Adds Bluetooth messages to the guide handler, handled only while the attached activity is not
 * yet configured. Read data is decoded as UTF-8 and passed on trimmed. A failed connection is
 * retried on the same device, and a successful one sends the Wi-Fi command and shows step 1.
 */
package com.brameria.smartaircondition.guide.activity;

import android.app.Activity;
import android.os.Message;

import cn.eldario.common.util.AppLog;

import java.io.UnsupportedEncodingException;

public final class MainMessageHandler extends GuideMessageHandler {
	public MainMessageHandler(Activity context) {
		super(context);
	}

	@Override
	public final void handleMessage(Message msg) {
		// The base handler runs first for every message, so shared codes such as 8 or 12 are
		// handled even after configuration.
		super.handleMessage(msg);
		if (super.isAttached()) {
			GuideActivityT activity = (GuideActivityT) super.getActivity();
			
			if (!activity.configured) {
				switch (msg.what) {
				// data read from the bluetooth device
				case 2:
					byte[] readBuf = (byte[]) msg.obj;
					// construct a string from the valid bytes in the buffer
					try {
						// msg.arg1 is the count of valid bytes; reads longer than 1024 bytes are
						// dropped without notice.
						if (msg.arg1 <= 1024) {
							String readString = new String(readBuf, 0, msg.arg1, "UTF-8");
							AppLog.info("read = " + readString);
							activity.onBluetoothResponse(readString.trim());
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				// bluetooth connection state change
				case 1:
					switch (msg.arg1) {
					case 2:
						AppLog.info("连接中...");
						break;
					case 1:
						AppLog.info("连接失败");
						if (!activity.configured && activity.isActive) {
							// pairCount values 0 and 1 allow a reconnect, so at most two retries
							// follow the first failure; a third failure or a null device reports
							// pair failure.
							if (activity.pairCount < 2) {
								if (null != activity.bluetoothDevice) {
									activity.pairCount += 1;
									activity.connectDevice(activity.bluetoothDevice);
								} else {
									activity.reportPairFailure();
								}
							} else {
								activity.reportPairFailure();
							}
						}
						break;
					case 3:
						AppLog.info("连接成功");
						activity.sendWifiCommand();
						activity.showStep(1);
						break;
					}
					break;
				// connected device name
				case 4:
					String mConnectedDeviceName = msg.getData().getString("device_name");
					break;
				}
			}
		}
	}
}
