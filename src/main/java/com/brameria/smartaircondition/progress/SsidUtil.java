/*
 * Removes the one pair of quotes Android puts around some SSIDs, so names from the different Wi-Fi
 * APIs compare equal.
 */
package com.brameria.smartaircondition.progress;

/**
 * Wi-Fi names as Android reports them: WifiInfo quotes a UTF-8 SSID ("home"), ScanResult does
 * not. normalize gives both in the same form.
 */
public final class SsidUtil {

	private SsidUtil() {
	}

	/**
	 * The SSID without its surrounding quotes; null gives "".
	 */
	public static String normalize(String ssid) {
		if (ssid == null) {
			return "";
		}
		// The length check leaves a lone quote character as it is. A string of just two quotes
		// becomes empty.
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
