/*
 * Stand-in for the school's web server (the app's api/kedu/... back end, and the OSS bucket it
 * uploads to): a loopback HTTP server on the JDK's com.sun.net.httpserver that keeps its data in
 * memory (SchoolData) and computes every answer from that data and the request.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP plumbing: form parsing, JSON answers, session lookup, the api routes and the OSS store.
 * Handlers register themselves by path ("uc/login" for POST /api/kedu/uc/login).
 */
public class SchoolServer {

    /** One api call: answers the data.response element, or throws Refused. */
    public interface Api {
        JsonElement handle(Request request) throws Refused;
    }

    /** A refused request: answered with HTTP 200, one message and no data. */
    public static class Refused extends Exception {
        private static final long serialVersionUID = 1L;

        public Refused(String message) {
            super(message);
        }
    }

    /** The form fields of one call, with the data store and the session lookup. */
    public static class Request {
        public final SchoolServer server;
        public final SchoolData data;
        private final Map<String, String> form;

        Request(SchoolServer server, Map<String, String> form) {
            this.server = server;
            this.data = server.data;
            this.form = form;
        }

        /** The field, or null when it was not sent. */
        public String get(String name) {
            return form.get(name);
        }

        /** The field, refused when missing or empty. */
        public String need(String name) throws Refused {
            String value = form.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refused("缺少参数" + name);
            }
            return value;
        }

        /** The field as a number; 0 when missing or empty. */
        public int getInt(String name) throws Refused {
            String value = form.get(name);
            if (value == null || value.isEmpty()) {
                return 0;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Refused("参数错误" + name);
            }
        }

        /** One page of the list: pageNo counts from 1, and pageSize is defaultSize when not given. */
        public <T> List<T> page(List<T> all, int defaultSize) throws Refused {
            int pageNo = Math.max(1, getInt("pageNo"));
            int pageSize = getInt("pageSize") > 0 ? getInt("pageSize") : defaultSize;
            int from = Math.min((pageNo - 1) * pageSize, all.size());
            return all.subList(from, Math.min(from + pageSize, all.size()));
        }

        /** The class a list is for: a teacher's own class, a parent's child's class. */
        public int listClass(SchoolData.User u) throws Refused {
            if (u.clientType == 2) {
                int classId = getInt("classId");
                if (data.membership(u, classId) == null) {
                    throw new Refused("您不在该班级");
                }
                return classId;
            }
            SchoolData.Student s = data.student(getInt("studentId"));
            if (s == null || data.link(u.usrId, s.studentId) == null) {
                throw new Refused("学生信息错误");
            }
            return s.classId;
        }

