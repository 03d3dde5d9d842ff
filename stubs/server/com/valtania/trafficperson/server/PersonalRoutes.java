package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's vehicles and driving licence (usercenter/getByUserId, vehicle/bind and unbind,
 * driverLicense/bindDriver) and the app's versions (version/getLatestVersion, and the install file
 * each version names under /GYAppServerNew/download/). Vehicles list the users that bound them in
 * BINDUSERS (at most three vehicles a user, one unbind a user a year); a licence its user in BINDUSER.
 */
class PersonalRoutes {
    private static final Map<String, String> PLATE_TYPES = new HashMap<>();
    private static final Map<String, String> VEHICLE_STATES = new HashMap<>();
    private static final Map<String, String> LICENCE_STATES = new HashMap<>();

    static {
        PLATE_TYPES.put("01", "大型汽车");
        PLATE_TYPES.put("02", "小型汽车");
        PLATE_TYPES.put("51", "大型新能源汽车");
        PLATE_TYPES.put("52", "小型新能源汽车");
        VEHICLE_STATES.put("A", "正常");
        VEHICLE_STATES.put("D", "停驶");
        VEHICLE_STATES.put("G", "违法未处理");
        VEHICLE_STATES.put("Q", "逾期未检验");
        LICENCE_STATES.put("A", "正常");
        LICENCE_STATES.put("B", "超分");
        LICENCE_STATES.put("D", "暂扣");
        LICENCE_STATES.put("M", "逾期未换证");
    }

