/*
 * A singleton that runs one-shot network location requests through AMap's LocationManagerProxy and
 * passes each result to every registered callback. addListener starts a request only when none is
 * pending. The first fix that arrives stops and destroys the manager, so each request produces
 * exactly one round of callbacks. Listeners stay registered between rounds, and removing the last
 * one also stops any pending request. setContext must be called before the first addListener,
 * because the proxy is obtained from that context.
 */
package com.brameria.smartaircondition.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import cn.eldario.common.util.AppLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;

/**
 * 定位服务
 */
public final class LocationService implements AMapLocationListener {

	// 标记是否正在定位
	private boolean requesting = false;
	// 定位客户端
	private LocationManagerProxy locationManager;
	// 回调监听
	private ArrayList<LocationCallback> listeners = new ArrayList<LocationCallback>();

	// 单例实例化
	private static LocationService instance = null;

	private LocationService() {
	}

	/**
	 * Lazily creates the single instance; synchronisation stops two threads from each building
	 * one.
	 */
	public static synchronized LocationService getInstance() {
		if (instance == null) {
			instance = new LocationService();
		}
		return instance;
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
	}

	/**
	 * Passed to LocationManagerProxy.getInstance whenever a new request starts.
	 */
	private Context context;

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 添加监听
	 */
	public final void addListener(LocationCallback listener) {
		// Removing and then re-adding moves an existing listener to the end, so no listener is
		// ever held twice.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
		listeners.add(listener);
		// A new request starts only when none is pending; requesting stays true until all
		// callbacks for the current fix have run.
		if (locationManager == null || !requesting) {
			locationManager = LocationManagerProxy.getInstance(context);
			requesting = true;
			// 网络定位，间隔10秒，距离15米
			locationManager.requestLocationData("lbs", 10000L, 15.0F, this);
		}
	}

	/**
	 * 删除监听
	 */
	public final void removeListener(LocationCallback listener) {
		listeners.remove(listener);
		if (listeners.size() == 0) {
			stopLocation();
		}
	}

	/**
	 * 系统定位回调，未使用
	 */
	@Override
	public final void onLocationChanged(Location loc) {

	}

	@Override
	public final void onLocationChanged(AMapLocation loc) {
		// Stopping first makes each request one-shot, so later fixes arrive only after another
		// addListener starts a new request.
		stopLocation();
		// Both a null location and a non-zero AMap error code produce the same placeholder:
		// latitude and longitude 0.0, with an empty city and district.
		if (loc == null || loc.getAMapException().getErrorCode() != 0) {
			// 定位失败，返回经纬度0.0
			loc = new AMapLocation("");
			loc.setLatitude(0d);
			loc.setLongitude(0d);
			loc.setCity("");
			loc.setDistrict("");
		}
		AppLog.info(getClass().getSimpleName() + " - 定位返回 : " + loc.getLatitude()
				+ "-" + loc.getLongitude());
		ArrayList<LocationCallback> snapshot = new ArrayList<LocationCallback>(listeners);
		int cnt = snapshot.size();
		// A copy of the list is taken once before the loop, so listeners added during callbacks are not
		// called this round.
		for (int i = 0; i < cnt; i++) {
			snapshot.get(i).onLocated(loc);
		}
		// This is cleared only after the callbacks. A listener added during a callback still
		// starts a fresh request, because locationManager is already null at that point.
		requesting = false;
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
