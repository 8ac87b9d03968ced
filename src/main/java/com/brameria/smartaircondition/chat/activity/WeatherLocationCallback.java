/*
 * One-shot location callback: on the first fix it unregisters itself from LocationService, then
 * asks the activity for weather using that position, city and district.
 */
package com.brameria.smartaircondition.chat.activity;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;

final class WeatherLocationCallback implements LocationCallback {

    final ChatDeviceNewActivity activity;

    WeatherLocationCallback(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(AMapLocation location) {
        // Removing the listener first means later fixes trigger no further weather requests.
        LocationService.getInstance().removeListener(this);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String city = location.getCity();
        String area = location.getDistrict();
        // Longitude is passed before latitude, matching the requestWeather parameter order.
        activity.requestWeather(longitude, latitude, city, area);
    }
}
