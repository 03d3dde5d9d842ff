package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API handle (needs Play services, not here): its name. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
