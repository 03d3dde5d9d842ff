package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Discoveries ("found on the road" photos): uploads are stored for review (table discoveries, STATE "0"). */
class DiscoverRoutes {
    static void register(BackendServer server) {
        server.route("discover/savediscover", p -> {
            if (p.getOrDefault("PHOTO", "").isEmpty()) {
                return BackendServer.fail(0, "请上传照片");
            }
            if (p.getOrDefault("PROBLEM", "").trim().isEmpty()) {
                return BackendServer.fail(0, "描述内容不能为空");
            }
            JsonArray discoveries = server.table("discoveries");
            JsonObject discovery = new JsonObject();
            discovery.addProperty("ID", String.valueOf(discoveries.size() + 1));
            for (String key : new String[]{"TITLE", "DISCOVERTYPE_ID", "LABEL", "PHOTO", "PROBLEM"}) {
                discovery.addProperty(key, p.getOrDefault(key, ""));
            }
            discovery.addProperty("STATE", "0");
            discovery.addProperty("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            discoveries.add(discovery);
            return BackendServer.ok();
        });
    }
}
