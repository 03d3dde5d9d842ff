package com.lantario.minemapsdk.camera;

import com.lantario.minemapsdk.geometry.LatLng;

/**
 * Stand-in for the map SDK's camera position (map renderer, not served). A value the builder was
 * not given stays unset (target null, numbers NaN): moving the camera keeps the current value.
 */
public class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /** This position with the unset values taken from the current one. */
    public CameraPosition over(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target,
                Double.isNaN(zoom) ? current.zoom : zoom,
                Double.isNaN(tilt) ? current.tilt : tilt,
                Double.isNaN(bearing) ? current.bearing : bearing);
    }

    public static class Builder {
        private LatLng target;
        private double zoom = Double.NaN;
        private double tilt = Double.NaN;
        private double bearing = Double.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(double bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
