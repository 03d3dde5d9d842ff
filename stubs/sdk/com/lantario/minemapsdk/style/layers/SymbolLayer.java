package com.lantario.minemapsdk.style.layers;

/** Stand-in for the map SDK's symbol layer (map renderer, not served). */
public class SymbolLayer extends Layer {
    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
