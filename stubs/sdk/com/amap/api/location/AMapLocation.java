/*
 * Built only from an android.location.Location; its error code starts at success.
 */
package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap's location result: an android.location.Location with an error code and an address. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Gives just the provider name here, where AMap's class gives a text of location details.
     */
    public String getLocationDetail() {
        return getProvider();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
