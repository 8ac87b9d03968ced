/*
 * Each check asks the ConnectivityManager for the active network afresh, so the results reflect
 * the moment of the call. All of them return false when there is no active network or no manager,
 * never throwing for that case. isConnected is only a second name for isNetworkConnected.
 */
package cn.eldario.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks, read from the ConnectivityManager of the given context.
 */
public final class NetUtil {

	private NetUtil() {
	}

	/**
	 * Returns null both when the service is missing and when no network is active, so every caller
	 * tests for null.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * True when there is an active network that is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Available but not connected is possible, so this can be true while isNetworkConnected is
		// false.
		return info != null && info.isAvailable();
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Same result as isNetworkConnected.
	 */
	public static boolean isConnected(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * True when a Wi-Fi or mobile network is connected or connecting.
	 */
	public static boolean isNetDeviceAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Connecting also counts, so this can be true before traffic can flow; any other network
		// type, such as Ethernet, gives false.
		return info != null && info.isConnectedOrConnecting()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * True when the active network is a connected Wi-Fi network.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Requires a finished connection, unlike isNetDeviceAvailable, so a Wi-Fi network still
		// connecting gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
