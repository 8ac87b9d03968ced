/*
 * Completes a Bluetooth bind. It registers the device id and disconnects the default XMPP session.
 * Then, for a 15-character id with no location pending, it creates a family entry with a generated
 * name and the location, starts the service and reports success. Otherwise it posts poll message
 * 12 to the handler. An exception from any of these calls reports a pairing failure.
 */
package com.brameria.smartaircondition.bluetooth;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.exception.IMRequestTimeoutException;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

final class LocationSaveRunnable implements Runnable {
    final AMapLocation location;
    final BluetoothActivity activity;

    LocationSaveRunnable(BluetoothActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }

    public final void run() {
        String bindDeviceId = this.activity.deviceId;
        try {
            BluetoothActivity.registerDevice(bindDeviceId, bindDeviceId);
            XmppManager.disconnectDefault();
            if (!this.activity.locationPending && bindDeviceId.length() == 15) {
                // Removing the what-12 messages stops the five-second poll from firing again after
                // success.
                this.activity.handler.removeMessages(12);
                String bssid = "";
                // The BSSID stays empty when no Wi-Fi network is selected.
                if (this.activity.selectedWifi != null) {
                    bssid = this.activity.selectedWifi.BSSID;
                }
                // Because the length was checked as 15 above, this always takes the last four
                // characters; for example, an id ending in 0A1B gives 0A1B.
                String shortSn = bindDeviceId.length() == 15 ? bindDeviceId.substring(bindDeviceId.length() - 4, bindDeviceId.length())
                        : bindDeviceId.substring(bindDeviceId.length() - 9, bindDeviceId.length() - 5);
                // The name is a fixed prefix, then a second fixed text with one character removed,
                // then the short serial.
                String name = String.format("%s%s%s", new Object[]{"\u65b0", "\u63d2\u63a7\u513f".replace("\u513f", ""), shortSn});
                String description = String.format("%s%s", new Object[]{AppPreferences.getCurrentAccount(), "\u7684\u5bb6\u5ead"});
                String longitude = null;
                String latitude = null;
                String cityName = null;
                String districtName = null;
                // Without a location, longitude, latitude, city and district are all passed as
                // null.
                if (this.location != null) {
                    latitude = this.location.getLatitude() + "";
                    longitude = this.location.getLongitude() + "";
                    cityName = this.location.getCity();
                    districtName = this.location.getDistrict();
                }
                this.activity.createFamily(bssid, bindDeviceId, name, description, longitude, latitude, cityName, districtName);
                RequestHelper.connectAndStartService();
                this.activity.onBindSucceeded();
            } else {
                // Posting 12 restarts polling at once instead of creating the family.
                this.activity.handler.sendEmptyMessage(12);
            }
        } catch (IMRequestTimeoutException e) {
            e.printStackTrace();
            this.activity.getResources().getString(R.string.network_is_not_work_well);
            this.activity.onPairFailed();
        } catch (ConnectFailedException e2) {
            e2.printStackTrace();
            this.activity.getResources().getString(R.string.network_is_not_work_well);
            this.activity.onPairFailed();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
            this.activity.getResources().getString(R.string.network_is_not_work_well);
            this.activity.onPairFailed();
        } catch (Exception e4) {
            e4.printStackTrace();
            this.activity.onPairFailed();
        }
    }
}
