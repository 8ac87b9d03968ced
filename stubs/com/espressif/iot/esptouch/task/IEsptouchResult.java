/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): one
 * device that answered an EsptouchTask. The app reads nothing from it; toString() names the
 * device's BSSID and IP. */
package com.espressif.iot.esptouch.task;

/**
 * A device that took the Wi-Fi settings.
 */
public interface IEsptouchResult {
}
