package com.lantario.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantario.query.bean.GeocoderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's geocoder (map service, not served): finds the point of a place name
 * in the place list ({@link Places}) and reports on the main thread: state 1 with the result, or
 * error 6 when nothing matches. Without a listener given, the context gets the reports when it
 * is a {@link Listener}.
 */
public class Geocoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private List<GeocoderItem> results = new ArrayList<>();

    public Geocoder(Context context, Listener listener) {
        this.listener = listener != null ? listener
                : context instanceof Listener ? (Listener) context : null;
    }

    public void start(final String address, int adcode) {
        List<Places.Place> found = Places.find(address, String.valueOf(adcode));
        final List<GeocoderItem> items = new ArrayList<>();
        if (!found.isEmpty()) {
            Places.Place p = found.get(0);
            items.add(new GeocoderItem(p.name, p.address, p.adcode, p.lon, p.lat,
                    p.kind.equals("poi") ? "poi" : "road"));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                results = items;
                if (listener == null) {
                    return;
                }
                if (items.isEmpty()) {
                    listener.onError(Search.ERROR_NO_RESULT, address);
                } else {
                    listener.onReverseGeocoder(1, address);
                }
            }
        });
    }

    public List<GeocoderItem> getResultItems() {
        return results;
    }

    public interface Listener {
        /** 1: the result for the input is ready. */
        void onReverseGeocoder(int state, Object input);

        void onError(int errorCode, Object input);
    }
}
