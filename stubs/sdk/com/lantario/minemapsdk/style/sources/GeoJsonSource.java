package com.lantario.minemapsdk.style.sources;

/** Stand-in for the map SDK's GeoJSON source (map renderer, not served): keeps the GeoJSON text. */
public class GeoJsonSource extends Source {
    private final String geoJson;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        this.geoJson = geoJson;
    }

    public String getGeoJson() {
        return geoJson;
    }
}
