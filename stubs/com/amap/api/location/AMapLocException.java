/* Stand-in for the AMap location SDK (not served by any registry): the error state carried by an
 * AMapLocation; code 0 means the fix is good. */
package com.amap.api.location;

/**
 * Error state of one location result.
 */
public class AMapLocException {

    /** No error. */
    static final int ERROR_CODE_NONE = 0;
    /** No usable location provider, or the app may not use any. */
    static final int ERROR_CODE_NO_PROVIDER = 1;

    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    /** 0 when the location is valid. */
    public int getErrorCode() {
        return errorCode;
    }
}
