/*
 * Reports Wi-Fi availability to the owning activity: false when Wi-Fi is switched off, and true
 * when the supplicant finishes associating with a network. Network-state, scan-result and
 * signal-strength broadcasts are received but ignored.
 */
package com.brameria.smartaircondition.guide.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {
	WifiStateReceiver(GuideActivityS activity) {
		this.activity = activity;
	}

	final GuideActivityS activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// Only the disabled state is acted on here; enabling and transitional states are left
			// to the supplicant branch.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				activity.updateWifiState(false);
				break;
			}
		} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			// network and scan changes need no handling here
		} else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
			SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			// Calling equals on COMPLETED means a missing extra simply fails the test instead of
			// needing a null check.
			if (SupplicantState.COMPLETED.equals(state)) {
				activity.updateWifiState(true);
			}
		} else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
		}
	}
}
