package com.lantario.base;

/** Stand-in for the map SDK's plain point (map service, not served): x is the longitude, y the latitude. */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
