/*
 * Registers the activity's device id and, once the device is ready, creates a family entry for it
 * and starts the service connection. If a session is still pending or the id is not 15 characters,
 * it starts polling through handler message 12 instead. Location fields come from the location
 * passed in and stay null without one. Every exception ends in the activity's pair-failure report.
 */
package com.brameria.smartaircondition.guide.activity;

import cn.eldario.common.util.wifi.WifiUtil;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.IMRequestTimeoutException;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class ConnectRunnable implements Runnable {
	ConnectRunnable(GuideActivityT activity, AMapLocation location) {
		this.activity = activity;
		this.location = location;
	}
	
	final GuideActivityT activity;
	final AMapLocation location;

	@Override
	public final void run() {
		final String newDevId = activity.deviceId;
		try {
			GuideActivityT.registerDevice(newDevId, newDevId);
			
			// 不管任何情况下，均主动断开XMPP连接
			XmppManager.disconnectDefault();
			
			// device ids of the expected kind are 15 characters long
			if (activity.sessionPending || newDevId.length() != 15) {
				// start polling for the device
				activity.handler.sendEmptyMessage(12);
			} else {
				// Clears any queued poll message so the ready path does not keep polling.
				activity.handler.removeMessages(12);
				
				String numericPart;
				// A 15-character id uses its last four characters as the suffix; for example, an
				// id ending in 5678 gives 5678.
				if (newDevId.length() == 15) {
					numericPart = newDevId.substring(newDevId.length() - 4, newDevId.length());
				} else {
					numericPart = newDevId.substring(newDevId.length() - 9, newDevId.length() - 5);
				}
				
				// The character 儿 is removed from the literal before the suffix is appended. The
				// family name is the current account followed by a fixed suffix.
				String devName = "新"+"插控儿".replace("儿", "")+numericPart;
				String familyName = AppPreferences.getCurrentAccount()+"的家庭";
				
				String cityName = null;
				String lon = null;
				String lat = null;
				String streetName = null;
				// Without a location, latitude, longitude, city and district are all passed on as
				// null.
				if (null != location) {
					lat = location.getLatitude() + "";
					lon = location.getLongitude() + "";
					cityName = location.getCity();
					streetName = location.getDistrict();
				}
				
				WifiUtil wifiUtil = WifiUtil.getInstance(activity.application);
				// The BSSID of the phone's current Wi-Fi connection is sent along with the family
				// data.
				String bssid = wifiUtil.getBssid();
		    	// addFamilySync runs on this thread, so the connect and finish steps below run
		    	// only after it returns without throwing.
		    	activity.addFamilySync(bssid, newDevId, devName, familyName, lon, lat, cityName, streetName);
		    	
		    	RequestHelper.connectAndStartService();
		    	activity.finishBluetoothStep();
			}
		} catch (IMRequestTimeoutException e) {
			// The timeout, connect-failed, illegal-state and generic cases all end the same way,
			// with a pair-failure report.
			e.printStackTrace();
			String message = activity.getResources().getString(R.string.network_is_not_work_well);
			activity.reportPairFailure();
		} catch (ConnectFailedException e) {
			e.printStackTrace();
			String message = activity.getResources().getString(R.string.network_is_not_work_well);
			activity.reportPairFailure();
		} catch(IllegalStateException e){
			e.printStackTrace();
			String message = activity.getResources().getString(R.string.network_is_not_work_well);
			activity.reportPairFailure();
		} catch(Exception e) {
			e.printStackTrace();
			activity.reportPairFailure();
		}
	}
}
