// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTPS side of the stand-in server: parsing, the routing table, images and uploads.
 * The app reaches it through the JVM's HTTPS proxy settings: the proxy front tunnels each CONNECT to
 * the HTTPS server, whose certificate is made for api.example. Routing uses the URI path only. Answers are {"code":200,"message":"...","data":[...]}.
 */
public class StubServer {

    /** One path's handler: returns the "data" value (or null for none), or throws Refused. */
    public interface Route {
        JsonElement handle(Req r) throws Exception;
    }

    /** A refusal: code other than 200 and the Chinese message the app shows. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }

        public Refused(String message) {
            this(400, message);
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String field, filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }

        public String ext() {
            int dot = filename == null ? -1 : filename.lastIndexOf('.');
            String e = dot < 0 ? "" : filename.substring(dot + 1).toLowerCase();
            return e.matches("[a-z0-9]{1,5}") ? e : "jpg";
        }
    }

    /** A parsed request: params from the query string and the body, uploaded files, the caller. */
    public class Req {
        public final String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();
        /** The message of a successful answer; a route may change it. */
        public String message = "操作成功";

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** First value of a param, trimmed, "" when absent. */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        /** A param that must not be empty; refused with msg otherwise. */
        public String need(String name, String msg) {
            String v = p(name);
            if (v.isEmpty()) throw new Refused(msg);
            return v;
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** An id param that must be a number; refused with msg otherwise. */
        public int id(String name, String msg) {
            int v = num(name, -1);
            if (v < 0) throw new Refused(msg);
            return v;
        }

        public int page() {
            return Math.max(1, num("page", 1));
        }

        public int limit() {
            int l = num("limit", 10);
            return l <= 0 ? 10 : l;
        }

        public List<Upload> files(String name) {
            List<Upload> l = files.get(name);
            return l == null ? new ArrayList<>() : l;
        }

        public Map<String, List<Upload>> allFiles() {
            return files;
        }

        /** The user the access_token names; null for a guest (no token); refused for a bad token. */
        public JsonObject userOrNull() {
            String t = p("access_token");
            if (t.isEmpty() || t.equals("null")) return null;
            JsonObject u = store.userForToken(t);
            if (u == null) throw new Refused(401, "登录已过期，请重新登录");
            return u;
        }

        /** The logged-in user; refused when there is none. */
        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Refused(401, "请先登录");
            return u;
        }
    }

    public static final String BASE = "https://" + Tls.HOST;

    private final HttpsServer https;
    private final ServerSocket front;
    private final Set<Socket> tunnels = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();

    private StubServer(int port) throws Exception {
        store = new Store(Store.findData());
        AccountRoutes.register(this);
        CircleRoutes.register(this);
        KnowledgeRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        PersonalRoutes.register(this);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        front = new ServerSocket(port, 0, https.getAddress().getAddress());
        Tls.front(front, https.getAddress().getPort(), pool, tunnels);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with state fresh from data.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of the proxy front, the one that clients are pointed at. */
    public int port() {
        return front.getLocalPort();
    }

    /** A client's TLS context that trusts this server's certificate. */
    public SSLContext clientContext() {
        try {
            return Tls.clientContext();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        https.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        Tls.close(tunnels, tunnels.toArray(new Socket[0]));
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to a mobile for a type (register, forget, bind), or null. */
    public String sentCode(String mobile, String type) {
        synchronized (store) {
            return store.smsCodes.get(mobile + "|" + type);
        }
    }

    /** A copy of a stored row (for tests), or null. */
    public JsonObject row(String table, int id) {
        synchronized (store) {
            JsonObject o = store.byId(table, id);
            return o == null ? null : o.deepCopy();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.err.println("[stub-server] listening on 127.0.0.1:" + s.port() + " (use it as the HTTPS proxy for " + BASE
                + "; trust this certificate):\n-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder().encodeToString(Tls.certificate().getEncoded()) + "\n-----END CERTIFICATE-----");
        Thread.currentThread().join();
    }

    /** Registers a path (matched without regard to case). */
    void route(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    static void log(String s) {
        System.err.println("[stub-server] " + s);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod();
            if (path.startsWith("/images/")) {
                image(ex, path.substring(8));
                return;
            }
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (store) {
                    b = store.uploads.get(path.substring(9));
                }
                send(ex, b == null ? 404 : 200, contentType(path), b == null ? new byte[0] : b);
                return;
            }
            if (path.startsWith("/pages/")) {
                String html;
                synchronized (store) {
                    html = store.page(path.substring(7));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(method, path);
            parseQuery(r, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(r, body, ct);
            } else if (body.length > 0) {
                parseQuery(r, new String(body, StandardCharsets.UTF_8));
            }
            JsonObject out = new JsonObject();
            Route route = routes.get(path.toLowerCase());
            if (route == null) {
                out.addProperty("code", 404);
                out.addProperty("message", "接口不存在");
            } else {
                try {
                    JsonElement data;
                    synchronized (store) {
                        data = route.handle(r);
                    }
                    out.addProperty("code", 200);
                    out.addProperty("message", r.message);
                    if (data != null) out.add("data", data);
                } catch (Refused e) {
                    out.addProperty("code", e.code);
                    out.addProperty("message", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    out.addProperty("code", 500);
                    out.addProperty("message", "服务器错误");
                }
            }
            log(method + " " + path + " " + r.params.keySet() + " -> " + out.get("code") + " " + out.get("message").getAsString());
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Seeded images: a solid-colour PNG from the name's hash. */
    private void image(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (pngCache) {
            b = pngCache.get(name);
            if (b == null) {
                int h = name.hashCode();
                BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
                g.fillRect(0, 0, 200, 200);
                g.dispose();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bo);
                b = bo.toByteArray();
                pngCache.put(name, b);
            }
        }
        send(ex, 200, "image/png", b);
    }

    private static void parseQuery(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(Req r, byte[] body, String ct) {
        String boundary = null;
        for (String part : ct.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1)
                    boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd >= 0 && hEnd < end) {
                String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    }
                }
                int cStart = hEnd + 4;
                byte[] content = java.util.Arrays.copyOfRange(body, cStart, Math.max(cStart, end));
                if (name != null) {
                    if (filename != null) {
                        r.files.computeIfAbsent(name, x -> new ArrayList<>()).add(new Upload(name, filename, content));
                    } else {
                        r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            seg = seg.trim();
            if (seg.startsWith(key + "=")) {
                String v = seg.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON helpers for the routes

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (v != null) o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new com.google.gson.JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new com.google.gson.JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) {
                JsonElement e = json(x);
                if (e != null) a.add(e);
            }
            return a;
        }
        return new com.google.gson.JsonPrimitive(v.toString());
    }

    /** The usual "data": a one-element array holding o. */
    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** A paged list: {list} for page/limit over all, plus those of total_page, total and count that keys names. */
    static JsonObject paged(List<? extends JsonElement> all, int page, int limit, String... keys) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) list.add(all.get(i));
        JsonObject o = obj("list", list);
        for (String k : keys) o.addProperty(k, k.equals("total_page") ? Math.max(1, (all.size() + limit - 1) / limit) : all.size());
        return o;
    }

    /** A {"status":"1"|"0"} answer of the toggle paths. */
    static JsonArray status(boolean on) {
        return one(obj("status", on ? "1" : "0"));
    }
}
