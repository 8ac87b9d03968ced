/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): the app's
 * UDP listener, a java.net.DatagramSocket bound to the given port on all local addresses. */
package com.espressif.iot.esptouch.udp;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Receives datagrams on one UDP port until interrupt() is called.
 */
public class UDPSocketServer {

    private static final String TAG = "UDPSocketServer";

    private volatile DatagramSocket socket;
    private boolean interrupted;

    /**
     * Binds the port; timeout is the receive timeout in milliseconds, 0 or less waits forever.
     * The context is not needed. A port that cannot be bound is logged and receives nothing.
     */
    public UDPSocketServer(int port, int timeout, Context context) {
        // The library's UDPSocketServer uses the context to hold a Wi-Fi multicast lock while it
        // receives, but this stub takes no lock.
        try {
            socket = new DatagramSocket(port);
            socket.setSoTimeout(Math.max(0, timeout));
        } catch (SocketException e) {
            Log.w(TAG, "cannot listen on UDP port " + port, e);
            if (socket != null) {
                socket.close();
            }
            socket = null;
        }
    }

    /**
     * Waits for the next datagram and returns its bytes when it is exactly len bytes long, else
     * null. Null once interrupt() was called; on a port that was not bound it waits for that.
     */
    public byte[] receiveSpecLenBytes(int len) {
        DatagramSocket s = socket;
        if (s == null) {
            synchronized (this) {
                while (!interrupted) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            return null;
        }
        byte[] buffer = new byte[Math.max(len, 1) + 1];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            s.receive(packet);
        } catch (IOException e) {
            return null;
        }
        return packet.getLength() == len ? Arrays.copyOf(buffer, len) : null;
    }

    /** Closes the socket. */
    public void interrupt() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
        synchronized (this) {
            interrupted = true;
            notifyAll();
        }
    }
}
