/*
 * Takes one location fix and hands it to the activity: it unregisters itself at once, stores the
 * fix as lastLocation, turns latitude and longitude into strings, and passes them with city and
 * district to sendSeedRequest.
 */
package com.brameria.smartaircondition.bluetooth;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;

/** 定位回调*/
final class BoundLocationListener implements LocationCallback {

    final BluetoothActivity activity;

    BoundLocationListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(AMapLocation location) {
        // Removing itself first means only the first fix triggers a request.
        LocationService.getInstance().removeListener(this);// 移除监听器
        activity.lastLocation = location;// 上次记录的位置
        String lat = "" + location.getLatitude();
        String lng = "" + location.getLongitude();
        String city = location.getCity();
        String area = location.getDistrict();
        activity.sendSeedRequest(lng, lat, city, area);
    }

}
