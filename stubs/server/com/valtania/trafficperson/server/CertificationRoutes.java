package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Real-name certification: by Alipay (gyuser/certificationByOther after an Alipay authorisation,
 * gyuser/certification for users signed in with Alipay) and by face recognition
 * (faceRecognition/getSignature, faceRecognition/saveToken), and binding the vehicles registered to
 * the certified identity (vehicle/bindVehByUserId). Identities are checked against the "identities"
 * table (the real-name register: XM, SFZMHM and the mobile number registered to them). Alipay's
 * real-name record of a user is the identity registered to the user's phone; the face service's
 * token carries the session signature, the verification status, name and ID number.
 */
class CertificationRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.route("gyuser/certificationByOther", p -> {
            if (p.getOrDefault("authCode", "").isEmpty()) {
                return BackendServer.fail(0, "支付宝授权码为空");
            }
            return byAlipay(server, p);
        });

        server.route("gyuser/certification", p -> byAlipay(server, p));

        server.route("faceRecognition/getSignature", p -> {
            byte[] nonce = new byte[20];
            RANDOM.nextBytes(nonce);
            String signature = Base64.getEncoder().encodeToString(nonce);
            JsonObject session = new JsonObject();
            session.addProperty("SIGNATURE", signature);
            session.addProperty("CREATED", System.currentTimeMillis());
            server.table("faceSessions").add(session);
            return BackendServer.ok("signature", new JsonPrimitive(signature));
        });

        server.route("faceRecognition/saveToken", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("userid", ""));
            if (user == null) {
                return BackendServer.fail(0, "用户不存在");
            }
            String[] result;
            try {
                result = new String(Base64.getUrlDecoder().decode(p.getOrDefault("token", "")),
                        StandardCharsets.UTF_8).split("\\|", -1);
            } catch (IllegalArgumentException e) {
                result = new String[0];
            }
            JsonObject session = result.length == 5 ? server.find("faceSessions", "SIGNATURE", result[0]) : null;
            if (session == null) {
                return BackendServer.fail(0, "人脸核身凭证无效");
            }
            server.table("faceSessions").remove(session);
            boolean verified = "true".equals(result[1]);
            JsonObject record = new JsonObject();
            record.addProperty("TOKEN", p.get("token"));
            record.addProperty("USERID", user.get("USERID").getAsString());
            record.addProperty("CERTIFSTARTTIME", p.get("certifStartTime"));
            record.addProperty("CERTIFENDTIME", p.get("certifEndTime"));
            record.addProperty("STATUS", verified ? "T" : "F");
            server.table("faceTokens").add(record);
            JsonObject reply = BackendServer.ok();
            if (!verified) {
                reply.addProperty("isbindveh", "F");
                return reply;
            }
            JsonObject identity = null;
            for (JsonElement e : server.table("identities")) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("XM").getAsString().equals(result[2]) && i.get("SFZMHM").getAsString().equals(result[3])) {
                    identity = i;
                }
            }
            if (identity == null) {
                return BackendServer.fail(0, "姓名与身份证号不符，认证失败");
            }
            reply.addProperty("isbindveh", certify(server, user, identity));
            return reply;
        });

        server.route("vehicle/bindVehByUserId", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("USERID", ""));
            if (user == null || !"T".equals(user.get("ISCERTIFICATION").getAsString())) {
                return BackendServer.fail(0, "请先进行实名认证");
            }
            String idNumber = user.get("SFZMHM").getAsString();
            int bound = 0;
            for (JsonObject vehicle : unbound(server, user, idNumber)) {
                vehicle.getAsJsonArray("BINDUSERS").add(user.get("USERID"));
                bound++;
            }
            if (bound == 0) {
                return BackendServer.fail(0, "您名下没有可同步的车辆");
            }
            JsonObject reply = BackendServer.ok();
            reply.addProperty("msg", "已同步" + bound + "辆车");
            return reply;
        });
    }

    /**
     * Alipay's real-name record of the user: the identity registered to the user's phone, or else
     * the identity linked to the Alipay account the user logged in with (its ALIPAY_OPENID).
     */
    private static JsonObject byAlipay(BackendServer server, Map<String, String> p) {
        JsonObject user = server.find("users", "USERID", p.getOrDefault("userid", ""));
        if (user == null) {
            return BackendServer.fail(0, "用户不存在");
        }
        String phone = user.get("PHONE").getAsString();
        JsonObject identity = phone.isEmpty() ? null : server.find("identities", "PHONE", phone);
        if (identity == null && user.has("ALIPAY_OPENID")) {
            identity = server.find("identities", "ALIPAY_OPENID", user.get("ALIPAY_OPENID").getAsString());
        }
        JsonObject reply = BackendServer.ok();
        reply.addProperty("FLAG", identity == null ? "F" : "T");
        reply.addProperty("isbindveh", identity == null ? "F" : certify(server, user, identity));
        return reply;
    }

    /**
     * Marks the user certified with the identity's name and ID number; answers "T" when vehicles
     * registered to that ID number are not yet bound by the user.
     */
    private static String certify(BackendServer server, JsonObject user, JsonObject identity) {
        user.add("XM", identity.get("XM"));
        user.add("SFZMHM", identity.get("SFZMHM"));
        user.addProperty("ISCERTIFICATION", "T");
        return unbound(server, user, identity.get("SFZMHM").getAsString()).size() > 0 ? "T" : "F";
    }

    private static List<JsonObject> unbound(BackendServer server, JsonObject user, String idNumber) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("vehicles")) {
            JsonObject vehicle = e.getAsJsonObject();
            JsonArray users = vehicle.getAsJsonArray("BINDUSERS");
            if (vehicle.get("SFZMHM").getAsString().equals(idNumber) && !users.contains(user.get("USERID"))) {
                found.add(vehicle);
            }
        }
        return found;
    }
}
