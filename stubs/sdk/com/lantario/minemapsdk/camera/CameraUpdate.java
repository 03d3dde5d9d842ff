package com.lantario.minemapsdk.camera;

/** Stand-in for the map SDK's camera move (map renderer, not served): the position to move to. */
public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    public CameraPosition getPosition() {
        return position;
    }
}
