/*
 * Unlike AMap's client, this stub never contacts AMap's positioning service. Fixes come only from
 * a single Android provider, and a SecurityException becomes error 12 reported to the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lantario.query.Places;

import java.util.List;

/**
 * Stand-in for AMap's location client, on android.location.LocationManager: GPS (the network
 * provider in Battery_Saving mode) at the option's interval; the address, when the option asks for
 * it, is the lines of android.location.Geocoder's first address, or, when that has none (the host
 * has no geocoding backend), of the nearest place of the map stand-in's place list.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AMapLocation result = new AMapLocation(location);
            if (option.isNeedAddress()) {
                result.setAddress(addressOf(location));
            }
            if (option.isOnceLocation()) {
                stopLocation();
            }
            if (listener != null) {
                listener.onLocationChanged(result);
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Device_Sensors and Hight_Accuracy both pick GPS alone here; AMap's high-accuracy mode
        // also uses network positioning.
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            manager().requestLocationUpdates(provider, option.getInterval(), 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation(new Location(provider));
            failed.setErrorCode(12);
            failed.setErrorInfo(e.getMessage());
            if (listener != null) {
                listener.onLocationChanged(failed);
            }
        }
    }

    public void stopLocation() {
        manager().removeUpdates(locationListener);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String addressOf(Location location) {
        List<Address> list = Places.addresses(new Geocoder(context), location.getLatitude(), location.getLongitude(), 1);
        StringBuilder address = new StringBuilder();
        for (int i = 0; !list.isEmpty() && i <= list.get(0).getMaxAddressLineIndex(); i++) {
            address.append(list.get(0).getAddressLine(i));
        }
        return address.toString();
    }
}
