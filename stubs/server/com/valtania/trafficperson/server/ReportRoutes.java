package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Road reports with three photos (the files go to {@link Uploads}, a report keeps their addresses):
 * jam reports (table reportBlocks, which the live map reads: LON, LAT, problem, img1..3; plus ID,
 * USERID, FADDRESS, FTIME, FMOBILE, YSBH), facility faults (equipmentTroubles: the form's fields and
 * IMG_INDEX1..3) and case clues (caseReports: the form's fields, FTYPE and IMG1..3); a user's jam
 * reports and faults, newest first, a page of ten at a time.
 */
class ReportRoutes {
    static void register(BackendServer server) {
        server.route("wdata/saveReportBlock", p -> {
            String fail = check(server, p);
            if (fail == null && (p.getOrDefault("FLONGITUDE", "").isEmpty() || p.getOrDefault("FLATITUDE", "").isEmpty())) {
                fail = "没有拿到定位信息，无法上报";
            }
            if (fail != null) {
                return BackendServer.fail(0, fail);
            }
            JsonArray blocks = server.table("reportBlocks");
            String id = String.valueOf(blocks.size() + 1);
            JsonObject block = copy(p, "USERID", "FADDRESS", "FTIME", "FMOBILE", "YSBH");
            block.addProperty("ID", id);
            block.addProperty("LON", p.get("FLONGITUDE"));
            block.addProperty("LAT", p.get("FLATITUDE"));
            block.addProperty("problem", p.getOrDefault("FPROBLEM", ""));
            photos(server, p, block, "img", "block-" + id);
            blocks.add(block);
            return BackendServer.ok();
        });
        server.route("reportblockMessage/reportblockList", p -> {
            JsonArray data = new JsonArray();
            for (JsonObject block : server.userPage("reportBlocks", "FTIME", p)) {
                JsonObject row = copy(block, "FADDRESS", "FTIME");
                row.add("PROBLEM", block.get("problem"));
                for (int i = 1; i <= 3; i++) {
                    if (block.has("img" + i)) {
                        row.add("IMG" + i, block.get("img" + i));
                    }
                }
                data.add(row);
            }
            return BackendServer.ok("data", data);
        });

        server.route("equipmenttrouble/saveEquipmenttrouble", p -> save(server, p, "equipmentTroubles", "IMG_INDEX", "trouble",
                "USERID", "FADDRESS", "FTIME", "FMOBILE", "FPROBLEM", "FLONGITUDE", "FLATITUDE", "YSBH"));
        server.route("equipmenttrouble/listHistoryEquipmenttrouble", p -> {
            JsonArray data = new JsonArray();
            for (JsonObject trouble : server.userPage("equipmentTroubles", "FTIME", p)) {
                data.add(trouble);
            }
            return BackendServer.ok("data", data);
        });

        server.route("casereported/saveCaseReported", p -> save(server, p, "caseReports", "IMG", "case",
                "USERID", "FTYPE", "FADDRESS", "FTIME", "FMOBILE", "FPROBLEM", "FLATITUDE", "FLONGITUDE", "YSBH"));
    }

    /** Stores a report that passes the check: the keys sent, its ID and its photos as field1..3. */
    private static JsonObject save(BackendServer server, Map<String, String> p, String table, String field, String name, String... keys) {
        String fail = check(server, p);
        if (fail != null) {
            return BackendServer.fail(0, fail);
        }
        JsonArray reports = server.table(table);
        String id = String.valueOf(reports.size() + 1);
        JsonObject report = copy(p, keys);
        report.addProperty("ID", id);
        photos(server, p, report, field, name + "-" + id);
        reports.add(report);
        return BackendServer.ok();
    }

    /** Why a report cannot be stored (unknown user, no address, photos not Base64), or null. */
    private static String check(BackendServer server, Map<String, String> p) {
        String userId = p.getOrDefault("USERID", "");
        if (userId.isEmpty() || server.find("users", "USERID", userId) == null) {
            return "请先登录";
        }
        if (p.getOrDefault("FADDRESS", "").trim().isEmpty()) {
            return "没有拿到定位信息，无法上报";
        }
        try {
            for (int i = 1; i <= 3; i++) {
                Base64.getMimeDecoder().decode(p.getOrDefault("ZPSTR" + i, ""));
            }
        } catch (IllegalArgumentException e) {
            return "照片数据有误";
        }
        return null;
    }

    /** Stores the photos sent (ZPSTR1..3; empty ones are left out) as field1..3 = their addresses. */
    private static void photos(BackendServer server, Map<String, String> p, JsonObject report, String field, String name) {
        for (int i = 1; i <= 3; i++) {
            String photo = p.getOrDefault("ZPSTR" + i, "");
            if (!photo.isEmpty()) {
                report.addProperty(field + i, Uploads.store(server, name + "-" + i + ".jpg", Base64.getMimeDecoder().decode(photo)));
            }
        }
    }

    private static JsonObject copy(Map<String, String> p, String... keys) {
        JsonObject record = new JsonObject();
        for (String key : keys) {
            record.addProperty(key, p.getOrDefault(key, ""));
        }
        return record;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject record = new JsonObject();
        for (String key : keys) {
            record.add(key, from.get(key));
        }
        return record;
    }
}
