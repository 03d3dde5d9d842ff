package com.lantario.query;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.lantario.base.Point;
import com.lantario.minemapsdk.camera.CameraPosition;
import com.lantario.minemapsdk.geometry.LatLng;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.style.layers.LineLayer;
import com.lantario.minemapsdk.style.layers.PropertyFactory;
import com.lantario.minemapsdk.style.sources.GeoJsonSource;
import com.lantario.query.bean.RouteItem;
import com.lantario.query.bean.RouteSegmt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the map SDK's route planner (map service, not served): computes a route between the
 * two points it is given. The shortest cost model goes straight; the others follow the city's
 * east-west / north-south road grid in two legs, named after the grid road of {@link Places} they
 * run along. Reports on the main thread: onRoute(1, routes), or onError(1, null) when start and
 * end are the same point. Without a listener given, the context gets the reports when it is a
 * {@link Listener}. A drawn route is a GeoJSON source and line layer on the map.
 */
public class Route {
    public static final String ROUTE_ID = "route_line";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private RouteParams params;
    private List<RouteItem> routes = new ArrayList<>();
    private LantaRio drawnOn;

    public Route(Context context, RouteParams params, Listener listener) {
        this.params = params != null ? params : new RouteParams();
        this.listener = listener != null ? listener
                : context instanceof Listener ? (Listener) context : null;
    }

    public void setmRouteParams(RouteParams params) {
        this.params = params;
    }

    public void start(Point from, Point to) {
        final RouteItem item = plan(from, to);
        main.post(new Runnable() {
            @Override
            public void run() {
                routes = item == null ? new ArrayList<RouteItem>() : Collections.singletonList(item);
                if (listener == null) {
                    return;
                }
                if (item == null) {
                    listener.onError(1, null);
                } else {
                    listener.onRoute(1, routes);
                }
            }
        });
    }

    public RouteItem getRouteByIndex(int index) {
        return routes.get(index);
    }

    /** Draws the route as a line (replacing a route drawn before); moveCamera centres the camera on it. */
    public void drawRoute(LantaRio map, RouteItem item, boolean moveCamera, int width, String color) {
        StringBuilder coords = new StringBuilder();
        for (RouteSegmt segmt : item.getSegmt()) {
            for (String point : segmt.getClist().split(";")) {
                if (coords.length() > 0) {
                    coords.append(',');
                }
                coords.append('[').append(point).append(']');
            }
        }
        map.removeLayer(map.getLayer(ROUTE_ID));
        map.removeSource(ROUTE_ID);
        map.addSource(new GeoJsonSource(ROUTE_ID, "{\"type\":\"Feature\",\"properties\":{},"
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + coords + "]}}"));
        LineLayer line = new LineLayer(ROUTE_ID, ROUTE_ID);
        line.setProperties(PropertyFactory.lineColor(Color.parseColor(color)),
                PropertyFactory.lineWidth((float) width));
        map.addLayer(line);
        drawnOn = map;
        if (moveCamera) {
            String[] first = item.getSegmt().get(0).getClist().split(";")[0].split(",");
            String[] last = lastPoint(item).split(",");
            map.setCameraPosition(new CameraPosition.Builder().target(new LatLng(
                    (Double.parseDouble(first[1]) + Double.parseDouble(last[1])) / 2,
                    (Double.parseDouble(first[0]) + Double.parseDouble(last[0])) / 2)).build());
        }
    }

    /** Takes the drawn route off the map and forgets the results. */
    public void cleanUp() {
        if (drawnOn != null) {
            drawnOn.removeLayer(drawnOn.getLayer(ROUTE_ID));
            drawnOn.removeSource(ROUTE_ID);
            drawnOn = null;
        }
        routes = new ArrayList<>();
    }

    private static String lastPoint(RouteItem item) {
        String[] points = item.getSegmt().get(item.getSegmt().size() - 1).getClist().split(";");
        return points[points.length - 1];
    }

    private RouteItem plan(Point from, Point to) {
        List<RouteSegmt> segmts = new ArrayList<>();
        Point corner = params.costModel == 4 ? new Point(from.x, to.y) : new Point(to.x, from.y);
        if (params.costModel == 2) {
            addLeg(segmts, from, to, null);
        } else if (params.costModel == 4) {
            addLeg(segmts, from, corner, "ns");
            addLeg(segmts, corner, to, "ew");
        } else {
            addLeg(segmts, from, corner, "ew");
            addLeg(segmts, corner, to, "ns");
        }
        if (segmts.isEmpty()) {
            return null;
        }
        int sum = 0;
        for (RouteSegmt segmt : segmts) {
            sum += segmt.getDist();
        }
        return new RouteItem(segmts, sum);
    }

    /** A leg from a to b; a grid leg (kind "ew" or "ns") is named after its road. Zero legs are left out. */
    private void addLeg(List<RouteSegmt> segmts, Point a, Point b, String kind) {
        int dist = (int) Math.round(metres(a, b));
        if (dist == 0) {
            return;
        }
        String roadName = null;
        if (kind != null) {
            Places.Place road = Places.roadAlong(kind, kind.equals("ew") ? a.y : a.x);
            roadName = road == null ? null : "道路[" + road.name + "]";
        }
        // direction code: 1 east, then counter-clockwise in steps of 45 degrees
        double dx = (b.x - a.x) * Math.cos(Math.toRadians((a.y + b.y) / 2));
        double angle = Math.toDegrees(Math.atan2(b.y - a.y, dx));
        int dir = (((int) Math.round(angle / 45)) % 8 + 8) % 8 + 1;
        String traffic = params.traffic == 1 ? "1,1" : "";
        segmts.add(new RouteSegmt(roadName, String.valueOf(dir), dist,
                a.x + "," + a.y + ";" + b.x + "," + b.y, 2, traffic));
    }

    private static double metres(Point a, Point b) {
        double lat1 = Math.toRadians(a.y);
        double lat2 = Math.toRadians(b.y);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.x - a.x);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface Listener {
        /** 1: the routes are ready (the argument is their list). */
        void onRoute(int eventType, Object arg);

        /** 1: no route found. */
        void onError(int eventType, Object arg);
    }
}
