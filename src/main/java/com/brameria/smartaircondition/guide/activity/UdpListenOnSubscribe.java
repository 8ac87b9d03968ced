/*
 * call builds a ServerSource that reads GuideActivityT's udpServer field afresh on each call, then
 * blocks in receiveDeviceId on whatever thread subscribed. onCompleted is sent only after an ID
 * has gone to the handler. A stop or unsubscribe ends the stream with no terminal event.
 */
package com.brameria.smartaircondition.guide.activity;

import android.os.Handler;

import java.nio.charset.Charset;

import com.espressif.iot.esptouch.udp.UDPSocketServer;

import rx.Observable;
import rx.Subscriber;

/**
 * Listens on GuideActivityT's UDP server: the plug that joined the Wi-Fi sends its 15-character
 * device ID there; it goes to the guide's handler as message 27, then the stream completes.
 */
public final class UdpListenOnSubscribe implements Observable.OnSubscribe<Object> {

	/**
	 * Gives the UDP server the screen listens on now; another one, or null, once it was stopped.
	 */
	public interface ServerSource {
		UDPSocketServer currentServer();
	}

	UdpListenOnSubscribe(final GuideActivityT activity) {
		this.activity = activity;
	}

	final GuideActivityT activity;
	@Override
	public final void call(Subscriber<? super Object> subscriber) {
		// The field is read live rather than captured, so replacing or clearing the server is
		// noticed on the next loop pass.
		ServerSource current = new ServerSource() {
			@Override
			public UDPSocketServer currentServer() {
				return activity.udpServer;
			}
		};
		if (receiveDeviceId(current, activity.handler, subscriber)) {
			subscriber.onCompleted();
		}
	}

	/**
	 * Waits on the UDP server that current gives for the device ID and hands it to handler as
	 * message 27. False, with nothing handed on, once the server was stopped (current gives
	 * another) or the subscriber left.
	 */
	public static boolean receiveDeviceId(ServerSource current, Handler handler, Subscriber<?> subscriber) {
		UDPSocketServer server = current.currentServer();
		byte[] data = null;
		// A null result means nothing was read, so the loop retries. The stop conditions are
		// checked only between receives, which means a stop takes effect once the current receive
		// returns.
		while (data == null && server != null && server == current.currentServer() && !subscriber.isUnsubscribed()) {
			data = server.receiveSpecLenBytes(15);
		}
		if (data == null || handler == null) {
			return false;
		}
		// The bytes are decoded as UTF-8 and trimmed of surrounding whitespace, and the ID string
		// is sent as the message's obj.
		handler.obtainMessage(27, new String(data, Charset.forName("UTF-8")).trim()).sendToTarget();
		return true;
	}
}
