/*
 * Wraps the AMap location client in a singleton that fetches a location on demand for registered
 * listeners. Registering a listener starts a request if none is running. The first result stops
 * the request and is passed to every listener registered at that moment. Unregistering the last
 * listener stops any pending request. init must run first, because restarting reuses the stored
 * Context.
 */
package com.brameria.smartaircondition.thirdplatform.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brameria.smartaircondition.util.LogUtil;

import java.util.ArrayList;

public class GaodeLocationUtil implements AMapLocationListener {

	private static GaodeLocationUtil instance = null;
	private Context context;
	public static synchronized GaodeLocationUtil getInstance(){
		if (instance == null) {
			instance = new GaodeLocationUtil();
		}
		return instance;
	}
	
	private GaodeLocationUtil(){
	}

	public void init(Context context){
		this.context = context;
	}
	
	/**
	 * 初始化定位，并启动
	 */
	public void gaodeinit(Context context) {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		// 参数说明,第一个为定位方式。第二个为定位时间。每隔10000ms定位一次。第三个参数为，位置变化超过15米定位一次。第四个参数为定位的监听器
		mLocationManagerProxy.requestLocationData("lbs", 10 * 1000,
				15, this);
	}

	private void restart(){
		if (mLocationManagerProxy == null)
			gaodeinit(context);
	}
	
	private void stop() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
			mLocationManagerProxy = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// Stopping before notifying makes each request one-shot; a later registration starts a new
		// one because the manager field is then null.
		stop();
		// A missing or failed fix is replaced by a location at 0,0 with an empty city and
		// district, so listeners always receive a non-null object.
		if (location == null || location.getAMapException().getErrorCode() != 0) {
			location = new AMapLocation("");
			location.setLatitude(0);
			location.setLongitude(0);
			location.setCity("");
			location.setDistrict("");
		}

		LogUtil.log(this.getClass().getSimpleName().concat(" - 定位返回 : ").concat(location.getLatitude() + "-" + location.getLongitude()));
		// A snapshot is iterated, so a listener may remove itself during the loop.
		ArrayList<LocationListener> listeners = new ArrayList<LocationListener>(mLocationListeners);
		int len = listeners.size();
		for (int i = 0; i < len; i++) {
			LocationListener locationListener = listeners.get(i);
			locationListener.locationFinish(location);
		}
	}

	/**
	 * Null whenever no request is active; restart and stop check it so that a request is neither
	 * started twice nor stopped twice.
	 */
	private LocationManagerProxy mLocationManagerProxy;



	private ArrayList<LocationListener> mLocationListeners = new ArrayList<LocationListener>();

	public interface LocationListener {
		void locationFinish(AMapLocation location);
	}

	public void registLocationListener(LocationListener mLocationListener) {
		// Removing before adding keeps each listener in the list only once, and it moves a repeat
		// registrant to the end of the notification order.
		if (mLocationListeners.contains(mLocationListener)) {
			mLocationListeners.remove(mLocationListener);
		}
		mLocationListeners.add(mLocationListener);
		restart();
	}

	public void unregistLocationListener(LocationListener mLocationListener) {
		mLocationListeners.remove(mLocationListener);
		if(mLocationListeners.size()==0){
			stop();
		}
	}
}
