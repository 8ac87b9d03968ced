/* Stand-in for the AMap location SDK (not served by any registry): a system LocationListener
 * that also receives fixes as AMapLocation. */
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the fixes requested through LocationManagerProxy.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
