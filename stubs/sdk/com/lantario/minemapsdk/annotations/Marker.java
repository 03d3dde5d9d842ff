package com.lantario.minemapsdk.annotations;

import android.view.View;
import android.view.ViewGroup;

import com.lantario.minemapsdk.geometry.LatLng;

/** Stand-in for the map SDK's marker (map renderer, not served): position, title, snippet, icon and its open info window. */
public class Marker {
    private LatLng position;
    private String title;
    private final String snippet;
    private Icon icon;
    private View infoWindow;

    Marker(LatLng position, String title, String snippet, Icon icon) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /** Called by the map when it opens this marker's info window (a child view of the map view). */
    public void setInfoWindow(View infoWindow) {
        hideInfoWindow();
        this.infoWindow = infoWindow;
    }

    /** Closes the info window: takes its view off the map view. */
    public void hideInfoWindow() {
        if (infoWindow != null && infoWindow.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
        }
        infoWindow = null;
    }
}
