package com.lantario.minemapsdk.maps;

/** Stand-in for the map SDK's map-ready callback (map renderer, not served). */
public interface OnMapReadyCallback {
    void onMapReady(LantaRio lantaRio);
}
