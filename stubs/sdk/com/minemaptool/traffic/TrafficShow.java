package com.minemaptool.traffic;

import android.content.Context;

import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.MapView;
import com.lantario.minemapsdk.style.layers.LineLayer;
import com.lantario.minemapsdk.style.layers.PropertyFactory;
import com.lantario.minemapsdk.style.sources.GeoJsonSource;

/**
 * Stand-in for the map tool's live-traffic overlay (a traffic data service, not served): adds a
 * traffic source (no road data: nothing is fetched) and line layer to the map and shows or hides
 * the layer; keeps the congestion threshold it is given.
 */
public class TrafficShow {
    public static final String SOURCE_ID = "traffic_source";
    public static final String LAYER_ID = "traffic_layer";
    private final LineLayer layer = new LineLayer(LAYER_ID, SOURCE_ID);
    private int trafficRate;

    public TrafficShow(Context context, LantaRio lantaRio, MapView mapView) {
        if (lantaRio.getSource(SOURCE_ID) == null) {
            lantaRio.addSource(new GeoJsonSource(SOURCE_ID, "{\"type\":\"FeatureCollection\",\"features\":[]}"));
        }
        lantaRio.removeLayer(lantaRio.getLayer(LAYER_ID));
        lantaRio.addLayer(layer);
    }

    public TrafficShow setTrfficRote(int trafficRate) {
        this.trafficRate = trafficRate;
        return this;
    }

    public void showTraffic(boolean show) {
        layer.setProperties(PropertyFactory.visibility(show ? "visible" : "none"));
    }
}
