package com.lantario.minemapsdk.style.sources;

/** Stand-in for the map SDK's error when a source id is already on the map (map renderer, not served). */
public class CannotAddSourceException extends RuntimeException {
    public CannotAddSourceException(String message) {
        super(message);
    }
}
