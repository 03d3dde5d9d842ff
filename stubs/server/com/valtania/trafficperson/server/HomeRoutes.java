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
 * flow/timeCheck: whether a banner page runs a data red-bag campaign today ("flowActivities":
 * HTTPURL the banner page, PAGEURL the claim page, STARTDATE..ENDDATE). usercenter/listByUserId:
 * the user's real-name record (none without an identity number). violation/checkIsCanUseShoot:
 * open while a photo report campaign ("vioActivities") runs today.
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
        // activity "0": the campaign's claim page with the user's phone; "1": the banner's page.
        server.route("flow/timeCheck", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("user_id", ""));
            if (user == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            JsonObject reply = BackendServer.ok();
            JsonObject flow = server.find("flowActivities", "HTTPURL", p.getOrDefault("httpurl", ""));
            if (flow != null && running(flow)) {
                reply.addProperty("activity", "0");
                reply.addProperty("httpurl", flow.get("PAGEURL").getAsString());
                reply.addProperty("FLOWACTIVITYID", flow.get("FLOWACTIVITYID").getAsString());
                reply.addProperty("RECIVEPHONE", user.get("PHONE").getAsString());
                reply.addProperty("CLIENTID", flow.get("CLIENTID").getAsString());
            } else {
                reply.addProperty("activity", "1");
                reply.addProperty("httpurl", p.getOrDefault("httpurl", ""));
            }
            reply.addProperty("title", p.getOrDefault("title", ""));
            return reply;
        });
        server.route("usercenter/listByUserId", p -> {
            JsonObject reply = BackendServer.ok();
            JsonObject user = server.find("users", "USERID", p.getOrDefault("USERID", ""));
            if (user != null && !user.get("SFZMHM").getAsString().isEmpty()) {
                JsonObject record = new JsonObject();
                for (String key : new String[]{"XM", "SFZMHM", "PHONE"}) {
                    record.add(key, user.get(key));
                }
                reply.add("userList", record);
            }
            return reply;
        });
        server.route("violation/checkIsCanUseShoot", p -> {
            for (JsonElement e : server.table("vioActivities")) {
                if (running(e.getAsJsonObject())) {
                    return BackendServer.ok();
                }
            }
            return BackendServer.fail(2, "随手拍活动暂未开放");
        });
    }

    /** Today lies between the record's STARTDATE and ENDDATE (yyyy-MM-dd). */
    private static boolean running(JsonObject record) {
        String today = LocalDate.now().toString();
        return today.compareTo(record.get("STARTDATE").getAsString()) >= 0
                && today.compareTo(record.get("ENDDATE").getAsString()) <= 0;
    }
}
