package com.lantario.query.bean;

import java.util.List;

/** Stand-in for the map SDK's route (map service, not served): its segments and their total length. */
public class RouteItem {
    private final List<RouteSegmt> segmt;
    private final int distsum;

    public RouteItem(List<RouteSegmt> segmt, int distsum) {
        this.segmt = segmt;
        this.distsum = distsum;
    }

    public List<RouteSegmt> getSegmt() {
        return segmt;
    }

    /** Metres. */
    public int getDistsum() {
        return distsum;
    }
}
