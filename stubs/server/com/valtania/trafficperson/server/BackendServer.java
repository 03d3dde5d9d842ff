package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (not available here): an HTTPS server on 127.0.0.1, ports 19997
 * (GYAppServerNew, form posts) and 19999 (JYAppServerNew, a form post of jsonStr and its MD5 token),
 * for the host app.traffic-portal.example (the hosts file and trust store in stubs/ point the app at
 * it). Each endpoint is a route "service/method" that computes its reply from the request and the
 * store, which starts as stubs/server/seed.json. Replies carry "code" (1 = success) and "msg".
 */
public class BackendServer {
    public static final String SEED = "stubs/server/seed.json";
    private static BackendServer instance;

    /** The store: one JSON array per table, as loaded from the seed and changed by the routes. */
    public JsonObject db;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final List<HttpsServer> listeners = new ArrayList<>();
    private final Map<String, Function<String, byte[]>> files = new HashMap<>();

    private BackendServer() {
        reset();
        ViolationCodeRoutes.register(this);
        ViolationQueryRoutes.register(this);
        MaintenanceRoutes.register(this);
        LoginRoutes.register(this);
        WebPageRoutes.register(this);
        ServiceLookupRoutes.register(this);
        MessageRoutes.register(this);
        CertificationRoutes.register(this);
        ArticleRoutes.register(this);
        DrivingTestRoutes.register(this);
        RoadRoutes.register(this);
        DiscoverRoutes.register(this);
        SuiPhotoRoutes.register(this);
        ReportRoutes.register(this);
        PersonalRoutes.register(this);
        PersonalCenterRoutes.register(this);
        Uploads.register(this);
        HomeRoutes.register(this);
        SchoolRoutes.register(this);
    }

    /** Starts the server once per process and returns it. */
    public static synchronized BackendServer start() throws Exception {
        if (instance == null) {
            BackendServer server = new BackendServer();
            SSLContext ssl = sslContext();
            for (int port : new int[]{19997, 19999}) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", server::handle);
                https.start();
                server.listeners.add(https);
            }
            instance = server;
        }
        return instance;
    }

    /** Stops listening; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (instance != null) {
            for (HttpsServer https : instance.listeners) {
                https.stop(0);
            }
            instance = null;
        }
    }

    /** Puts the store back to the seed. */
    public void reset() {
        try (Reader in = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first record of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (is(record, field, value)) {
                return record;
            }
        }
        return null;
    }

    /** The records of the table whose field has the value, in stored order. */
    List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (is(e.getAsJsonObject(), field, value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The vehicles the user has bound (their BINDUSERS list the user), in stored order. */
    List<JsonObject> vehiclesOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table("vehicles")) {
            if (e.getAsJsonObject().getAsJsonArray("BINDUSERS").contains(new JsonPrimitive(userId))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * The page asked for (USER_ID; page from 1, ten a page) of the user's records in the table (USERID),
     * newest first: by the time field, then by ID.
     */
    List<JsonObject> userPage(String table, String timeField, Map<String, String> p) {
        List<JsonObject> found = all(table, "USERID", p.getOrDefault("USER_ID", ""));
        found.sort((a, b) -> {
            int byTime = b.get(timeField).getAsString().compareTo(a.get(timeField).getAsString());
            return byTime != 0 ? byTime : b.get("ID").getAsInt() - a.get("ID").getAsInt();
        });
        return page(found, p, 10);
    }

    /** Whether the record has the field with the value. */
    static boolean is(JsonObject record, String field, String value) {
        return record.has(field) && record.get(field).getAsString().equals(value);
    }

    /** The page asked for ("page", from 1) of the list, size records a page. */
    static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    void route(String path, Function<Map<String, String>, JsonObject> answer) {
        routes.put(path, answer);
    }

    /** A plain GET of a file under the path prefix: its bytes, or null for 404. */
    void file(String prefix, Function<String, byte[]> body) {
        files.put(prefix, body);
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "成功");
        return reply;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = ok();
        reply.add(key, value);
        return reply;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // one exchange per connection: a kept-alive connection the server later closes as idle
        // would fail the app's next request on it
        exchange.getResponseHeaders().set("Connection", "close");
        JsonObject reply;
        for (Map.Entry<String, Function<String, byte[]>> file : files.entrySet()) {
            if (exchange.getRequestURI().getPath().startsWith(file.getKey())) {
                byte[] body;
                synchronized (this) {
                    body = file.getValue().apply(exchange.getRequestURI().getPath());
                }
                sendFile(exchange, body);
                return;
            }
        }
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            // /<server>/apps/<service>/<method>
            String key = parts.length == 5 ? parts[3] + "/" + parts[4] : path;
            Map<String, String> params = form(readAll(exchange.getRequestBody()));
            if (path.startsWith("/JYAppServerNew/")) {
                params = jsonParams(params);
            }
            Function<Map<String, String>, JsonObject> route = routes.get(key);
            synchronized (this) {
                reply = route == null ? fail(404, "no such service: " + key) : route.apply(params);
            }
        } catch (RuntimeException e) {
            reply = fail(500, String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendFile(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** JYAppServerNew: the params arrive as jsonStr with token = MD5(jsonStr). */
    private static Map<String, String> jsonParams(Map<String, String> form) {
        String json = form.getOrDefault("jsonStr", "{}");
        if (!md5(json).equals(form.get("token"))) {
            throw new IllegalArgumentException("bad token");
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            params.put(e.getKey(), e.getValue().getAsString());
        }
        return params;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return params;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/certs/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
