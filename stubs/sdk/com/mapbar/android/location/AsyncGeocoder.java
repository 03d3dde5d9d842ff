package com.mapbar.android.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.lantario.query.Places;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the mapbar location SDK's reverse geocoder (device location service, not served):
 * hands on to android.location.Geocoder on a background thread and answers on the main thread
 * with the flag object of the request. When that has no address (the host has no geocoding
 * backend), the nearest place of the map stand-in's place list answers.
 */
public class AsyncGeocoder {
    public interface ResultListener {
        void onResult(Object flagObject, List<Address> addresses);
    }

    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private Object flagObject;

    public AsyncGeocoder(Context context, Locale locale) {
        geocoder = new Geocoder(context, locale);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setFlagObject(Object flagObject) {
        this.flagObject = flagObject;
    }

    public void getFromLocation(final double latitude, final double longitude, final int maxResults) {
        final Object flag = flagObject;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Address> result = Places.addresses(geocoder, latitude, longitude, maxResults);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(flag, result);
                    }
                });
            }
        }).start();
    }
}
