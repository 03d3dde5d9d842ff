package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Pushed messages ("messages": U_ID, XXLX "0" business / "1" system, TXLX the kind, MXXMB the
 * template, ISREAD) and the reminder detail (vehicle or licence, "serviceGuides" and "messageLaws"
 * by TXLX, the nearest "servicePlaces" of that TXLX to the GPS sent).
 */
class MessageRoutes {
    /** Page sizes: the typed list pages by 5 (the screens' XListView page), the reminder list by 10. */
    static final int TYPED_PAGE = 5;
    static final int REMINDER_PAGE = 10;
    /** The reminder kinds: violation, vehicle, licence. */
    static final List<String> REMINDERS = Arrays.asList("0", "1", "2");

    static void register(BackendServer server) {
        server.route("pushMessage/listMessage", p -> {
            String userId = p.getOrDefault("U_ID", "");
            String type = p.get("XXLX");
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonElement e : server.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("U_ID").getAsString().equals(userId)) {
                    continue;
                }
                boolean wanted = type != null ? m.get("XXLX").getAsString().equals(type)
                        : REMINDERS.contains(m.get("TXLX").getAsString());
                if (wanted) {
                    mine.add(m);
                    if ("0".equals(m.get("ISREAD").getAsString())) {
                        unread++;
                    }
                }
            }
            mine.sort((a, b) -> b.get("TSSJ").getAsString().compareTo(a.get("TSSJ").getAsString()));
            int size = type != null ? TYPED_PAGE : REMINDER_PAGE;
            JsonArray data = new JsonArray();
            for (JsonObject m : BackendServer.page(mine, p, size)) {
                JsonObject row = m.deepCopy();
                JsonObject guide = server.find("serviceGuides", "TXLX", row.get("TXLX").getAsString());
                if (guide != null) {
                    row.addProperty("HTTPURL", guide.get("HTTPURL").getAsString());
                }
                data.add(row);
            }
            if (type == null && data.size() == 0) {
                return BackendServer.fail(3, "暂无数据");
            }
            JsonObject reply = BackendServer.ok("data", data);
            JsonObject urls = server.table("messageUrls").get(0).getAsJsonObject();
            reply.addProperty("TRURL", urls.get("TRURL").getAsString());
            reply.addProperty("AVTIVITYURL", urls.get("AVTIVITYURL").getAsString());
            reply.addProperty("noReadSize", String.valueOf(unread));
            return reply;
        });
        server.route("pushMessage/setIsRead", p -> {
            JsonObject m = server.find("messages", "ID", p.getOrDefault("ID", ""));
            if (m == null) {
                return BackendServer.fail(2, "消息不存在");
            }
            m.addProperty("ISREAD", "1");
            return BackendServer.ok();
        });
        server.route("pushMessage/messageDetail", p -> {
            JsonObject m = server.find("messages", "ID", p.getOrDefault("ID", ""));
            double[] here = lonLat(p.getOrDefault("GPS", ""));
            if (m == null || here == null) {
                return BackendServer.fail(2, m == null ? "消息不存在" : "定位信息有误");
            }
            String kind = m.get("TXLX").getAsString();
            JsonObject data = new JsonObject();
            JsonObject vehicle = server.find("vehicles", "HPHM", m.get("HPHM").getAsString());
            if (vehicle != null) {
                JsonObject v = new JsonObject();
                JsonObject plateType = server.find("plateTypes", "HPZL", vehicle.get("HPZL").getAsString());
                v.addProperty("HPZL", plateType != null ? plateType.get("MC").getAsString() : vehicle.get("HPZL").getAsString());
                // the screen puts the province "陕" in front of the plate itself
                v.addProperty("HPHM", vehicle.get("HPHM").getAsString().substring(1));
                v.addProperty("CLPP1", vehicle.get("CLPP1").getAsString());
                v.addProperty("YXQZ", vehicle.get("YXQZ").getAsString());
                data.add("vehicle", v);
            }
            JsonObject licence = server.find("licences", "DABH", m.get("DABH").getAsString());
            if (licence != null) {
                JsonObject l = new JsonObject();
                for (String field : new String[]{"XM", "SFZMHM", "DABH", "SYRQ"}) {
                    l.addProperty(field, licence.get(field).getAsString());
                }
                data.add("deiverLicense", l);
            }
            data.add("serviceGuide", server.find("serviceGuides", "TXLX", kind));
            data.add("laws", server.find("messageLaws", "TXLX", kind));
            data.add("vehicleDetectio", nearest(server, kind, here));
            return BackendServer.ok("data", data);
        });
    }

    /** The places of the kind nearest to here, at most three, each with its DISTANCE. */
    private static JsonArray nearest(BackendServer server, String kind, double[] here) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : server.table("servicePlaces")) {
            JsonObject place = e.getAsJsonObject();
            if (place.get("TXLX").getAsString().equals(kind)) {
                JsonObject row = place.deepCopy();
                row.addProperty("meters", meters(here, lonLat(place.get("GPS").getAsString())));
                places.add(row);
            }
        }
        places.sort((a, b) -> Double.compare(a.get("meters").getAsDouble(), b.get("meters").getAsDouble()));
        JsonArray rows = new JsonArray();
        for (JsonObject row : places.subList(0, Math.min(3, places.size()))) {
            double m = row.remove("meters").getAsDouble();
            row.addProperty("DISTANCE", m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000));
            rows.add(row);
        }
        return rows;
    }

    /** "lon,lat" as numbers, or null. */
    private static double[] lonLat(String gps) {
        String[] parts = gps.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
