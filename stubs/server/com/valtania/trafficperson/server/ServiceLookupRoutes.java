package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups a driver reads: inspection stations, medical-exam stations, service outlets, the
 * plate-issuing queue and the e-police sites.
 */
class ServiceLookupRoutes {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        // keywords: a district (or any word) found in the station's name or address; page from 1
        server.route("inspectStation/inspectStationList", p -> {
            String keywords = p.getOrDefault("keywords", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.table("inspectStations")) {
                JsonObject s = e.getAsJsonObject();
                if (keywords.isEmpty() || s.get("node").getAsString().contains(keywords)
                        || s.get("address").getAsString().contains(keywords)) {
                    found.add(s);
                }
            }
            JsonArray paged = new JsonArray();
            BackendServer.page(found, p, PAGE_SIZE).forEach(paged::add);
            return BackendServer.ok("data", paged);
        });

        // keywords: an area of the city (城北, 郊县, ...) or a word of the name or address
        server.route("medExamStation/medExamStationList", p -> {
            String keywords = p.getOrDefault("keywords", "").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("medExamStations")) {
                JsonObject s = e.getAsJsonObject();
                if (keywords.isEmpty() || s.get("area").getAsString().equals(keywords)
                        || s.get("tjzmc").getAsString().contains(keywords)
                        || s.get("tjzdz").getAsString().contains(keywords)) {
                    found.add(s);
                }
            }
            return BackendServer.ok("data", found);
        });

        // FLID: 88 车管所, 89 社区服务站, 90 警务大厅
        server.route("serviceSite/listServiceSite", p -> {
            String flid = p.getOrDefault("FLID", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("serviceSites")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("FLID").getAsString().equals(flid)) {
                    JsonObject row = new JsonObject();
                    row.add("ID", s.get("ID"));
                    row.add("TITLE", s.get("WDMC"));
                    row.add("BGSJ", s.get("BGSJ"));
                    found.add(row);
                }
            }
            return BackendServer.ok("data", found);
        });

        server.route("serviceSite/getSiteInfo", p -> {
            JsonObject site = server.find("serviceSites", "ID", p.getOrDefault("WDID", ""));
            if (site == null) {
                return BackendServer.fail(0, "未找到该网点");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"WDMC", "BGSJ", "BGDZ", "FWFW", "DHHM"}) {
                data.add(key, site.get(key));
            }
            return BackendServer.ok("data", data);
        });

        // each plate-issuing site with the number of cars waiting there
        server.route("vehiclelisted/vehicleListedGuide", p -> {
            return BackendServer.ok("data", server.table("plateQueues").deepCopy());
        });

        // FArea: the district; FPhotoArea: a word of what the camera covers (empty: any)
        server.route("epolice/ePoliceList", p -> {
            String area = p.getOrDefault("FArea", "").trim();
            String photo = p.getOrDefault("FPhotoArea", "").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("ePolice")) {
                JsonObject s = e.getAsJsonObject();
                if ((area.isEmpty() || s.get("FArea").getAsString().equals(area))
                        && (photo.isEmpty() || s.get("FPhotoArea").getAsString().contains(photo))) {
                    found.add(s);
                }
            }
            return BackendServer.ok("data", found);
        });
    }
}