    static void register(BackendServer server) {
        server.route("usercenter/getByUserId", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("USERID", ""));
            if (user == null) {
                return BackendServer.fail(0, "用户不存在");
            }
            String userId = user.get("USERID").getAsString();
            JsonArray vehicles = new JsonArray();
            for (JsonObject vehicle : server.vehiclesOf(userId)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"HPHM", "CLSBDH", "YXQZ", "QZBFQZ", "SYR"}) {
                    row.add(key, vehicle.get(key));
                }
                row.addProperty("HPZL", label(PLATE_TYPES, vehicle.get("HPZL").getAsString()));
                row.addProperty("ZT", label(VEHICLE_STATES, vehicle.get("ZT").getAsString()));
                row.addProperty("OWNER", vehicle.get("SFZMHM").equals(user.get("SFZMHM")) ? "本人" : "非本人");
                vehicles.add(row);
            }
            JsonObject driver = new JsonObject();
            JsonObject licence = server.find("licences", "BINDUSER", userId);
            if (licence != null) {
                for (String key : new String[]{"XM", "SFZMHM", "DABH", "SYRQ", "LJJF", "QFRQ"}) {
                    driver.add(key, licence.get(key));
                }
                driver.addProperty("ID", licence.get("DABH").getAsString());
                driver.addProperty("SYJF", String.valueOf(12 - licence.get("LJJF").getAsInt()));
                driver.addProperty("ZT", label(LICENCE_STATES, licence.get("ZT").getAsString()));
            }
            JsonObject userInfo = new JsonObject();
            userInfo.add("SFZMHM", user.get("SFZMHM"));
            JsonObject reply = BackendServer.ok("vehicleList", vehicles);
            reply.add("driverList", driver);
            reply.add("userList", userInfo);
            return reply;
        });

        server.route("vehicle/bind", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("U_ID", ""));
            if (user == null) {
                return BackendServer.fail(0, "请先登录");
            }
            JsonPrimitive userId = user.getAsJsonPrimitive("USERID");
            String plate = p.getOrDefault("HPHM", "").toUpperCase();
            String vin = p.getOrDefault("CLSBDH", "").toUpperCase();
            JsonObject vehicle = null;
            int bound = 0;
            for (JsonElement e : server.table("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (v.getAsJsonArray("BINDUSERS").contains(userId)) {
                    bound++;
                }
                if (v.get("HPHM").getAsString().equalsIgnoreCase(plate) && v.get("HPZL").getAsString().equals(p.get("HPZL"))) {
                    vehicle = v;
                }
            }
            if (vehicle == null) {
                return BackendServer.fail(0, "未查询到该车辆，请核对车辆类型和车牌号码");
            }
            if (vin.length() < 6 || !vehicle.get("CLSBDH").getAsString().toUpperCase().endsWith(vin)) {
                return BackendServer.fail(0, "车辆识别代号不正确");
            }
            if (vehicle.getAsJsonArray("BINDUSERS").contains(userId)) {
                return BackendServer.fail(0, "您已绑定该车辆");
            }
            if (bound >= 3) {
                return BackendServer.fail(0, "最多可绑定三辆车");
            }
            vehicle.getAsJsonArray("BINDUSERS").add(userId);
            return BackendServer.ok();
        });

        server.route("vehicle/unbind", p -> {
            String userId = p.getOrDefault("U_ID", "");
            JsonObject vehicle = server.find("vehicles", "HPHM", p.getOrDefault("HPHM", ""));
            if (vehicle == null || !vehicle.get("CLSBDH").getAsString().equals(p.get("CLSBDH"))
                    || !vehicle.getAsJsonArray("BINDUSERS").contains(new JsonPrimitive(userId))) {
                return BackendServer.fail(0, "您未绑定该车辆");
            }
            JsonObject last = server.find("unbinds", "USERID", userId);
            LocalDate today = LocalDate.now();
            if (last != null && LocalDate.parse(last.get("DATE").getAsString()).plusYears(1).isAfter(today)) {
                return BackendServer.fail(0, "一年内仅可解绑一次");
            }
            if (last == null) {
                last = new JsonObject();
                last.addProperty("USERID", userId);
                server.table("unbinds").add(last);
            }
            last.addProperty("DATE", today.toString());
            vehicle.getAsJsonArray("BINDUSERS").remove(new JsonPrimitive(userId));
            return BackendServer.ok();
        });

        server.route("driverLicense/bindDriver", p -> {
            String userId = p.getOrDefault("USER_ID", "");
            if (server.find("users", "USERID", userId) == null) {
                return BackendServer.fail(0, "请先登录");
            }
            if (server.find("licences", "BINDUSER", userId) != null) {
                return BackendServer.fail(0, "您已绑定驾驶证");
            }
            JsonObject licence = server.find("licences", "DABH", p.getOrDefault("DABH", ""));
            if (licence == null || !licence.get("XM").getAsString().equals(p.get("XM"))
                    || !licence.get("SFZMHM").getAsString().equalsIgnoreCase(p.getOrDefault("SFZMHM", ""))) {
                return BackendServer.fail(0, "驾驶证信息不匹配，请核对后重试");
            }
            if (!licence.get("BINDUSER").getAsString().isEmpty()) {
                return BackendServer.fail(0, "该驾驶证已被其他用户绑定");
            }
            licence.addProperty("BINDUSER", userId);
            return BackendServer.ok();
        });

        server.route("version/getLatestVersion", p -> {
            JsonObject latest = null;
            for (JsonElement e : server.table("versions")) {
                JsonObject version = e.getAsJsonObject();
                if (latest == null || version.get("BBH").getAsInt() > latest.get("BBH").getAsInt()) {
                    latest = version;
                }
            }
            return latest == null ? BackendServer.fail(0, "暂无版本信息") : BackendServer.ok("data", latest.deepCopy());
        });

        // The install file a version names: a small payload standing for the APK.
        server.file("/GYAppServerNew/download/", path -> {
            for (JsonElement e : server.table("versions")) {
                JsonObject version = e.getAsJsonObject();
                if (version.get("XZLJ").getAsString().endsWith(path)) {
                    return ("xajj-app " + version.get("BBMC").getAsString()).getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        });
    }

    private static String label(Map<String, String> labels, String code) {
        return labels.getOrDefault(code, code);
    }
}
