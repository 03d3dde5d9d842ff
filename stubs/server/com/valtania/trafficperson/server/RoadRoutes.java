package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Roads and maps: jam reports and road works for the live map (tables reportBlocks, roadWorks),
 * the user's commute (commuteRoads), road-rating options and ratings (roadComments, roadRatings),
 * and the traffic on the road nearest to a position (roadStatus: one record per road and direction,
 * with the carriageway's points, its traffic index TPI and speed).
 */
class RoadRoutes {
    /** A position farther than this from every carriageway is on no known road. */
    private static final double NEAR_METRES = 200;

    static void register(BackendServer server) {
        // LONLAT "lng,lat": the carriageway nearest to it; status "0001" when none is near
        server.route("wdata/lonMap", p -> {
            String[] lonLat = p.getOrDefault("LONLAT", "").split(",");
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(lonLat[0]);
                lat = Double.parseDouble(lonLat[1]);
            } catch (RuntimeException e) {
                return BackendServer.fail(0, "位置格式错误");
            }
            JsonObject nearest = null;
            double best = NEAR_METRES;
            for (JsonElement e : server.table("roadStatus")) {
                double d = distance(e.getAsJsonObject().getAsJsonArray("LINE"), lng, lat);
                if (d <= best) {
                    best = d;
                    nearest = e.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            if (nearest == null) {
                data.addProperty("status", "0001");
            } else {
                data.addProperty("status", "0000");
                data.add("roadname", nearest.get("ROADNAME"));
                data.add("dir", nearest.get("DIR"));
                data.add("tpi", nearest.get("TPI"));
                data.add("speed", nearest.get("SPEED"));
            }
            return BackendServer.ok("data", data);
        });

        // TYPE "0": jam reports; "1": road works not finished yet
        server.route("wdata/roadinformation", p -> {
            String type = p.getOrDefault("TYPE", "");
            JsonArray data = new JsonArray();
            JsonArray data1 = new JsonArray();
            if (type.equals("0")) {
                for (JsonElement e : server.table("reportBlocks")) {
                    JsonObject block = e.getAsJsonObject();
                    JsonObject marker = new JsonObject();
                    marker.add("lat", block.get("LAT"));
                    marker.add("lon", block.get("LON"));
                    for (String key : new String[]{"problem", "img1", "img2", "img3"}) {
                        if (block.has(key)) {
                            marker.add(key, block.get(key));
                        }
                    }
                    data.add(marker);
                }
            } else if (type.equals("1")) {
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                for (JsonElement e : server.table("roadWorks")) {
                    if (e.getAsJsonObject().get("etime").getAsString().substring(0, 8).compareTo(today) >= 0) {
                        data1.add(e);
                    }
                }
            } else {
                return BackendServer.fail(0, "类型错误");
            }
            JsonObject reply = BackendServer.ok("data", data);
            reply.add("data1", data1);
            return reply;
        });

        // one commute per user (ID): a new one replaces the old
        server.route("usercenter/addRoad", p -> {
            String userId = p.getOrDefault("ID", "");
            if (server.find("users", "USERID", userId) == null) {
                return BackendServer.fail(0, "请先登录");
            }
            if (p.getOrDefault("HOME_GPS", "").isEmpty() || p.getOrDefault("COMPANY_GPS", "").isEmpty()) {
                return BackendServer.fail(0, "请选择起点和终点");
            }
            JsonArray roads = server.table("commuteRoads");
            JsonObject old = server.find("commuteRoads", "ID", userId);
            if (old != null) {
                roads.remove(old);
            }
            JsonObject road = new JsonObject();
            for (String key : new String[]{"ID", "HOME", "COMPANY", "HOME_GPS", "COMPANY_GPS", "GRLXDL", "ROADTYPE"}) {
                road.addProperty(key, p.getOrDefault(key, ""));
            }
            roads.add(road);
            return BackendServer.ok();
        });

        // comment options, and the most rated roads first (at most 8, with the point last rated)
        server.route("roadtraffic/roadlist", p -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> points = new LinkedHashMap<>();
            for (JsonElement e : server.table("roadRatings")) {
                JsonObject rating = e.getAsJsonObject();
                String road = rating.get("ROAD").getAsString();
                counts.merge(road, 1, Integer::sum);
                points.put(road, rating.get("LONGITUDE").getAsString());
            }
            List<String> roads = new ArrayList<>(counts.keySet());
            roads.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray hotroad = new JsonArray();
            for (String road : roads.subList(0, Math.min(8, roads.size()))) {
                JsonObject hot = new JsonObject();
                hot.addProperty("ROAD", road);
                hot.addProperty("LONGITUDE", points.get(road));
                hotroad.add(hot);
            }
            JsonObject reply = BackendServer.ok("date", server.table("roadComments"));
            reply.add("hotroad", hotroad);
            return reply;
        });

        server.route("roadtraffic/save", p -> {
            if (server.find("users", "USERID", p.getOrDefault("USER_ID", "")) == null) {
                return BackendServer.fail(0, "请先登录");
            }
            if (p.getOrDefault("ROAD", "").isEmpty() || p.getOrDefault("LONGITUDE", "").isEmpty()) {
                return BackendServer.fail(0, "请选择所要评价的路口");
            }
            JsonObject rating = new JsonObject();
            for (String key : new String[]{"USER_ID", "ROAD", "LONGITUDE", "proposal", "TEXTACTIVE"}) {
                rating.addProperty(key, p.getOrDefault(key, ""));
            }
            rating.addProperty("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.table("roadRatings").add(rating);
            return BackendServer.ok();
        });
    }

    /** Metres from the point to the polyline of "lng,lat" points (flat earth: a few km around). */
    private static double distance(JsonArray line, double lng, double lat) {
        double mx = 111320 * Math.cos(Math.toRadians(lat));
        double my = 110540;
        double best = Double.MAX_VALUE;
        double[] prev = null;
        for (JsonElement e : line) {
            String[] p = e.getAsString().split(",");
            double[] cur = {(Double.parseDouble(p[0]) - lng) * mx, (Double.parseDouble(p[1]) - lat) * my};
            double[] from = prev == null ? cur : prev;
            double dx = cur[0] - from[0];
            double dy = cur[1] - from[1];
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(from[0] * dx + from[1] * dy) / len));
            best = Math.min(best, Math.hypot(from[0] + t * dx, from[1] + t * dy));
            prev = cur;
        }
        return best;
    }
}