        /** The signed-in user named by the sessionKey field. */
        public SchoolData.User user() throws Refused {
            String key = form.get("sessionKey");
            SchoolData.User user = key == null ? null : data.bySession(key);
            if (user == null) {
                throw new Refused("登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** Gson used for the data file and every answer; nulls are left out like the real server. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    final SchoolData data;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();

    private SchoolServer(int port, SchoolData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        HomeApi.register(this);
        VideoApi.register(this);
        HandoutApi.register(this);
        EventApi.register(this);
        LeaveApi.register(this);
        ScoreApi.register(this);
        CheckApi.register(this);
        HomeworkApi.register(this);
        ImApi.register(this);
        NoticeApi.register(this);
        CircleApi.register(this);
        AlbumApi.register(this);
    }

    /**
     * A feature's seed data: the file data/NAME, read as type. The files beside the data that it
     * names at the OSS host (http://oss.school.test/seed/...) are put in the store.
     */
    <T> T seed(String name, Class<T> type) {
        String json = new String(file(name), StandardCharsets.UTF_8);
        Matcher named = Pattern.compile(Pattern.quote(ossEndpoint() + "/") + "([^\",]+)").matcher(json);
        while (named.find()) {
            storeFile(named.group(1));
        }
        return GSON.fromJson(json, type);
    }

    /** The file data/PATH, from the class path or else from the source tree (stubs/stubs/server/data/). */
    private static byte[] file(String path) {
        InputStream in = SchoolServer.class.getClassLoader().getResourceAsStream("stubs/server/data/" + path);
        try (InputStream input = in != null ? in : new FileInputStream(new File("stubs/stubs/server/data", path))) {
            return readAll(input);
        } catch (IOException e) {
            throw new IllegalStateException("seed file data/" + path, e);
        }
    }

    /** Starts on the port (0 = a free one) with the data file's first state. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port, SchoolData.load());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = start(port);
        System.out.println("School server at " + server.baseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds the call answered at POST /api/kedu/{path}. */
    public void route(String path, Api api) {
        routes.put("/api/kedu/" + path, api);
    }

    /** Counts one user's unread items of one feature, for the home page's tips (getIndex). */
    interface Counter {
        int count(SchoolData data, SchoolData.User user);
    }

    private final Map<String, Counter> counters = new ConcurrentHashMap<>();

    /** Adds the feature's count that getIndex answers in unreadCounts under name. */
    void counter(String name, Counter counter) {
        counters.put(name, counter);
    }

    /** The counters by feature name. */
    Map<String, Counter> counters() {
        return counters;
    }

    // ---- answers ----

    /** data.response for a plain operation: {"flag":true}. */
    public static JsonObject flag() {
        JsonObject o = new JsonObject();
        o.addProperty("flag", true);
        return o;
    }

    /** A JSON object from name/value pairs; values go through Gson. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    public static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static String answer(JsonElement response, String message) {
        JsonObject o = new JsonObject();
        JsonArray messages = new JsonArray();
        if (message != null) {
            JsonObject m = new JsonObject();
            m.addProperty("message", message);
            messages.add(m);
        } else {
            JsonObject d = new JsonObject();
            d.add("response", response);
            o.add("data", d);
        }
        o.add("messages", messages);
        return GSON.toJson(o);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Api api = routes.get(path);
            if (api != null && "POST".equals(method)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Request request = new Request(this, parseForm(body));
                String json;
                try {
                    JsonElement response;
                    synchronized (data) {
                        response = api.handle(request);
                    }
                    json = answer(response, null);
                } catch (Refused r) {
                    json = answer(null, r.getMessage());
                }
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method) && !path.startsWith("/api/")) {
                putObject(ex, path);
            } else if (("GET".equals(method) || "HEAD".equals(method)) && objects.containsKey(objectKey(path))) {
                String key = objectKey(path);
                send(ex, 200, objectTypes.get(key), "HEAD".equals(method) ? null : objects.get(key));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The OSS SDK puts to http://OSS_HOST/{key} and hands out the same URL as the object's public
     * address; objects are found by the key, with or without a bucket segment.
     */
    private void putObject(HttpExchange ex, String path) throws IOException {
        byte[] bytes = readAll(ex.getRequestBody());
        String key = objectKey(path);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        objects.put(key, bytes);
        objectTypes.put(key, type != null ? type : "application/octet-stream");
        ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)).toUpperCase() + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        send(ex, 200, null, null);
    }

    private String objectKey(String path) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        String bucket = SchoolData.BUCKET + "/";
        return key.startsWith(bucket) ? key.substring(bucket.length()) : key;
    }

    /**
     * The OSS host named by the endpoint that comm/getOssToken hands out. It resolves nowhere: the
     * HTTP proxy setting (http.proxyHost/http.proxyPort) points it at this server, so the OSS SDK
     * and the picture loader reach it as they would the real bucket. (An IP or a resolvable name
     * won't do: the SDK then sends a Host header that the app never configures.)
     */
    public static final String OSS_HOST = "oss.school.test";

    /** The OSS endpoint handed out by comm/getOssToken. */
    public String ossEndpoint() {
        return "http://" + OSS_HOST;
    }

    /** Puts a seeded file in the store: served at GET /{key} here and at the OSS host. */
    void storeObject(String key, String type, byte[] bytes) {
        objects.put(key, bytes);
        objectTypes.put(key, type);
    }

    /** Puts the seeded file data/PATH in the store under the key PATH. */
    void storeFile(String path) {
        storeObject(path, URLConnection.guessContentTypeFromName(path), file(path));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(name, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }
}
