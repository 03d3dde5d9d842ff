package com.lantario.minemapsdk.annotations;

import com.lantario.minemapsdk.geometry.LatLng;

/** Stand-in for the map SDK's marker options (map renderer, not served). */
public class MarkerOptions {
    private LatLng position;
    private String title;
    private Icon icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions setTitle(String title) {
        return title(title);
    }

    public MarkerOptions setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public Marker getMarker() {
        return new Marker(position, title, null, icon);
    }
}
