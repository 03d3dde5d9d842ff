package com.lantario.minemapsdk.style.layers;

/** Stand-in for the map SDK's error when a layer id is already on the map (map renderer, not served). */
public class CannotAddLayerException extends RuntimeException {
    public CannotAddLayerException(String message) {
        super(message);
    }
}
