package com.lantario.minemapsdk.annotations;

import com.lantario.minemapsdk.geometry.LatLng;

/** Stand-in for the map SDK's view-backed marker (map renderer, not served): a marker like the others. */
public class MarkerView extends Marker {
    MarkerView(LatLng position, String title, String snippet, Icon icon) {
        super(position, title, snippet, icon);
    }
}
