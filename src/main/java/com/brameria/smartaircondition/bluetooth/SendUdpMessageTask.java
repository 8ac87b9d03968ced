/*
 * Sends the activity's udpMessage once as a UTF-8 datagram to targetIp and targetPort from a new
 * socket on an ephemeral port, and prints any IO failure instead of reporting it.
 */
package com.brameria.smartaircondition.bluetooth;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** 发送UDP消息线程*/
final class SendUdpMessageTask implements Runnable {

    final BoundActivity activity;

    SendUdpMessageTask(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            DatagramSocket socket = new DatagramSocket();
            byte[] bMsg = activity.udpMessage.getBytes("UTF-8");
            // May do a name lookup, so it runs off the main thread; an unknown host ends in the
            // catch below.
            InetAddress target = InetAddress.getByName(activity.targetIp);
            DatagramPacket packet = new DatagramPacket(bMsg, bMsg.length, target, activity.targetPort);// 地址+端口号
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
