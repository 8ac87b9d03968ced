/*
 * One-shot location listener. On the first fix it unregisters itself, stores the fix on the
 * activity and starts family creation with the coordinates as strings plus the city and district.
 */
package com.brameria.smartaircondition.bluetooth;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.location.LocationService;

/** 定位回调：第一次定位成功后记下位置并创建家庭*/
final class LocationCallbackImpl implements LocationCallback {
    final BoundActivity activity;

    LocationCallbackImpl(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(AMapLocation location) {
        LocationService.getInstance().removeListener(this);// 只处理一次
        activity.lastLocation = location;
        // String concatenation gives Java's default decimal text for a double, for example 116.4
        // becomes "116.4".
        activity.createFamily("" + location.getLongitude(), "" + location.getLatitude(), location.getCity(),
                location.getDistrict());
    }
}
