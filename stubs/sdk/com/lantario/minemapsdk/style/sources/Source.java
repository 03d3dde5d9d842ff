package com.lantario.minemapsdk.style.sources;

/** Stand-in for the map SDK's style source (map renderer, not served): an id. */
public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
