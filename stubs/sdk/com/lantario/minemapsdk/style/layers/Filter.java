package com.lantario.minemapsdk.style.layers;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the map SDK's layer filters (map renderer, not served): kept as operator, key and values. */
public class Filter {
    public static Statement has(String key) {
        return new Statement("has", key);
    }

    public static Statement in(String key, Object... values) {
        return new Statement("in", key, values);
    }

    public static Statement neq(String key, Object value) {
        return new Statement("!=", key, value);
    }

    public static class Statement {
        public final String operator;
        public final String key;
        public final List<Object> values;

        Statement(String operator, String key, Object... values) {
            this.operator = operator;
            this.key = key;
            this.values = Arrays.asList(values);
        }
    }
}
