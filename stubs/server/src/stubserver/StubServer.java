// Stand-in for the app's backend (https://service.example/api/v2) and its config service
// (http://config.example, http://config-backup.example), plus the qiniu upload host and the image hosts.
// One plain JDK HTTP server on 127.0.0.1; answers are computed by Store from stubs/server/store.json.
// Not part of the app: the app reaches it through the partner.server system property.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** The API base path: the app's https://service.example/api/v2 becomes BASE_URL + API. */
    public static final String API = "/api/v2";
    /** The config service path (config.example and config-backup.example alike). */
    public static final String CONFIG = "/index.php/Admin/interface/get";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path storeFile;
    private volatile Store store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTypes = new ConcurrentHashMap<>();
    private final String baseUrl;
    private volatile boolean verbose;

    private StubServer(int port, Path storeFile) throws IOException {
        this.storeFile = storeFile;
        store = Store.load(storeFile);
        Matcher m = Pattern.compile("\"(/img/[^\"?]+)").matcher(JSON.toJSONString(store.db));
        while (m.find()) {
            images.put(m.group(1), png(m.group(1)));
        }
        images.put("/img/avatar_default.png", png("/img/avatar_default.png"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with a fresh store from stubs/server/store.json. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, findStoreFile());
    }

    public static StubServer start(int port, Path storeFile) throws IOException {
        return new StubServer(port, storeFile);
    }

    /** http://127.0.0.1:PORT, the value for the partner.server system property. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the store from its data file and forgets the uploads: the data as at start-up. */
    public void reset() throws IOException {
        store = Store.load(storeFile);
        uploads.clear();
        uploadTypes.clear();
    }

    /** The last SMS code made by /User/sendSMS for the phone (any server in this JVM), or null. */
    public static String lastSmsCode(String tel) {
        String[] sent = Store.SMS.get(tel);
        return sent == null ? null : sent[0];
    }

    /** The bytes of an uploaded file by its key, or null. */
    public byte[] uploaded(String key) {
        return uploads.get(key);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        s.verbose = true;
        System.out.println("[stub-server] listening on " + s.baseUrl() + "  (API " + s.baseUrl() + API + ")");
    }

    /** stubs/server/store.json: the partner.store property, else looked up from the working directory upwards. */
    static Path findStoreFile() throws IOException {
        String prop = System.getProperty("partner.store");
        if (prop != null) {
            return Paths.get(prop);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            for (Path f : new Path[]{d.resolve("stubs/server/store.json"), d.resolve("store.json")}) {
                if (Files.isRegularFile(f)) {
                    return f;
                }
            }
        }
        throw new IOException("stubs/server/store.json not found from " + Paths.get("").toAbsolutePath());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (verbose) {
                System.out.println("[stub-server] " + method + " " + ex.getRequestURI());
            }
            if (!"GET".equals(method) && !"POST".equals(method)) {
                send(ex, 405, "text/plain", bytes("method not allowed"));
            } else if (path.startsWith(API + "/") || path.equals(CONFIG)) {
                Map<String, String> params = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    form(new String(body, StandardCharsets.UTF_8), params);
                }
                JSONObject answer = store.call(path.equals(CONFIG) ? CONFIG : path.substring(API.length()), params);
                int status = 200;
                if (answer == null) {
                    status = 404;
                    answer = Store.fail("404", "接口不存在: " + path);
                }
                String base = "http://" + host(ex);
                String text = JSON.toJSONString(answer)
                        .replace("\"/img/", "\"" + base + "/img/")
                        .replace("\"/page/", "\"" + base + "/page/");
                send(ex, status, "application/json;charset=utf-8", bytes(text));
            } else if ("POST".equals(method) && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, type, body);
            } else if (path.startsWith("/img/")) {
                byte[] img = images.get(path);
                send(ex, img == null ? 404 : 200, img == null ? "text/plain" : "image/png", img == null ? bytes("no image") : img);
            } else if (path.startsWith("/page/")) {
                String name = path.substring("/page/".length());
                send(ex, 200, "text/html;charset=utf-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>partner stub page</p></body></html>"));
            } else {
                String key = path.substring(1);
                byte[] file = uploads.get(key);
                if (file == null) {
                    send(ex, 404, "text/plain", bytes("not found"));
                } else {
                    send(ex, 200, uploadTypes.get(key), file);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    // ---------------------------------------------------------------- qiniu form upload

    /**
     * The qiniu form upload (multipart: token, key, file) as the SDK posts it to the zone's upload host:
     * keeps the file under its key, served back at /KEY, and answers {"hash","key"} as JSON.
     */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            send(ex, 400, "application/json", bytes("{\"error\":\"no multipart boundary\"}"));
            return;
        }
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partTypes = new HashMap<>();
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (nm.find()) {
                int end = next - 2; // the CRLF before the delimiter
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                parts.put(nm.group(1), value);
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                partTypes.put(nm.group(1), tm.find() ? tm.group(1).trim() : "application/octet-stream");
            }
            pos = next;
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().set("X-Reqid", "stub" + Store.randomHex(12));
        if (!Store.validUploadToken(token)) {
            send(ex, 401, "application/json", bytes("{\"error\":\"bad token\"}"));
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            send(ex, 400, "application/json", bytes("{\"error\":\"file is missing\"}"));
            return;
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        uploads.put(key, file);
        String ft = partTypes.get("file");
        uploadTypes.put(key, ft == null || ft.equals("application/octet-stream") ? guessType(file) : ft);
        JSONObject answer = new JSONObject(true);
        answer.put("hash", hash);
        answer.put("key", key);
        send(ex, 200, "application/json", bytes(answer.toJSONString()));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** qiniu's etag of a file under 4 MB: urlsafe-base64(0x16 + sha1). */
    private static String etag(byte[] data) {
        try {
            // Every file, whatever its size, gets the single-SHA-1 form with the 0x16 prefix here.
            // For files over 4 MB, Qiniu instead hashes each 4 MB block with SHA-1, takes the
            // SHA-1 of those digests joined together and uses the prefix 0x96, so hashes of large
            // uploads will not match Qiniu's.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] e = new byte[21];
            e[0] = 0x16;
            System.arraycopy(sha, 0, e, 1, 20);
            return Base64.getUrlEncoder().encodeToString(e);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String guessType(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P') {
            return "image/png";
        }
        if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- placeholder images

    /** A small solid-colour PNG, the colour taken from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        int w = 24, ht = 24;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < ht; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) ht, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
