package com.lantario.query.bean;

/**
 * Stand-in for the map SDK's route segment (map service, not served). The road name comes as
 * "道路[name]", or null when the segment follows no known road; the direction is a code 1..8
 * (east, north-east, north, north-west, west, south-west, south, south-east).
 */
public class RouteSegmt {
    private final String roadName;
    private final String dir;
    private final int dist;
    private final String clist;
    private final int clistcnt;
    private final String clisttraffic;

    public RouteSegmt(String roadName, String dir, int dist, String clist, int clistcnt, String clisttraffic) {
        this.roadName = roadName;
        this.dir = dir;
        this.dist = dist;
        this.clist = clist;
        this.clistcnt = clistcnt;
        this.clisttraffic = clisttraffic;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getDir() {
        return dir;
    }

    /** Metres. */
    public int getDist() {
        return dist;
    }

    /** The points, "lon,lat;lon,lat". */
    public String getClist() {
        return clist;
    }

    public int getClistcnt() {
        return clistcnt;
    }

    /** One traffic state per point ("1" free flow), empty when traffic was not asked for. */
    public String getClisttraffic() {
        return clisttraffic;
    }

    /** Known jams on the segment: none here. */
    public String getJamlist() {
        return "";
    }
}
