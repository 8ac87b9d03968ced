/* Stand-in for the plug's Bluetooth side (hardware, not rebuilt): the device end of the serial
 * (RFCOMM) link the app opens to a plug whose Bluetooth name starts with CHAKONGER. It reads each
 * command the app writes to the link and answers it, as the plug does:
 *   WiFiEntrySet@ssid:<ssid>@pin:<password>@svrIP:<ip>@svrPort:<port>
 *       -> WiFiEntrySet@OK when the plug can join that Wi-Fi with that password, else WiFiEntrySet@FAIL
 *   DeviceIDGet@seed:<seed>  -> DeviceIDGet@seed:<seed>@id:<its 15-character device ID>
 *   IPAddrGet                -> IPAddrGet@IP:<its address on the Wi-Fi>@OK once joined,
 *                               IPAddrGet@IP:255.255.255.255@FAIL before
 * A plug made with new BluetoothPlug(ssid, password, devId) can join only that Wi-Fi; its address
 * there is the loopback address, where the app's stand-ins run. attach(fromApp, toApp) serves one
 * link: the streams are the device's side of the socket the app connects. */
package plug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * A pretend plug that takes its Wi-Fi settings over a Bluetooth serial link.
 */
public class BluetoothPlug {

    private final String apSsid;
    private final String apPassword;
    private final String devId;
    private volatile boolean joined;
    private volatile String ssid;
    private volatile String password;

    public BluetoothPlug(String apSsid, String apPassword, String devId) {
        this.apSsid = apSsid;
        this.apPassword = apPassword;
        this.devId = devId;
    }

    /** Answers the commands read from fromApp on toApp, on a daemon thread, until the link closes. */
    public void attach(final InputStream fromApp, final OutputStream toApp) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    for (int n; (n = fromApp.read(buffer)) > 0;) {
                        toApp.write(answer(new String(buffer, 0, n, StandardCharsets.UTF_8).trim())
                                .getBytes(StandardCharsets.UTF_8));
                        toApp.flush();
                    }
                } catch (IOException e) {
                    // the link closed
                }
            }
        }, "BluetoothPlug");
        thread.setDaemon(true);
        thread.start();
    }

    /** The password of the last WiFiEntrySet, or null before any. */
    public String getPassword() {
        return password;
    }

    private String answer(String command) {
        String[] fields = command.split("@");
        if ("WiFiEntrySet".equals(fields[0])) {
            ssid = value(fields, "ssid");
            password = value(fields, "pin");
            joined = apSsid.equals(ssid) && apPassword.equals(password);
            return "WiFiEntrySet@" + (joined ? "OK" : "FAIL");
        }
        if ("DeviceIDGet".equals(fields[0])) {
            return command + "@id:" + devId;
        }
        if ("IPAddrGet".equals(fields[0])) {
            return joined ? "IPAddrGet@IP:" + InetAddress.getLoopbackAddress().getHostAddress() + "@OK"
                    : "IPAddrGet@IP:255.255.255.255@FAIL";
        }
        return fields[0] + "@FAIL";
    }

    private static String value(String[] fields, String key) {
        for (String field : fields) {
            if (field.startsWith(key + ":")) {
                return field.substring(key.length() + 1);
            }
        }
        return null;
    }
}
