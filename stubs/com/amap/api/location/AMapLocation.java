/* Stand-in for the AMap location SDK (not served by any registry): an android.location.Location
 * plus the address parts (city, district) and the error state that the app reads. */
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix. City and district are empty unless a Geocoder answered for the fix.
 */
public class AMapLocation extends Location {

    private String city = "";
    private String district = "";
    private AMapLocException exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE);

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Copies a fix from the system location service. */
    AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** Never null; error code 0 means the fix is valid. */
    public AMapLocException getAMapException() {
        return exception;
    }

    void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }
}
