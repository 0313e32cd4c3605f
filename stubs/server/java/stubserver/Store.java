// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's state, in memory, seeded from stubs/server/data.json. Tables are JSON arrays of
 * rows (JSON objects with an int "id"); relations such as follows and likes are rows too.
 * Callers hold the Store's lock (StubServer runs every route inside synchronized(store)).
 */
public class Store {

    /** An access token lives this long (seconds); the app refreshes after about 7000 s. */
    static final long ACCESS_TTL = 7200, REFRESH_TTL = 30L * 24 * 3600, CODE_TTL = 600;

    final JsonObject root;
    final Map<String, long[]> accessTokens = new HashMap<>();   // token -> {uid, expires (s)}
    final Map<String, long[]> refreshTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();       // "mobile|type" -> code
    final Map<String, Long> smsTimes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();        // "<n>.<ext>" -> bytes
    private final SecureRandom random = new SecureRandom();

    Store(Path data) {
        try {
            root = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** data.json: system property stubserver.data, else stubs/server/data.json above the working dir or the classes. */
    static Path findData() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path p : starts) {
            for (; p != null; p = p.getParent()) {
                Path f = p.resolve("stubs/server/data.json");
                if (Files.isRegularFile(f)) return f;
            }
        }
        throw new IllegalStateException("stubs/server/data.json not found (set -Dstubserver.data=...)");
    }

    // ---------------------------------------------------------------- rows

    JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(table)) if (p.test(o)) l.add(o);
        return l;
    }

    /** Rows whose key equals value (compared as strings). */
    List<JsonObject> where(String table, String key, Object value) {
        return where(table, o -> s(o, key).equals(String.valueOf(value)));
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : rows(table)) if (p.test(o)) return o;
        return null;
    }

    JsonObject byId(String table, int id) {
        return first(table, o -> i(o, "id") == id);
    }

    /** A row that must exist; refused with msg otherwise. */
    JsonObject need(String table, int id, String msg) {
        JsonObject o = byId(table, id);
        if (o == null) throw new StubServer.Refused(msg);
        return o;
    }

    JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, i(o, "id"));
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    /** Whether a relation row {k1: v1, k2: v2} exists. */
    boolean has(String table, String k1, int v1, String k2, int v2) {
        return first(table, o -> i(o, k1) == v1 && i(o, k2) == v2) != null;
    }

    /** Adds or removes the relation row; returns whether it exists afterwards. */
    boolean toggle(String table, String k1, int v1, String k2, int v2) {
        JsonObject o = first(table, x -> i(x, k1) == v1 && i(x, k2) == v2);
        if (o != null) {
            remove(table, o);
            return false;
        }
        insert(table, StubServer.obj(k1, v1, k2, v2, "time", now()));
        return true;
    }

    int count(String table, String key, int value) {
        return where(table, o -> i(o, key) == value).size();
    }

    JsonObject settings() {
        return root.getAsJsonObject("settings");
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    /** A money figure as the app prints it: "12.5", "30". */
    static String money(double v) {
        v = Math.round(v * 100) / 100.0;
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- users and tokens

    JsonObject user(int id) {
        return byId("users", id);
    }

    /** Issues a token pair for the user: {access_token, refresh_token, timestamp (seconds)}. */
    JsonObject issueTokens(int uid) {
        long now = seconds();
        String access = token(), refresh = token();
        accessTokens.put(access, new long[]{uid, now + ACCESS_TTL});
        refreshTokens.put(refresh, new long[]{uid, now + REFRESH_TTL});
        return StubServer.obj("access_token", access, "refresh_token", refresh, "timestamp", String.valueOf(now));
    }

    JsonObject userForToken(String token) {
        long[] t = accessTokens.get(token);
        if (t == null || t[1] < seconds()) return null;
        return user((int) t[0]);
    }

    private String token() {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 32; k++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    /** Makes and "sends" a fresh SMS code: it goes to the log instead of a phone. */
    String sendCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, code);
        smsTimes.put(mobile + "|" + type, seconds());
        StubServer.log("SMS to " + mobile + " (" + type + "): 验证码 " + code);
        return code;
    }

    /** Checks and uses up the code sent to mobile for type; refused when it does not match. */
    void useCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        String sent = smsCodes.get(key);
        if (sent == null || !sent.equals(code) || smsTimes.get(key) + CODE_TTL < seconds())
            throw new StubServer.Refused("验证码错误");
        smsCodes.remove(key);
        smsTimes.remove(key);
    }

    // ---------------------------------------------------------------- files and pages

    /** Keeps an upload in memory; returns the URL it is served at. */
    String saveUpload(StubServer.Upload u) {
        String name = (uploads.size() + 1) + "." + u.ext();
        uploads.put(name, u.bytes);
        return StubServer.BASE + "/uploads/" + name;
    }

    /** The plain HTML pages that goods details and articles point their WebViews at. */
    String page(String sub) {
        String[] p = sub.split("/");
        if (p.length != 2) return null;
        int id;
        try {
            id = Integer.parseInt(p[1].replace(".html", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject o = p[0].equals("goods") ? byId("goods", id) : p[0].equals("article") ? byId("articles", id) : null;
        if (o == null) return null;
        String text = p[0].equals("goods") ? s(o, "des") : s(o, "text");
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(s(o, p[0].equals("goods") ? "name" : "title"))
                + "</title></head><body><h3>" + esc(s(o, p[0].equals("goods") ? "name" : "title")) + "</h3><img src=\""
                + esc(s(o, "image")) + "\" width=\"100%\"/><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
