package com.valtania.trafficperson.server;

import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Files the app uploads (report photos and videos) and the seed's pictures (banners, sign-in
 * pictures, message icons, article thumbnails: plain one-colour placeholders): kept in the store's
 * table uploads (NAME, DATA in Base64) and served back at
 * https://app.traffic-portal.example:19997/GYAppServerNew/upload/NAME.
 */
class Uploads {
    static final String PREFIX = "/GYAppServerNew/upload/";
    static final String BASE_URL = "https://app.traffic-portal.example:19997" + PREFIX;

    /** Stores the bytes under the name and returns the address they are served at. */
    static String store(BackendServer server, String name, byte[] data) {
        JsonObject upload = new JsonObject();
        upload.addProperty("NAME", name);
        upload.addProperty("DATA", Base64.getEncoder().encodeToString(data));
        server.table("uploads").add(upload);
        return BASE_URL + name;
    }

    /** Serves GET PREFIX + name with the stored bytes (404 when none is stored). */
    static void register(BackendServer server) {
        server.file(PREFIX, path -> {
            JsonObject upload = server.find("uploads", "NAME", path.substring(PREFIX.length()));
            return upload == null ? null : Base64.getDecoder().decode(upload.get("DATA").getAsString());
        });
    }
}
