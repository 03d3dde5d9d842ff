package com.lantario.minemapsdk.maps;

import android.view.View;
import android.widget.TextView;

import com.lantario.minemapsdk.annotations.Marker;
import com.lantario.minemapsdk.annotations.MarkerOptions;
import com.lantario.minemapsdk.annotations.MarkerView;
import com.lantario.minemapsdk.annotations.MarkerViewOptions;
import com.lantario.minemapsdk.camera.CameraPosition;
import com.lantario.minemapsdk.camera.CameraUpdate;
import com.lantario.minemapsdk.geometry.LatLng;
import com.lantario.minemapsdk.style.layers.CannotAddLayerException;
import com.lantario.minemapsdk.style.layers.Layer;
import com.lantario.minemapsdk.style.sources.CannotAddSourceException;
import com.lantario.minemapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map SDK's map object (a renderer, not served): camera, zoom range, markers,
 * info windows, sources and layers in memory. Nothing is drawn; an open info window is a child
 * view of the map view, and a tap on it goes to the info-window click listener.
 */
public class LantaRio {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder()
            .target(new LatLng(0, 0)).zoom(10).tilt(0).bearing(0).build();
    private double minZoom = 0;
    private double maxZoom = 22;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private boolean concurrentInfoWindows = true;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;

    LantaRio(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera; values the position leaves unset stay, zoom stays within the range. */
    public void setCameraPosition(CameraPosition position) {
        CameraPosition next = position.over(camera);
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition.Builder().target(next.target).zoom(zoom)
                .tilt(next.tilt).bearing(next.bearing).build();
    }

    /** No animation here: the camera is at the end position at once. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        setCameraPosition(update.getPosition());
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        setCameraPosition(camera);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        setCameraPosition(camera);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public MarkerView addMarker(MarkerViewOptions options) {
        MarkerView marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        marker.hideInfoWindow();
        markers.remove(marker);
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setAllowConcurrentMultipleOpenInfoWindows(boolean allow) {
        concurrentInfoWindows = allow;
    }

    /**
     * A tap on the marker: the marker click listener first; unless it consumes the tap, the
     * marker's info window opens (the adapter's view, or its title when there is no adapter; none
     * when the adapter gives none).
     */
    public void selectMarker(final Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (!concurrentInfoWindows) {
            for (Marker other : markers) {
                other.hideInfoWindow();
            }
        }
        View window;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
        } else {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        if (window == null) {
            return;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unconsumed tap closes the window.
                if (infoWindowClickListener == null || !infoWindowClickListener.onInfoWindowClick(marker)) {
                    marker.hideInfoWindow();
                }
            }
        });
        marker.setInfoWindow(window);
        mapView.addView(window);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source removeSource(String id) {
        return sources.remove(id);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public void addLayer(Layer layer) {
        if (layers.containsKey(layer.getId())) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        layers.put(layer.getId(), layer);
    }

    /** False when the layer is null or not on the map. */
    public boolean removeLayer(Layer layer) {
        return layer != null && layers.remove(layer.getId()) != null;
    }

    public interface OnMarkerClickListener {
        /** True consumes the tap (no info window). */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The info window's view, or null for none. */
        View getInfoWindow(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        /** True keeps the window open. */
        boolean onInfoWindowClick(Marker marker);
    }
}
