package com.brameria.smartaircondition.guide.activity;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;

/**
 * One-shot location callback that stores the fix on GuideActivityT and reports it.
 */
final class LocationResultListener implements LocationCallback {
	LocationResultListener(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onLocated(AMapLocation aMapLocation) {
		// Unregisters first so later fixes do not report the location again.
		LocationService.getInstance().removeListener(this);
		activity.location = aMapLocation;
		String lat = aMapLocation.getLatitude() + "";
		String lon = aMapLocation.getLongitude() + "";
		String cityName = aMapLocation.getCity();
		// The district, not the street, is passed as the street name.
		String streetName = aMapLocation.getDistrict();
		
		activity.addFamily(lon, lat, cityName, streetName);
	}
}
