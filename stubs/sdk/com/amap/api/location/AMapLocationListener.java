package com.amap.api.location;

/** Stand-in for AMap location's listener (the served 5.5.0 jar registers with LocationManager under Robolectric but never reports a fix). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
