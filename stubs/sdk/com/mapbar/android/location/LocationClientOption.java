package com.mapbar.android.location;

/** Stand-in for the mapbar location SDK's options (device location service, not served): the scan intervals the stand-in client uses. */
public class LocationClientOption {
    int scanSpanGPS = 1000;
    int scanSpanNetWork = 1000;

    public void setPriority(int priority) {
    }

    public void setScanSpanGPS(int millis) {
        scanSpanGPS = millis;
    }

    public void setGpsExpire(int millis) {
    }

    public void setScanSpanNetWork(int millis) {
        scanSpanNetWork = millis;
    }

    public void setResultType(int type) {
    }
}
