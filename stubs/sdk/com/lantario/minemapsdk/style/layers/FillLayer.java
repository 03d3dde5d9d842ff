package com.lantario.minemapsdk.style.layers;

/** Stand-in for the map SDK's fill layer (map renderer, not served). */
public class FillLayer extends Layer {
    public FillLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
