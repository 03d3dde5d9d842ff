package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Violation-code table: search by code or by words of the behaviour. */
class ViolationCodeRoutes {
    static void register(BackendServer server) {
        server.route("violationcode/violationCodeSearch", p -> {
            String q = p.getOrDefault("violationcode", "").trim();
            if (q.isEmpty()) {
                return BackendServer.fail(0, "请输入违法代码或违法行为");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("violationCodes")) {
                JsonObject code = e.getAsJsonObject();
                if (code.get("WFXW").getAsString().startsWith(q) || code.get("WFNR").getAsString().contains(q)) {
                    found.add(code);
                }
            }
            return BackendServer.ok("data", found);
        });
    }
}
