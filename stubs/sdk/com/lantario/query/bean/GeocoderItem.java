/*
 * Holds one geocoding result fixed at construction; getGeotype returns "Point" whatever the item
 * holds.
 */
package com.lantario.query.bean;

/** Stand-in for the map SDK's geocoding result (map service, not served). */
public class GeocoderItem {
    private final String name;
    private final String address;
    private final String adcode;
    private final double lon;
    private final double lat;
    private final String geolevel;

    public GeocoderItem(String name, String address, String adcode, double lon, double lat, String geolevel) {
        this.name = name;
        this.address = address;
        this.adcode = adcode;
        this.lon = lon;
        this.lat = lat;
        this.geolevel = geolevel;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    /** "poi" or "road". */
    public String getGeolevel() {
        return geolevel;
    }

    public String getGeotype() {
        return "Point";
    }
}
