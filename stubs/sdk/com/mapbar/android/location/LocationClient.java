/*
 * Relays fixes from android.location.LocationManager's GPS and network providers, requested at the
 * option's intervals on the main looper, to each listener added; the constructor reports the key
 * as authorised at once, and enableDebug, onForeground and onBackground do nothing.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mapbar location SDK's client (device location service, not served): hands on
 * to android.location.LocationManager (GPS and network providers at the option's intervals) and
 * passes each fix to the listeners added. The key is accepted as given.
 */
public class LocationClient {
    private final LocationManager manager;
    private final List<LocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (LocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context, String key, QFAuthResultListener authListener) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        authListener.onAuthResult(true, key);
    }

    public void enableDebug(boolean debug, String logPath) {
    }

    public void setOption(LocationClientOption option) {
        this.option = option;
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    public void start() {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpanGPS, 0, relay, Looper.getMainLooper());
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpanNetWork, 0, relay, Looper.getMainLooper());
        started = true;
    }

    public void stop() {
        manager.removeUpdates(relay);
        started = false;
    }

    public void reStart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
