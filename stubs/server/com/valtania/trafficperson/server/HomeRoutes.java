package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The HOME and SCHOOL tabs' shared endpoints. vehicle/business: the user's unprocessed violations
 * (JDCWFS on the bound vehicles, JSRWFS on the bound licence), the licence's points (LJJF), the
 * user's civilisation points (JF = WMJF) and the highest civilisation points of all users (MAXJF,
 * the bars' scale). content/queryQuestion: the banner of a tab ("banners": TYPE "0" HOME, "1"
 * SCHOOL; CLASSIFY, TITLE, THUMBNAIL, HTTPURL, HTMLPATH, RELEASETIME), newest first, with today's
 * driving restriction ("restrictions": WEEKDAY 1 = Monday .. 7, WH the plate tail numbers).
 */
class HomeRoutes {
    static void register(BackendServer server) {
        server.route("vehicle/business", p -> {
            String userId = p.getOrDefault("USERID", "");
            JsonObject user = server.find("users", "USERID", userId);
            if (user == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            List<String> plates = new ArrayList<>();
            for (JsonObject vehicle : server.vehiclesOf(userId)) {
                plates.add(vehicle.get("HPHM").getAsString());
            }
            JsonObject licence = server.find("licences", "BINDUSER", userId);
            String dabh = licence == null ? null : licence.get("DABH").getAsString();
            int carCount = 0;
            int driverCount = 0;
            for (JsonElement e : server.table("violations")) {
                JsonObject v = e.getAsJsonObject();
                if (!"0".equals(v.get("CLBJ").getAsString())) {
                    continue;
                }
                if (plates.contains(v.get("HPHM").getAsString())) {
                    carCount++;
                }
                if (v.get("DABH").getAsString().equals(dabh)) {
                    driverCount++;
                }
            }
            int max = 0;
            for (JsonElement e : server.table("users")) {
                max = Math.max(max, e.getAsJsonObject().get("WMJF").getAsInt());
            }
            JsonObject data = new JsonObject();
            data.addProperty("JDCWFS", String.valueOf(carCount));
            data.addProperty("JSRWFS", String.valueOf(driverCount));
            data.addProperty("LJJF", licence == null ? "0" : licence.get("LJJF").getAsString());
            data.addProperty("JF", user.get("WMJF").getAsString());
            data.addProperty("MAXJF", String.valueOf(max));
            return BackendServer.ok("data", data);
        });
        // Both tabs send RELEASETIME "" and UPORDOWN "3": the whole banner of the TYPE.
        server.route("content/queryQuestion", p -> {
            String type = p.getOrDefault("TYPE", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.table("banners")) {
                if (type.equals(e.getAsJsonObject().get("TYPE").getAsString())) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort((a, b) -> b.get("RELEASETIME").getAsString().compareTo(a.get("RELEASETIME").getAsString()));
            JsonArray data = new JsonArray();
            found.forEach(data::add);
            JsonObject reply = BackendServer.ok("data", data);
            String weekday = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
            JsonObject rule = server.find("restrictions", "WEEKDAY", weekday);
            reply.addProperty("restrictioncode", rule == null ? "1" : "0");
            reply.addProperty("restrictionmsg", rule == null ? "" : "今日限行尾号" + rule.get("WH").getAsString());
            return reply;
        });
    }
}
