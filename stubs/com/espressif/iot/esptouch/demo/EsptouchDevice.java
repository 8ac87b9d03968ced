/* Stand-in for the device side of the Espressif Esptouch smart-config library (not served by any
 * registry): listens on 127.0.0.1 for the request datagrams of EsptouchTask, remembers the
 * SSID and password it got and answers each request to its sender with
 * "ESPTOUCH-ACK\nbssid=<mac>\nip=127.0.0.1" (format in EsptouchTask's header).
 * A plug made with joins(ssid, password, devId) is one that can join only that Wi-Fi: it answers
 * only requests with that SSID and password (with other settings it cannot join, so it stays
 * silent, as a real one does), and once it joined it announces its 15-character device ID as one
 * datagram to UDP port ANNOUNCE_PORT (7788, where the app listens) of the requester's host.
 * Run from the command line: java ... com.espressif.iot.esptouch.demo.EsptouchDevice [port [mac]]
 * (defaults 7001 and 18:fe:34:00:00:01); stop it with Ctrl-C. */
package com.espressif.iot.esptouch.demo;

import com.espressif.iot.esptouch.EsptouchTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A pretend device that takes Wi-Fi settings over UDP on the loopback address.
 */
public class EsptouchDevice {

    private final String mac;
    private volatile DatagramSocket socket;
    private volatile String ssid;
    private volatile String password;
    private String apSsid;
    private String apPassword;
    private String devId;

    /** The app's UDP port that a joined plug sends its device ID to. */
    public static final int ANNOUNCE_PORT = 7788;

    /** mac is the BSSID the device reports about itself. */
    public EsptouchDevice(String mac) {
        this.mac = mac;
    }

    /** Makes this a plug that joins only the Wi-Fi ssid/password and then announces devId. */
    public EsptouchDevice joins(String ssid, String password, String devId) {
        this.apSsid = ssid;
        this.apPassword = password;
        this.devId = devId;
        return this;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and answers requests on a daemon thread. */
    public synchronized void start(int port) throws IOException {
        if (socket != null) {
            return;
        }
        final DatagramSocket s = new DatagramSocket(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        socket = s;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(s);
            }
        }, "EsptouchDevice");
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the socket; the answering thread then ends. */
    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** The bound port, or -1 when stopped. */
    public int getPort() {
        DatagramSocket s = socket;
        return s == null ? -1 : s.getLocalPort();
    }

    /** The SSID of the last request, or null before any. */
    public String getSsid() {
        return ssid;
    }

    /** The password of the last request, or null before any. */
    public String getPassword() {
        return password;
    }

    private void serve(DatagramSocket s) {
        byte[] buffer = new byte[1024];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
                String[] lines = new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.UTF_8).split("\n", -1);
                if (!EsptouchTask.REQUEST.equals(lines[0])) {
                    continue;
                }
                ssid = EsptouchTask.value(lines, "ssid");
                password = EsptouchTask.value(lines, "password");
                if (apSsid != null && !(apSsid.equals(ssid) && apPassword.equals(password))) {
                    continue;
                }
                // A real Esptouch device gets the settings encoded in the lengths of broadcast
                // datagrams and answers with a few binary bytes, not with these text lines.
                byte[] answer = (EsptouchTask.ANSWER + "\nbssid=" + mac + "\nip="
                        + s.getLocalAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                if (devId != null) {
                    byte[] id = devId.getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(id, id.length, packet.getAddress(), ANNOUNCE_PORT));
                }
            } catch (IOException e) {
                // closed by stop(), or one bad datagram; the loop test decides
            }
        }
    }

    /** Starts a device and keeps running until the process is killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : EsptouchTask.DEVICE_PORT;
        String mac = args.length > 1 ? args[1] : "18:fe:34:00:00:01";
        EsptouchDevice device = new EsptouchDevice(mac);
        device.start(port);
        System.out.println("EsptouchDevice " + mac + " listening on 127.0.0.1:" + device.getPort());
        Thread.currentThread().join();
    }
}
