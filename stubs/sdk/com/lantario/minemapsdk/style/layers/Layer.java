package com.lantario.minemapsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the map SDK's style layer (map renderer, not served): id, source, zoom range, filter and properties in memory. */
public abstract class Layer {
    private final String id;
    private final String sourceId;
    private String sourceLayer;
    private float minZoom;
    private float maxZoom = 22f;
    private Filter.Statement filter;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setFilter(Filter.Statement filter) {
        this.filter = filter;
    }

    /** Sets each property by its name, replacing an earlier value. */
    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    /** "visible" unless set otherwise. */
    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> value = properties.get("visibility");
        return value != null ? (PropertyValue<String>) value : PropertyFactory.visibility("visible");
    }
}
