package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Violations of the user's bound vehicles and licence, and detained vehicles by plate. A violation
 * carries HPHM, DABH (the licence it was charged to, or "") and CLBJ ("0" unprocessed, "1" processed).
 */
class ViolationQueryRoutes {
    static void register(BackendServer server) {
        server.route("vehicle/violation", p -> {
            String userId = p.getOrDefault("USERID", "");
            JsonArray autos = new JsonArray();
            for (JsonObject vehicle : server.vehiclesOf(userId)) {
                JsonObject auto = new JsonObject();
                auto.addProperty("HPHM", vehicle.get("HPHM").getAsString());
                auto.addProperty("HPZL", vehicle.get("HPZL").getAsString());
                auto.addProperty("CLSBDH", vehicle.get("CLSBDH").getAsString());
                auto.add("notyet", violations(server, "HPHM", auto.get("HPHM").getAsString(), "0"));
                auto.add("already", violations(server, "HPHM", auto.get("HPHM").getAsString(), "1"));
                autos.add(auto);
            }
            return BackendServer.ok("data", autos);
        });
        server.route("driverLicense/findByDriverId", p -> {
            String userId = p.getOrDefault("USERID", "");
            JsonObject licence = userId.isEmpty() ? null : server.find("licences", "BINDUSER", userId);
            if (licence == null) {
                return BackendServer.ok();
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("DABH", licence.get("DABH").getAsString());
            driver.addProperty("XM", licence.get("XM").getAsString());
            driver.add("handlDriver", violations(server, "DABH", licence.get("DABH").getAsString(), "0"));
            driver.add("alerdyDriver", violations(server, "DABH", licence.get("DABH").getAsString(), "1"));
            return BackendServer.ok("data", driver);
        });
        server.route("detainVehicle/listDetainVehicleInfo", p -> {
            String plate = p.getOrDefault("HPHM", "").trim().toUpperCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("detentions")) {
                if (e.getAsJsonObject().get("HPHM").getAsString().equals(plate)) {
                    found.add(e);
                }
            }
            return BackendServer.ok("data", found);
        });
    }

    /** The violations whose field has the value and whose CLBJ is the flag, newest first. */
    private static JsonArray violations(BackendServer server, String field, String value, String clbj) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("violations")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get(field).getAsString().equals(value) && v.get("CLBJ").getAsString().equals(clbj)) {
                found.add(v);
            }
        }
        found.sort((a, b) -> b.get("WFSJ").getAsString().compareTo(a.get("WFSJ").getAsString()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }
}
