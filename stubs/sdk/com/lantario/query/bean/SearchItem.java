package com.lantario.query.bean;

/** Stand-in for the map SDK's search result (map service, not served): a place and its point geometry. */
public class SearchItem {
    private final String id;
    private final String name;
    private final String address;
    private final String adcode;
    private final Geom geom;

    public SearchItem(String id, String name, String address, String adcode, double lon, double lat) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.adcode = adcode;
        this.geom = new Geom(lon, lat);
    }

    public String getId() {
        return id;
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

    /** No telephone numbers are known here. */
    public String getTel() {
        return "";
    }

    /** No reference point is given to the search, so no distance. */
    public String getDistance() {
        return "";
    }

    public Geom getGeom() {
        return geom;
    }

    /** A point: coordinates longitude, latitude. */
    public static class Geom {
        private final double[] coordinates;

        Geom(double lon, double lat) {
            coordinates = new double[]{lon, lat};
        }

        public String getType() {
            return "Point";
        }

        public double[] getCoordinates() {
            return coordinates;
        }
    }
}
