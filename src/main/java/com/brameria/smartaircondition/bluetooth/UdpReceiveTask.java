/*
 * Blocking Rx source that reads from the UDP server captured at subscription. It stops when a
 * 15-byte packet arrives, when the subscriber unsubscribes, or when the activity swaps its server.
 * The packet is decoded, trimmed and sent to the timer as message 27, and then the stream
 * completes.
 */
package com.brameria.smartaircondition.bluetooth;

import com.espressif.iot.esptouch.udp.UDPSocketServer;

import java.nio.charset.Charset;

import rx.Observable;
import rx.Subscriber;

/**
 * UDP接收任务：wifi配网成功后设备通过局域网把15位设备ID发到UDP端口，
 * 收到后交给定时器(消息27)，然后结束，BindSubscriber 随即停止监听和配网任务。
 */
final class UdpReceiveTask implements Observable.OnSubscribe<Object> {
    final BoundActivity activity;

    UdpReceiveTask(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        // Captured once; comparing it with the activity's field later shows whether listening was
        // stopped or restarted.
        UDPSocketServer server = activity.udpServer;
        while (server != null && !subscriber.isUnsubscribed()) {
            byte[] data = server.receiveSpecLenBytes(15);
            if (data == null) {
                // 监听已停止(stopListeners)则结束；长度不对的报文忽略
                if (activity.udpServer != server) {
                    return;
                }
                continue;
            }
            // trim strips whitespace and control characters at both ends, so the ID can end up
            // shorter than 15 characters.
            String devId = new String(data, Charset.forName("UTF-8")).trim();
            BoundTimerHandler timer = activity.timeoutHandler;
            if (timer != null) {
                // With no timer the ID is dropped, but the stream still completes.
                timer.obtainMessage(27, devId).sendToTarget();
            }
            subscriber.onCompleted();
            return;
        }
    }
}
