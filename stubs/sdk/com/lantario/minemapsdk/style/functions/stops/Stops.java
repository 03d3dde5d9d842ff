package com.lantario.minemapsdk.style.functions.stops;

/** Stand-in for the map SDK's function stops (map renderer, not served): their kind and the stops. */
public class Stops {
    public final String type;
    public final Stop[] stops;

    private Stops(String type, Stop[] stops) {
        this.type = type;
        this.stops = stops;
    }

    public static Stops categorical(Stop... stops) {
        return new Stops("categorical", stops);
    }
}
