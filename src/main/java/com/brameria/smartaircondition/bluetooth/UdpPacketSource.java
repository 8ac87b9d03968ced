/*
 * Adapts the activity's UDP server to an Rx source. The shared UdpListenOnSubscribe helper reads
 * from whichever server the activity currently holds and hands a received device ID to the
 * activity's handler. When the helper reports success, the stream completes.
 */
package com.brameria.smartaircondition.bluetooth;

import com.brameria.smartaircondition.guide.activity.UdpListenOnSubscribe;
import com.espressif.iot.esptouch.udp.UDPSocketServer;

import rx.Observable;
import rx.Subscriber;

/**
 * Listens on BluetoothActivity's UDP server for the device ID the plug sends once it joined the
 * Wi-Fi (message 27 to the activity's handler), then the stream completes.
 */
final class UdpPacketSource implements Observable.OnSubscribe<Object>, UdpListenOnSubscribe.ServerSource {
	final BluetoothActivity activity;

	UdpPacketSource(BluetoothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final UDPSocketServer currentServer() {
		// Read on every call, so the helper sees a server that was replaced or cleared.
		return activity.udpServer;
	}

	@Override
	public final void call(Subscriber<? super Object> subscriber) {
		if (UdpListenOnSubscribe.receiveDeviceId(this, activity.handler, subscriber)) {
			// When receiveDeviceId returns false, this source neither completes nor signals an
			// error.
			subscriber.onCompleted();
		}
	}
}
