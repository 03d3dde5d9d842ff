package com.valtania.trafficperson.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Web pages: read count per content (table contentReads: ID, READSIZE) and the study log
 * (table studyLogs: USER_ID, CLASSIFY, CONTENT_ID, ADDTYPE, ADDTIME), which the study-log
 * statistics read back.
 */
class WebPageRoutes {
    static void register(BackendServer server) {
        server.route("content/readsSizeMosify", p -> {
            String id = p.getOrDefault("ID", "");
            if (id.isEmpty()) {
                return BackendServer.fail(0, "内容不存在");
            }
            JsonObject reads = server.find("contentReads", "ID", id);
            if (reads == null) {
                reads = new JsonObject();
                reads.addProperty("ID", id);
                reads.addProperty("READSIZE", "0");
                server.table("contentReads").add(reads);
            }
            reads.addProperty("READSIZE", String.valueOf(reads.get("READSIZE").getAsInt() + 1));
            return BackendServer.ok();
        });
        server.route("trafficSchool/saveStudyLog", p -> {
            String userId = p.getOrDefault("USER_ID", "");
            if (server.find("users", "USERID", userId) == null) {
                return BackendServer.fail(0, "用户不存在");
            }
            if (p.getOrDefault("CLASSIFY", "").isEmpty()) {
                return BackendServer.fail(0, "缺少学习分类");
            }
            JsonObject log = new JsonObject();
            log.addProperty("USER_ID", userId);
            log.addProperty("CLASSIFY", p.get("CLASSIFY"));
            log.addProperty("CONTENT_ID", p.getOrDefault("CONTENT_ID", ""));
            log.addProperty("ADDTYPE", p.getOrDefault("ADDTYPE", "0"));
            log.addProperty("ADDTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.table("studyLogs").add(log);
            return BackendServer.ok();
        });
    }
}
