/* Stand-in for the AMap location SDK (not served by any registry): hands location requests on to
 * Android's own LocationManager (GPS and network providers that exist) and forwards each fix as an
 * AMapLocation, with city and district taken from android.location.Geocoder when it answers. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location client on top of the system LocationManager. Fixes arrive on the main thread.
 */
public class LocationManagerProxy {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> registered =
            new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.locationManager =
                (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Returns a new client for the given context. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Requests updates from the GPS and network providers that exist; the provider name given
     * here is not used. If none can be used, the listener gets one location with a non-zero
     * error code.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forwarder = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(toAMapLocation(location));
            }

            @Override
            public void onProviderEnabled(String name) {
                listener.onProviderEnabled(name);
            }

            @Override
            public void onProviderDisabled(String name) {
                listener.onProviderDisabled(name);
            }
        };
        boolean requested = false;
        if (locationManager != null) {
            List<String> providers = locationManager.getAllProviders();
            for (String name : new String[] {LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER}) {
                if (providers.contains(name)) {
                    try {
                        // minTime and minDistance go to the system LocationManager unchanged, so a
                        // minTime of -1 does not ask for a single fix as it does in the AMap SDK;
                        // updates keep coming until removeUpdates or destroy.
                        locationManager.requestLocationUpdates(name, minTime, minDistance,
                                forwarder, Looper.getMainLooper());
                        requested = true;
                    } catch (SecurityException e) {
                        // no permission for this provider; try the next one
                    }
                }
            }
        }
        if (requested) {
            registered.put(listener, forwarder);
        } else {
            final AMapLocation failed = new AMapLocation("");
            failed.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_NO_PROVIDER));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(failed);
                }
            });
        }
    }

    /** Stops the updates requested for this listener. */
    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = registered.remove(listener);
        if (forwarder != null && locationManager != null) {
            locationManager.removeUpdates(forwarder);
        }
    }

    /** Stops all updates of this client and drops pending error reports. */
    public void destroy() {
        for (LocationListener forwarder : registered.values()) {
            locationManager.removeUpdates(forwarder);
        }
        registered.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCity(address.getLocality() != null ? address.getLocality() : "");
                    result.setDistrict(address.getSubLocality() != null
                            ? address.getSubLocality() : "");
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix; city and district stay empty
            }
        }
        return result;
    }
}
