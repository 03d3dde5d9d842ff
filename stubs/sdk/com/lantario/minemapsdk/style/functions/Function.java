package com.lantario.minemapsdk.style.functions;

import com.lantario.minemapsdk.style.functions.stops.Stops;
import com.lantario.minemapsdk.style.layers.PropertyValue;

/** Stand-in for the map SDK's data-driven style function (map renderer, not served): a feature property, its stops and a default. */
public class Function {
    public final String property;
    public final Stops stops;
    private PropertyValue<?> defaultValue;

    private Function(String property, Stops stops) {
        this.property = property;
        this.stops = stops;
    }

    public static Function property(String property, Stops stops) {
        return new Function(property, stops);
    }

    public Function withDefaultValue(PropertyValue<?> defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
