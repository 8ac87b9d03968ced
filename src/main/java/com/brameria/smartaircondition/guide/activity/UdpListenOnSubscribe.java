package com.brameria.smartaircondition.guide.activity;

import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import com.espressif.iot.esptouch.udp.UDPSocketServer;

import rx.Observable;
import rx.Subscriber;

/**
 * Listens on GuideActivityT's UDP server: the plug that joined the Wi-Fi sends its 15-character
 * device ID there; it goes to the guide's handler as message 27, then the stream completes.
 */
public final class UdpListenOnSubscribe implements Observable.OnSubscribe<Object> {
	UdpListenOnSubscribe(final GuideActivityT activity) {
		this.activity = activity;
	}

	final GuideActivityT activity;
	@Override
	public final void call(Subscriber<? super Object> subscriber) {
		if (receiveDeviceId(() -> activity.udpServer, activity.handler, subscriber)) {
			subscriber.onCompleted();
		}
	}

	/**
	 * Waits on the UDP server that current gives for the device ID and hands it to handler as
	 * message 27. False, with nothing handed on, once the server was stopped (current gives
	 * another) or the subscriber left.
	 */
	public static boolean receiveDeviceId(Supplier<UDPSocketServer> current, Handler handler, Subscriber<?> subscriber) {
		UDPSocketServer server = current.get();
		byte[] data = null;
		while (data == null && server != null && server == current.get() && !subscriber.isUnsubscribed()) {
			data = server.receiveSpecLenBytes(15);
		}
		if (data == null || handler == null) {
			return false;
		}
		handler.obtainMessage(27, new String(data, StandardCharsets.UTF_8).trim()).sendToTarget();
		return true;
	}
}
