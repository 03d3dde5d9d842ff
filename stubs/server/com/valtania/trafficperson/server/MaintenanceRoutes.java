package com.valtania.trafficperson.server;

import com.google.gson.JsonObject;

/** Service state: the one "maintenance" record; state "0" is running, otherwise remark says why not. */
class MaintenanceRoutes {
    static void register(BackendServer server) {
        server.route("dictionaries/getMaintainState", p -> {
            JsonObject state = server.table("maintenance").get(0).getAsJsonObject();
            JsonObject reply = BackendServer.ok();
            reply.addProperty("state", state.get("state").getAsString());
            reply.addProperty("remark", state.get("remark").getAsString());
            return reply;
        });
    }
}
