package com.brameria.smartaircondition.guide.activity;

import java.nio.charset.StandardCharsets;

import com.espressif.iot.esptouch.udp.UDPSocketServer;

import rx.Observable;
import rx.Subscriber;

/**
 * Listens on GuideActivityT's UDP server: the plug that joined the Wi-Fi sends its 15-character
 * device ID there; it goes to the guide's handler as message 27, then the stream completes.
 */
final class UdpListenOnSubscribe implements Observable.OnSubscribe<Object> {
	UdpListenOnSubscribe(GuideActivityT activity) {
		this.activity = activity;
	}

	final GuideActivityT activity;
	@Override
	public final void call(Subscriber<? super Object> subscriber) {
		UDPSocketServer server = activity.udpServer;
		byte[] data = null;
		// stopUdpServer clears udpServer, which ends the wait
		while (data == null && server != null && server == activity.udpServer && !subscriber.isUnsubscribed()) {
			data = server.receiveSpecLenBytes(15);
		}
		if (data != null && activity.handler != null) {
			activity.handler.obtainMessage(27, new String(data, StandardCharsets.UTF_8).trim()).sendToTarget();
			subscriber.onCompleted();
		}
	}
}
