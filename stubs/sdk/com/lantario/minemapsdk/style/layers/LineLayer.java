package com.lantario.minemapsdk.style.layers;

/** Stand-in for the map SDK's line layer (map renderer, not served). */
public class LineLayer extends Layer {
    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
