package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Login (gyuser): SMS codes, phone/password login, WeChat and Alipay login, and the real-name sync
 * from the WeChat service account's user centre. Users found by phone, openid/unionid or Alipay
 * open id; a first login creates the user, not real-name certified.
 */
class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int orders;

    static void register(BackendServer server) {
        server.route("gyuser/getVerifyCode", p -> {
            String phone = p.getOrDefault("PHONE", "").trim();
            if (!phone.matches("\\d{11}")) {
                return BackendServer.fail(0, "请输入正确的手机号码");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject sms = server.find("smsCodes", "PHONE", phone);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("PHONE", phone);
                server.table("smsCodes").add(sms);
            }
            sms.addProperty("CODE", code);
            System.out.println("SMS to " + phone + ": " + code);
            return BackendServer.ok();
        });

        server.route("gyuser/gyUserLogin", p -> {
            JsonObject user;
            if ("1".equals(p.get("TYPE"))) {
                String openid = p.getOrDefault("OPENID", "");
                String unionid = p.getOrDefault("UNIONID", "");
                if (openid.isEmpty() && unionid.isEmpty()) {
                    return BackendServer.fail(0, "微信授权信息为空");
                }
                user = unionid.isEmpty() ? null : server.find("users", "UNIONID", unionid);
                if (user == null && !openid.isEmpty()) {
                    user = server.find("users", "OPENID", openid);
                }
                if (user == null) {
                    user = newUser(server, "", p.getOrDefault("SOURCENAME", ""));
                }
                user.addProperty("OPENID", openid);
                user.addProperty("UNIONID", unionid);
            } else {
                String phone = p.getOrDefault("PHONE", "");
                String code = p.getOrDefault("VERIFYCODE", "");
                user = server.find("users", "PHONE", phone);
                if (user != null && user.has("PASSWORD")) {
                    if (!user.get("PASSWORD").getAsString().equalsIgnoreCase(code)) {
                        return BackendServer.fail(0, "密码错误");
                    }
                } else {
                    JsonObject sms = server.find("smsCodes", "PHONE", phone);
                    if (sms == null || code.isEmpty() || !sms.get("CODE").getAsString().equals(code)) {
                        return BackendServer.fail(0, "验证码错误");
                    }
                    server.table("smsCodes").remove(sms);
                    if (user == null) {
                        user = newUser(server, phone, phone);
                    }
                }
            }
            return answer(server, user, p.get("DEVICE_ID"), p);
        });

        server.route("gyuser/getOrderInfo", p -> {
            JsonArray apps = server.table("alipayApps");
            if (apps.size() == 0) {
                return BackendServer.fail(0, "未配置支付宝应用");
            }
            JsonObject app = apps.get(0).getAsJsonObject();
            String orderInfo = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                    + "&app_id=" + app.get("APP_ID").getAsString()
                    + "&pid=" + app.get("PID").getAsString()
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                    + "&target_id=" + System.currentTimeMillis() + (++orders);
            return BackendServer.ok("orderInfo", new JsonPrimitive(orderInfo));
        });

        server.route("gyuser/aliPayLogin", p -> {
            String openId = p.getOrDefault("openId", "");
            if (openId.isEmpty() || p.getOrDefault("authCode", "").isEmpty()) {
                return BackendServer.fail(0, "支付宝授权信息为空");
            }
            JsonObject user = server.find("users", "ALIPAY_OPENID", openId);
            if (user == null) {
                user = newUser(server, "", "支付宝用户" + openId.substring(0, Math.min(4, openId.length())));
                user.addProperty("ALIPAY_OPENID", openId);
            }
            return answer(server, user, p.get("registerId"), p);
        });

        server.route("gyuser/syncBigUserCenter", p -> {
            JsonObject user = server.find("users", "USERID", p.getOrDefault("userid", ""));
            String unionid = p.getOrDefault("unionid", "");
            if (user == null || unionid.isEmpty() || !unionid.equals(user.get("UNIONID").getAsString())) {
                return BackendServer.fail(0, "用户信息不匹配");
            }
            JsonObject centre = server.find("wechatCenter", "UNIONID", unionid);
            if (centre == null) {
                return BackendServer.fail(0, "未查询到您在微信服务号的实名信息");
            }
            user.add("XM", centre.get("XM"));
            user.add("SFZMHM", centre.get("SFZMHM"));
            user.addProperty("ISCERTIFICATION", "T");
            JsonObject reply = BackendServer.ok();
            reply.addProperty("FLAG", "T");
            return reply;
        });
    }

    /** A new user with the next id, not real-name certified. */
    private static JsonObject newUser(BackendServer server, String phone, String name) {
        int id = 1000;
        for (JsonElement e : server.table("users")) {
            id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("USERID").getAsString()));
        }
        String userId = String.valueOf(id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("USERID", userId);
        user.addProperty("PHONE", phone);
        user.addProperty("USERNAME", name);
        user.addProperty("XM", "");
        user.addProperty("SFZMHM", "");
        user.addProperty("ISCERTIFICATION", "F");
        user.addProperty("OPENID", "");
        user.addProperty("UNIONID", "");
        user.addProperty("INVITECODE", "U" + userId);
        user.addProperty("INVITEHTML", "https://app.traffic-portal.example/invite/U" + userId + ".html");
        user.addProperty("WMJF", "0");
        user.addProperty("INTEGRALPATH", "https://app.traffic-portal.example/integral/" + userId + ".html");
        server.table("users").add(user);
        return user;
    }

    /** Records the device of this login and answers the user with the maintenance state. */
    private static JsonObject answer(BackendServer server, JsonObject user, String deviceId, Map<String, String> p) {
        user.addProperty("DEVICE_ID", deviceId);
        user.addProperty("PHONEMODEL", p.get("PHONEMODEL"));
        user.addProperty("OPERSYS", p.get("OPERSYS"));
        JsonObject view = user.deepCopy();
        view.remove("PASSWORD");
        JsonArray data = new JsonArray();
        data.add(view);
        JsonObject reply = BackendServer.ok("data", data);
        JsonArray maintenance = server.table("maintenance");
        reply.addProperty("systemMaintenance", maintenance.size() == 0 ? "0"
                : maintenance.get(0).getAsJsonObject().get("state").getAsString());
        return reply;
    }
}
