/*
 * Stand-in for the hospital's HTTP server, which can't be had: serves the endpoints the app calls
 * (messages, ad articles, app version, images, a placeholder file for the newer version's download)
 * on loopback over an in-memory store seeded from seed.json. Every answer is computed from the
 * store; delete and mark-read change it. Requests whose sign does not match are refused with HTTP
 * 403.
 */
package hospitalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class HospitalServer {
    private static final String RES_DIR = "/hospitalserver/";
    private static final String[] FIELDS = {"MsgId", "MessageType", "MessageTypeText", "Title", "Summary",
            "ContentHtml", "PlanDate", "Thumbnail", "PushLink", "ReadStatus"};

    private final String signKey;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JSONObject types;
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> articles;
    private final JSONObject version;
    private final Map<String, Function<Map<String, String>, JSONObject>> routes = new HashMap<>();

    public HospitalServer(int port, String signKey) {
        this.signKey = signKey;
        byte[] seedBytes = read("seed.json");
        if (seedBytes == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        JSONObject seed = JSON.parseObject(new String(seedBytes, StandardCharsets.UTF_8));
        types = seed.getJSONObject("types");
        articles = seed.getJSONArray("articles").toJavaList(JSONObject.class);
        version = seed.getJSONObject("version");
        messages.addAll(seed.getJSONArray("messages").toJavaList(JSONObject.class));
        // Each "generate" entry stands for Count messages: its texts are formats of the number 1..Count.
        for (JSONObject pattern : seed.getJSONArray("generate").toJavaList(JSONObject.class)) {
            for (int n = 1; n <= pattern.getIntValue("Count"); n++) {
                JSONObject m = new JSONObject();
                for (String key : pattern.keySet()) {
                    if (!"Count".equals(key)) {
                        m.put(key, String.format(pattern.getString(key), n));
                    }
                }
                messages.add(m);
            }
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.put("sms/getmsgtypelistbyuser", this::typeList);
        routes.put("sms/getmsginfolistbyuser", this::messageList);
        routes.put("sms/setmsgreadbyid", p -> change(p, false));
        routes.put("sms/deletemsgbyid", p -> change(p, true));
        routes.put("cms/getbiaoshiarticlelistforapp", this::articleList);
        routes.put("app/getnewversion", this::newVersion);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Reads a file of this stand-in from the class path; null if absent. */
    private static byte[] read(String name) {
        try (InputStream in = HospitalServer.class.getResourceAsStream(RES_DIR + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/") || path.startsWith("download/")) {
                String name = path.substring(path.indexOf('/') + 1);
                byte[] file = name.matches("[\\w.-]+") && !name.contains("..") ? read(path) : null;
                String type = path.startsWith("images/") ? "image/png" : "application/vnd.android.package-archive";
                send(ex, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
                return;
            }
            Function<Map<String, String>, JSONObject> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> p = params(ex);
            boolean signed = signed(p);
            JSONObject answer = signed ? route.apply(p) : result(0, "签名错误");
            send(ex, signed ? 200 : 403, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query-string and form-body parameters, names lowercased. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8").toLowerCase(Locale.ROOT),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private boolean signed(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().toLowerCase(Locale.ROOT));
            }
        }
        sb.append("&key=").append(signKey);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("sign"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("ResultCode", code);
        o.put("Message", message);
        return o;
    }

    private static JSONObject list(List<JSONObject> data, int total) {
        JSONObject o = new JSONObject(true);
        o.put("ResultCode", 1);
        o.put("ResultData", data);
        o.put("TotalCount", total);
        return o;
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One page (1-based index) of the list; bad or missing numbers take the defaults. */
    private static <T> List<T> page(List<T> all, String index, String size, int defaultSize) {
        int count = toInt(size, defaultSize) > 0 ? toInt(size, defaultSize) : defaultSize;
        int from = Math.min(all.size(), (Math.max(1, toInt(index, 1)) - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** The user's messages (of one type when type is not null), newest first. */
    private List<JSONObject> messagesOf(String passportId, String type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.getString("PassportId").equals(passportId) && (type == null || m.getString("MessageType").equals(type))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JSONObject m) -> m.getString("PlanDate")).reversed());
        return found;
    }

    /** The named fields of a message, its type's text looked up. */
    private JSONObject item(JSONObject m, String... keys) {
        JSONObject item = new JSONObject(true);
        for (String key : keys) {
            item.put(key, key.equals("MessageTypeText") ? types.getString(m.getString("MessageType")) : m.getString(key));
        }
        return item;
    }

    private synchronized JSONObject typeList(Map<String, String> p) {
        Map<String, JSONObject> byType = new TreeMap<>();
        for (JSONObject m : messagesOf(p.get("passportid"), null)) {
            JSONObject t = byType.computeIfAbsent(m.getString("MessageType"),
                    k -> item(m, "MessageType", "MessageTypeText", "Title", "PlanDate"));
            int unread = t.getIntValue("MsgCount") + ("0".equals(m.getString("ReadStatus")) ? 1 : 0);
            t.put("MsgCount", String.valueOf(unread));
        }
        return list(new ArrayList<>(byType.values()), byType.size());
    }

    private synchronized JSONObject messageList(Map<String, String> p) {
        List<JSONObject> all = messagesOf(p.get("passportid"), p.get("messagetype"));
        List<JSONObject> data = new ArrayList<>();
        for (JSONObject m : page(all, p.get("pageindex"), p.get("precount"), 20)) {
            data.add(item(m, FIELDS));
        }
        return list(data, all.size());
    }

    /** Marks the user's message read, or deletes it. */
    private synchronized JSONObject change(Map<String, String> p, boolean delete) {
        for (JSONObject m : messages) {
            if (m.getString("MsgId").equals(p.get("msgid")) && m.getString("PassportId").equals(p.get("passportid"))) {
                if (delete) {
                    messages.remove(m);
                } else {
                    m.put("ReadStatus", "1");
                }
                return result(1, delete ? "删除成功" : "设置成功");
            }
        }
        return result(0, "消息不存在");
    }

    private JSONObject articleList(Map<String, String> p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : articles) {
            if (a.getString("CallIndex").equals(p.get("callindex"))) {
                JSONObject item = new JSONObject(true);
                item.put("Title", a.getString("Title"));
                item.put("ImgUrl", getBaseUrl() + "images/" + a.getString("Image"));
                all.add(item);
            }
        }
        return list(page(all, p.get("pageindex"), p.get("pagesize"), 10), all.size());
    }

    private JSONObject newVersion(Map<String, String> p) {
        JSONObject info = new JSONObject(true);
        info.put("VersionName", version.getString("VersionName"));
        info.put("DownloadUri", getBaseUrl() + "download/" + version.getString("Apk"));
        info.put("Description", version.getString("Description"));
        JSONObject o = new JSONObject(true);
        o.put("ResultCode", 1);
        o.put("NewVersion", compare(version.getString("VersionName"), p.get("version")) > 0);
        o.put("VersionInfo", info);
        return o;
    }

    /** Compares dotted numeric versions part by part; missing or non-numeric parts count as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i], 0) : 0, i < y.length ? toInt(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
