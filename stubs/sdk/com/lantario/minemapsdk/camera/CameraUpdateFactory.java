package com.lantario.minemapsdk.camera;

/** Stand-in for the map SDK's camera move factory (map renderer, not served). */
public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
