package com.lantario.minemapsdk.maps;

/** Stand-in for the map SDK's map UI settings (map renderer, not served): logo, compass and attribution switches kept in memory. */
public class UiSettings {
    private boolean logoEnabled = true;
    private boolean compassEnabled = true;
    private boolean compassFadeFacingNorth = true;
    private boolean attributionEnabled = true;
    private final int[] compassMargins = new int[4];

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setCompassFadeFacingNorth(boolean fade) {
        compassFadeFacingNorth = fade;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }
}
