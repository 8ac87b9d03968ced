/*
 * Callback that receives an AMap location fix, or a zero-coordinate placeholder when locating
 * fails.
 */
package com.brameria.smartaircondition.location;

import com.amap.api.location.AMapLocation;

/**
 * 定位回调
 */
public interface LocationCallback {

	void onLocated(AMapLocation loc);
}
