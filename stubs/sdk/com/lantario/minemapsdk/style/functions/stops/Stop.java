package com.lantario.minemapsdk.style.functions.stops;

import com.lantario.minemapsdk.style.layers.PropertyValue;

/** Stand-in for the map SDK's function stop (map renderer, not served): an input value and its property values. */
public class Stop {
    public final Object in;
    public final PropertyValue<?>[] out;

    private Stop(Object in, PropertyValue<?>[] out) {
        this.in = in;
        this.out = out;
    }

    public static Stop stop(Object in, PropertyValue<?>... out) {
        return new Stop(in, out);
    }
}
