/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): the app's
 * UDP listener, a java.net.DatagramSocket bound to the given port on all local addresses. */
package com.espressif.iot.esptouch.udp;

import android.content.Context;
import android.util.Log;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Receives datagrams on one UDP port until interrupt() is called.
 */
public class UDPSocketServer {

    private static final String TAG = "UDPSocketServer";

    private volatile DatagramSocket socket;

    /**
     * Binds the port; timeout is the receive timeout in milliseconds, 0 or less waits forever.
     * The context is not needed. A port that cannot be bound is logged and receives nothing.
     */
    public UDPSocketServer(int port, int timeout, Context context) {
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

    /** Closes the socket. */
    public void interrupt() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }
}
