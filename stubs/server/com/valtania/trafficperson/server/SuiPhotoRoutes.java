package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Photo reports of violations (随手拍): the report campaign (table vioActivities: ACTIVITYNAME,
 * STARTDATE, ENDDATE; alive while today lies between them), saving a report with three photos or a
 * video (table suiReports; the files go to {@link Uploads}, the report keeps their addresses; a new
 * report is "审核中") and a user's reports, newest first, a page of ten at a time.
 */
class SuiPhotoRoutes {
    static void register(BackendServer server) {
        server.route("violation/getVioActivity", p -> {
            JsonObject latest = null;
            for (JsonElement e : server.table("vioActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (latest == null || a.get("STARTDATE").getAsString().compareTo(latest.get("STARTDATE").getAsString()) > 0) {
                    latest = a;
                }
            }
            JsonArray data = new JsonArray();
            if (latest != null) {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                JsonObject activity = latest.deepCopy();
                boolean alive = today.compareTo(latest.get("STARTDATE").getAsString()) >= 0
                        && today.compareTo(latest.get("ENDDATE").getAsString()) <= 0;
                activity.addProperty("ISALIVE", alive ? "T" : "F");
                data.add(activity);
            }
            return BackendServer.ok("data", data);
        });
        server.route("violation/saveViolation", p -> {
            String userId = p.getOrDefault("USERID", "");
            if (userId.isEmpty() || server.find("users", "USERID", userId) == null) {
                return BackendServer.fail(0, "请先登录");
            }
            if (p.getOrDefault("WFXW", "").isEmpty()) {
                return BackendServer.fail(0, "请选择违法类型");
            }
            if (p.getOrDefault("VRoadMessage", "").trim().isEmpty()) {
                return BackendServer.fail(0, "请填写违法地址");
            }
            String video = p.getOrDefault("SPDZ", "");
            List<byte[]> photos = new ArrayList<>();
            byte[] videoBytes = null;
            try {
                if (video.isEmpty()) {
                    for (int i = 1; i <= 3; i++) {
                        String photo = p.getOrDefault("ZPSTR" + i, "");
                        if (photo.isEmpty()) {
                            return BackendServer.fail(0, "请上传三张照片");
                        }
                        photos.add(Base64.getMimeDecoder().decode(photo));
                    }
                } else {
                    videoBytes = Base64.getMimeDecoder().decode(video);
                }
            } catch (IllegalArgumentException e) {
                return BackendServer.fail(0, "照片或视频数据有误");
            }
            int id = 0;
            for (JsonElement e : server.table("suiReports")) {
                id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
            }
            id++;
            JsonObject report = new JsonObject();
            report.addProperty("ID", String.valueOf(id));
            report.addProperty("USERID", userId);
            report.addProperty("WFXW", p.get("WFXW"));
            report.addProperty("WFXWZL", p.getOrDefault("WFXWZL", ""));
            report.addProperty("WFDZ", p.get("VRoadMessage"));
            report.addProperty("WFSJ", p.getOrDefault("WFSJ", ""));
            report.addProperty("SCSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            report.addProperty("SHZT", "审核中");
            report.addProperty("SHSJ", "");
            report.addProperty("SHSM", "");
            report.addProperty("HPHM", p.getOrDefault("HPHM", ""));
            report.addProperty("GPS", p.getOrDefault("GPS", ""));
            report.addProperty("AREA", p.getOrDefault("AREA", ""));
            report.addProperty("XXDZ", p.getOrDefault("XXDZ", ""));
            report.addProperty("LXDH", p.getOrDefault("LXDH", ""));
            for (int i = 1; i <= 3; i++) {
                report.addProperty("IMGTIME" + i, p.getOrDefault("IMGTIME" + i, ""));
                report.addProperty("ZPSTR" + i, photos.isEmpty() ? ""
                        : Uploads.store(server, "sui-" + id + "-" + i + ".jpg", photos.get(i - 1)));
            }
            report.addProperty("SPDZ", videoBytes == null ? "" : Uploads.store(server, "sui-" + id + ".mp4", videoBytes));
            server.table("suiReports").add(report);
            return BackendServer.ok();
        });
        server.route("violation/viorecord", p -> {
            JsonArray paged = new JsonArray();
            server.userPage("suiReports", "SCSJ", p).forEach(paged::add);
            return BackendServer.ok("data", paged);
        });
    }
}
