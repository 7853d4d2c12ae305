// Stand-in for the app's own server (working replacement): the HTTP server, its state from seed.json, sessions.
package com.velvinex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server written from the app's
 * callers (the *Remote classes). Every path the app posts to (URLUtils, GoodsRemote and the literal
 * "system/user/..." and "index/..." paths) takes a JSON body and answers
 * {"message":{"code","info"},"data":...}: code SYS1-0001 on success, SYS1-0002 on a refusal, and
 * SYS1-0003 (the app's token-expired label) when the "token" query value is stale or unknown, or
 * missing where a user is needed. State lives in memory, seeded from seed.json; every answer is
 * computed from that state and the request. Uploaded files (cos/upload) are served back under files/.
 * Start: java -cp backend.jar:gson.jar com.velvinex.backend.Backend [port] (default 7002), or
 * Backend.start(0) in-process (returns the bound port). The app is pointed here by the system
 * property velvinex.server=http://127.0.0.1:PORT/.
 */
public class Backend {
    public static final String OK = "SYS1-0001", FAIL = "SYS1-0002", TOKEN_PAST = "SYS1-0003";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Backend running;
    private static int last;

    final JsonObject db;
    final Set<String> rel = ConcurrentHashMap.newKeySet();
    final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // access -> {userId, refresh, expiresAt}
    final Map<String, String> refreshes = new ConcurrentHashMap<>(); // refresh -> userId
    final Map<String, String[]> codes = new ConcurrentHashMap<>(); // account -> {code, sentAt}
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final long boot = System.currentTimeMillis();
    final long tokenTtl = Long.getLong("velvinex.tokenTtl", 7200) * 1000;
    private final Map<String, Object[]> routes = new HashMap<>();
    private long ids = 900000;
    final String base;
    HttpServer server;

    public interface H { Object run(Req r) throws Exception; }

    public static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String info) { super(info); this.code = code; }
        Fail(String info) { this(FAIL, info); }
    }

    public static void main(String[] args) {
        System.out.println("backend listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 7002));
    }

    /** Starts a fresh server (state from seed.json) on the port (0 = any free one); returns the bound port. */
    public static synchronized int start(int port) {
        stop();
        try {
            HttpServer server = null;
            if (port == 0 && last > 0) { // same port again when free: URLUtils keeps two absolute addresses
                try { server = HttpServer.create(new InetSocketAddress("127.0.0.1", last), 0); } catch (java.io.IOException ignored) { }
            }
            if (server == null) server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            int bound = last = server.getAddress().getPort();
            running = new Backend("http://127.0.0.1:" + bound + "/");
            running.server = server;
            server.createContext("/", running::handle);
            server.setExecutor(Executors.newFixedThreadPool(8, task -> {
                Thread t = new Thread(task, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return bound;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    /** Seed text: "{base}" becomes this server's address, "{today}" today's date. */
    Backend(String base) throws Exception {
        this.base = base;
        String seed = new String(Backend.class.getResourceAsStream("/seed.json").readAllBytes(), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("{base}", base).replace("{today}", now().substring(0, 10))).getAsJsonObject();
        for (JsonElement e : arr("relations")) rel.add(e.getAsString());
        AccountApi.register(this);
        ShopApi.register(this);
        SocialApi.register(this);
    }

    /** auth: the path needs a signed-in user (an empty token then answers TOKEN_PAST). */
    void on(String path, boolean auth, H h) { routes.put(path, new Object[]{auth, h}); }

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        try (ex) {
            if (path.startsWith("files/")) {
                byte[] f = files.computeIfAbsent(path.substring(6), n -> n.startsWith("img/") ? placeholder(n) : null);
                ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
                if (f != null) ex.getResponseBody().write(f);
                return;
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonObject reply = new JsonObject();
            Object[] route = routes.get(path);
            Req r = new Req(this, path, query, in, ex.getRequestHeaders().getFirst("Content-Type"));
            try {
                if (route == null) throw new Fail("no such path: " + path);
                String token = query.getOrDefault("token", "");
                synchronized (this) {
                    if (!token.isEmpty()) {
                        String[] s = sessions.get(token);
                        if (s == null || Long.parseLong(s[2]) < System.currentTimeMillis()) throw new Fail(TOKEN_PAST, "token expired");
                        r.user = byId("users", s[0]);
                    }
                    if ((Boolean) route[0] && r.user == null) throw new Fail(TOKEN_PAST, "please log in");
                    Object data = ((H) route[1]).run(r);
                    reply.add("message", msg(OK, r.info));
                    reply.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
                    r.top.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                }
            } catch (Fail f) {
                reply.add("message", msg(f.code, f.getMessage()));
                reply.add("data", JsonNull.INSTANCE);
            } catch (Exception e) {
                e.printStackTrace();
                reply.add("message", msg(FAIL, String.valueOf(e)));
                reply.add("data", JsonNull.INSTANCE);
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A plain picture for the seed's img/ names: one colour per name. */
    private static byte[] placeholder(String name) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 240, 240);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject msg(String code, String info) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("info", info);
        return m;
    }

    // ---- state helpers ----
    JsonArray arr(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    List<JsonObject> all(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(table)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) { return all(table).stream().filter(p).collect(Collectors.toList()); }

    JsonObject byId(String table, String id) { return find(table, "id", id); }

    JsonObject find(String table, String field, String value) {
        for (JsonObject o : all(table)) if (str(o, field).equals(value)) return o;
        return null;
    }

    JsonObject need(String table, String id) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Fail("not found: " + table + " " + id);
        return o;
    }

    JsonObject add(String table, JsonObject o) {
        if (str(o, "id").isEmpty()) o.addProperty("id", newId());
        arr(table).add(o);
        return o;
    }

    void remove(String table, JsonObject o) { arr(table).remove(o); }

    synchronized String newId() { return String.valueOf(++ids); }

    String url(String name) { return base + "files/" + name; }

    // ---- relations: "kind:userId:targetId" ----
    boolean has(String kind, String uid, String target) { return rel.contains(kind + ":" + uid + ":" + target); }

    void set(String kind, String uid, String target, boolean on) {
        if (on) rel.add(kind + ":" + uid + ":" + target); else rel.remove(kind + ":" + uid + ":" + target);
    }

    int count(String kind, String target) {
        int n = 0;
        for (String s : rel) if (s.startsWith(kind + ":") && s.endsWith(":" + target)) n++;
        return n;
    }

    List<String> targets(String kind, String uid) {
        List<String> l = new ArrayList<>();
        for (String s : rel) if (s.startsWith(kind + ":" + uid + ":")) l.add(s.substring(kind.length() + uid.length() + 2));
        return l;
    }

    List<String> sources(String kind, String target) {
        List<String> l = new ArrayList<>();
        for (String s : rel) if (s.startsWith(kind + ":") && s.endsWith(":" + target)) l.add(s.split(":")[1]);
        return l;
    }

    // ---- value helpers ----
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try { return (long) Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static String now() { return time(System.currentTimeMillis()); }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    static long millis(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }

    static String yuan(long cents) { return String.format("%d.%02d", cents / 100, Math.abs(cents % 100)); }

    static Set<String> strings(JsonElement e) {
        Set<String> s = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) s.add(x.getAsString());
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            for (String x : e.getAsString().split(",")) s.add(x.trim());
        }
        return s;
    }

    /** One request: body (JSON), its queryObj, the signed-in user if any, and extras for the reply. */
    public static class Req {
        final Backend b;
        final String path, contentType;
        final Map<String, String> query;
        final byte[] raw;
        final JsonObject body;
        final JsonObject top = new JsonObject();
        JsonObject user;
        String info = "success";

        Req(Backend b, String path, Map<String, String> query, byte[] raw, String contentType) {
            this.b = b;
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType == null ? "" : contentType;
            JsonObject o = null;
            if (!this.contentType.startsWith("multipart") && raw.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) o = e.getAsJsonObject();
                } catch (Exception ignored) {
                }
            }
            body = o == null ? new JsonObject() : o;
        }

        JsonObject q() {
            JsonElement e = body.get("queryObj");
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Value from the body, else from queryObj ("" when absent). */
        String s(String k) {
            String v = str(body, k);
            return v.isEmpty() ? str(q(), k) : v;
        }

        long n(String k, long def) {
            String v = s(k);
            try { return v.isEmpty() ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        JsonObject me() {
            if (user == null) throw new Fail(TOKEN_PAST, "please log in");
            return user;
        }

        String uid() { return user == null ? "" : str(user, "id"); }

        /** A page of the list as CommonListResp {rows, total} (pageNumber from 1, pageSize default 10). */
        JsonObject page(List<JsonObject> l) {
            int size = (int) Math.max(1, n("pageSize", 10)), pg = (int) Math.max(1, n("pageNumber", 1));
            int from = Math.min(l.size(), (pg - 1) * size), to = Math.min(l.size(), from + size);
            return obj("rows", list(l.subList(from, to)), "total", l.size());
        }

        /** The first `num`/pageSize items as a plain list. */
        JsonArray head(List<JsonObject> l, int def) {
            int size = (int) Math.max(1, n("pageSize", n("num", def)));
            return list(l.subList(0, Math.min(size, l.size())));
        }
    }
}
