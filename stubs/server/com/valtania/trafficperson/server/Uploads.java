package com.valtania.trafficperson.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Files the app uploads (report photos and videos): kept in the store's table uploads (NAME, DATA
 * in Base64) and served back at https://app.traffic-portal.example:19997/GYAppServerNew/upload/NAME.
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

    /** Answers GET PREFIX + name with the stored bytes, or 404. */
    static void serve(BackendServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JsonObject upload;
        synchronized (server) {
            upload = server.find("uploads", "NAME", name);
        }
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Base64.getDecoder().decode(upload.get("DATA").getAsString());
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
