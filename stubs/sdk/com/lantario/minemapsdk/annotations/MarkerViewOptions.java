package com.lantario.minemapsdk.annotations;

import com.lantario.minemapsdk.geometry.LatLng;

/** Stand-in for the map SDK's view-backed marker options (map renderer, not served). */
public class MarkerViewOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private Icon icon;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerViewOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerViewOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerView getMarker() {
        return new MarkerView(position, title, snippet, icon);
    }
}
