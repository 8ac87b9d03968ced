/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): sends the
 * Wi-Fi settings as plain UDP datagrams to one address and collects the devices that answer.
 *
 * Target: the IP in the app's SharedPreferences file "APPLICATION_SP", key "SERIP"
 * (127.0.0.1 when empty), UDP port DEVICE_PORT (7001). Never a broadcast address.
 * The task sends from an ephemeral UDP port, repeats the request every RESEND_MS (1 s) and
 * listens on that same port for answers until TIMEOUT_MS (15 s) passed, enough devices
 * answered or interrupt() was called.
 *
 * Datagrams are UTF-8 text, lines separated by '\n', "key=value" split at the first '=':
 *   request (app to device):  ESPTOUCH\nssid=<ssid>\nbssid=<ap bssid>\npassword=<password>
 *   answer (device to app):   ESPTOUCH-ACK\nbssid=<device mac>\nip=<device ip>
 * An answer without "ip" is taken to come from the sender's address. The device side is
 * com.espressif.iot.esptouch.demo.EsptouchDevice. */
package com.espressif.iot.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.task.IEsptouchListener;
import com.espressif.iot.esptouch.task.IEsptouchResult;
import com.espressif.iot.esptouch.task.IEsptouchTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands one access point's SSID, BSSID and password to the devices.
 */
public class EsptouchTask implements IEsptouchTask {

    /** UDP port the devices listen on. */
    public static final int DEVICE_PORT = 7001;
    /** First line of a request. */
    public static final String REQUEST = "ESPTOUCH";
    /** First line of an answer. */
    public static final String ANSWER = "ESPTOUCH-ACK";

    private static final int TIMEOUT_MS = 15000;
    private static final int RESEND_MS = 1000;

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;
    private final String targetIp;
    private IEsptouchListener listener;
    private volatile boolean interrupted;
    private volatile boolean succeeded;
    private volatile DatagramSocket socket;

    /** isSsidHidden does not matter here: the SSID is always sent. */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
            Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        String ip = context.getSharedPreferences("APPLICATION_SP", Context.MODE_PRIVATE)
                .getString("SERIP", "");
        this.targetIp = ip == null || ip.trim().isEmpty() ? "127.0.0.1" : ip.trim();
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setIsSucceed(boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) throws IOException {
        List<IEsptouchResult> results = new ArrayList<IEsptouchResult>();
        boolean ok = false;
        try {
            collect(expectCount, results);
            ok = interrupted ? succeeded : !results.isEmpty();
        } finally {
            if (listener != null) {
                listener.sendComplete(ok);
            }
        }
        // With no answering device this list is empty, while the Esptouch library returns a list
        // holding one result that reports failure.
        return results;
    }

    private void collect(int expectCount, List<IEsptouchResult> results) throws IOException {
        String text = REQUEST + "\nssid=" + nz(apSsid) + "\nbssid=" + nz(apBssid)
                + "\npassword=" + nz(apPassword);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        DatagramPacket request = new DatagramPacket(data, data.length,
                InetAddress.getByName(targetIp), DEVICE_PORT);
        Set<String> seen = new HashSet<String>();
        byte[] buffer = new byte[1024];
        DatagramSocket s = new DatagramSocket();
        socket = s;
        try {
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            long nextSend = 0;
            // An expectCount of zero or less ends this loop before any request is sent, so the
            // list comes back empty; the Esptouch library instead takes such a count as no limit
            // and collects answers until its timeout.
            while (!interrupted && results.size() < expectCount) {
                long now = System.currentTimeMillis();
                if (now >= deadline) {
                    break;
                }
                if (now >= nextSend) {
                    s.send(request);
                    nextSend = now + RESEND_MS;
                }
                s.setSoTimeout((int) Math.max(1, Math.min(nextSend, deadline) - now));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String[] lines = new String(answer.getData(), 0, answer.getLength(),
                        StandardCharsets.UTF_8).split("\n");
                String bssid = value(lines, "bssid");
                if (!ANSWER.equals(lines[0]) || bssid == null || !seen.add(bssid)) {
                    continue;
                }
                String ip = value(lines, "ip");
                InetAddress address = ip == null || ip.isEmpty()
                        ? answer.getAddress() : InetAddress.getByName(ip);
                IEsptouchResult result = new Result(bssid, address);
                results.add(result);
                if (listener != null) {
                    listener.onEsptouchResultAdded(result);
                }
            }
        } catch (IOException e) {
            // interrupt() closes the socket; that is not a send error
            if (!interrupted) {
                throw e;
            }
        } finally {
            socket = null;
            s.close();
        }
    }

    /** The value of the first "key=..." line, or null. */
    public static String value(String[] lines, String key) {
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).equals(key)) {
                return line.substring(eq + 1);
            }
        }
        return null;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** One answering device. */
    private static final class Result implements IEsptouchResult {
        private final String bssid;
        private final InetAddress address;

        Result(String bssid, InetAddress address) {
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public String toString() {
            return "bssid=" + bssid + ", ip=" + address.getHostAddress();
        }
    }
}
