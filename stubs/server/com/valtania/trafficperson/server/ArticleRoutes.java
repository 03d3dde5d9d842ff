package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles ("articles": ID, CLASSIFY "1" typical cases / "2" police originals / "3" regulations /
 * "4" exam reading, TITLE, SUBTITLE, THUMBNAIL, videoTime, HTMLPATH, RELEASETIME, READSIZE), paged
 * by release time, newest first.
 */
class ArticleRoutes {
    static final int PAGE = 10;

    static void register(BackendServer server) {
        // UPORDOWN "1": the newest page (or, with a RELEASETIME, those released after it);
        // "0": the page released before RELEASETIME.
        server.route("content/queryContent", p -> {
            String classify = p.getOrDefault("CLASSIFY", "");
            String time = p.getOrDefault("RELEASETIME", "");
            boolean older = "0".equals(p.get("UPORDOWN"));
            String column = p.getOrDefault("COLUMN_ID", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (!classify.isEmpty() && !classify.equals(a.get("CLASSIFY").getAsString())) {
                    continue;
                }
                if (!column.isEmpty() && !(a.has("COLUMN_ID") && column.equals(a.get("COLUMN_ID").getAsString()))) {
                    continue;
                }
                int cmp = a.get("RELEASETIME").getAsString().compareTo(time);
                if (time.isEmpty() || (older ? cmp < 0 : cmp > 0)) {
                    found.add(a);
                }
            }
            found.sort((a, b) -> b.get("RELEASETIME").getAsString().compareTo(a.get("RELEASETIME").getAsString()));
            JsonArray page = new JsonArray();
            found.stream().limit(PAGE).forEach(page::add);
            return BackendServer.ok("data", page);
        });
    }
}
