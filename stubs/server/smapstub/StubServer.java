/*
 * A stand-in for the app's HTTP server, which can't be had. It serves every call in the app's
 * Net/ApiService under http://127.0.0.1:<port>/api/ and answers from its own state, which it
 * loads from stubs/server/seed.json; edits (stationedit, stationnote, accpost, editpwd, login's
 * rid, debugsign) change that state, and reset() reloads the seed.
 * Replies are JSON with HTTP status 200: {"code": 200 on success, else a refusal, "msg", "data"};
 * only a call that a test has set to fail (failNext) gets HTTP 503.
 */
package smapstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    private static final String REMARK_SEP = ":~:";
    private static final String[] GROUP_KEYS = {"auto", "auto1", "auto2", "auto3", "auto4"};

    private final HttpServer http;
    private final String seedPath;
    private JsonObject db;
    private final Map<String, byte[]> signatures = new HashMap<>();
    private volatile String failNext;

    private StubServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port, loads the seed and starts serving. */
    public static StubServer start(String seedPath) {
        try {
            return new StubServer(seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Reloads the seed: fresh state, no signatures. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
            db = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        signatures.clear();
        failNext = null;
    }

    /** The next call of that endpoint answers HTTP 503, as a server out of service does. */
    public void failNext(String endpoint) {
        failNext = endpoint;
    }

    /** A copy of the current state of one seed record: kind = the seed's array name. */
    public synchronized JsonObject item(String kind, String id) {
        JsonObject o = find(kind, idField(kind), id);
        return o == null ? null : new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** The image uploaded by debugsign for that task, or null. */
    public synchronized byte[] signature(String debugid) {
        return signatures.get(debugid);
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String[] seg = path.split("/", -1);
            if (seg[0].equals(failNext)) {
                failNext = null;
                ex.sendResponseHeaders(503, -1);
                ex.close();
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (ctype != null && ctype.startsWith("multipart/form-data")) {
                parseMultipart(body, ctype, p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                reply = dispatch(seg, p, files);
            }
        } catch (RuntimeException e) {
            reply = result(500, e.toString(), null);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(String[] seg, Map<String, String> p, Map<String, byte[]> files) {
        switch (seg[0]) {
            case "login": return login(p);
            case "forget": return forget(p);
            case "editpwd": return editpwd(p);
            case "addr": return result(200, "成功", db.getAsJsonArray("areas"));
            case "index": return index(seg[1]);
            case "task": return task(seg[1]);
            case "todo": return todo(p);
            case "accept": return accept(p);
            case "accpost": return accpost(p);
            case "tasklist": return tasklist(seg[1], seg[2]);
            case "stationedit": return stationedit(p);
            case "stationnote": return stationnote(p);
            case "debugsign": return debugsign(p, files);
            default: return result(404, "未知接口: " + seg[0], null);
        }
    }

    // ---- endpoints ----

    private JsonObject login(Map<String, String> p) {
        JsonObject u = find("users", "name", p.get("name"));
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            return result(400, "用户名或密码错误", null);
        }
        u.addProperty("rid", p.getOrDefault("rid", ""));
        return result(200, "登录成功", pick(u, "userid", "type", "name"));
    }

    private JsonObject forget(Map<String, String> p) {
        JsonObject u = find("users", "name", p.get("username"));
        if (u == null) {
            return result(404, "用户不存在", null);
        }
        return result(200, "用户 " + str(u, "name") + " 的密码已发送至预留手机", null);
    }

    private JsonObject editpwd(Map<String, String> p) {
        JsonObject u = find("users", "userid", p.get("uid"));
        if (u == null || !str(u, "password").equals(p.get("oldpwd"))) {
            return result(400, "原密码错误", null);
        }
        u.addProperty("password", p.get("newpwd"));
        return result(200, "密码修改成功", null);
    }

    private JsonObject index(String adid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (adid.equals("0") || str(s, "adid").equals(adid)) {
                list.add(pick(s, "siteid", "name", "type"));
            }
        }
        if (list.size() == 0) {
            return result(404, "尚无站点", null);
        }
        return result(200, "成功", list);
    }

    private JsonObject task(String siteid) {
        JsonArray unfinish = new JsonArray();
        JsonArray finish = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "siteid").equals(siteid)) {
                JsonObject entry = taskEntry(t);
                boolean done = entry.get("over").getAsInt() == entry.get("count").getAsInt();
                (done ? finish : unfinish).add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("unfinish", group(unfinish));
        data.add("finish", group(finish));
        return result(200, "成功", data);
    }

    private JsonObject todo(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("tasks")) {
            JsonObject entry = taskEntry(e.getAsJsonObject());
            if (entry.get("over").getAsInt() < entry.get("count").getAsInt()) {
                list.add(entry);
            }
        }
        if ("2".equals(p.get("type"))) {
            return result(200, "成功", count(list.size()));
        }
        return result(200, "成功", list);
    }

    private JsonObject accept(Map<String, String> p) {
        JsonObject u = find("users", "userid", p.get("uid"));
        if (u == null) {
            return result(404, "用户不存在", null);
        }
        int type = Integer.parseInt(str(u, "type"));
        int group = type >= 10 && type <= 14 ? type - 10 : -1;
        if ("2".equals(p.get("type"))) {
            int n = 0;
            for (JsonElement e : db.getAsJsonArray("accept")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("acc").getAsInt() == 0 && (group < 0 || a.get("group").getAsInt() == group)) {
                    n++;
                }
            }
            return result(200, "成功", count(n));
        }
        JsonObject data = new JsonObject();
        data.addProperty("usertype", Math.max(group, 0));
        for (String key : GROUP_KEYS) {
            data.add(key, new JsonArray());
        }
        for (JsonElement e : db.getAsJsonArray("accept")) {
            JsonObject a = e.getAsJsonObject();
            data.getAsJsonArray(GROUP_KEYS[a.get("group").getAsInt()])
                    .add(pick(a, "id", "teleid", "content", "acc", "msg"));
        }
        return result(200, "成功", data);
    }

    private JsonObject accpost(Map<String, String> p) {
        JsonObject a = find("accept", "id", p.get("id"));
        if (a == null) {
            return result(404, "验收项不存在", null);
        }
        if (p.containsKey("val")) {
            a.addProperty("acc", Integer.parseInt(p.get("val")));
            return result(200, "提交成功", null);
        }
        a.addProperty("msg", p.get("msg"));
        return result(200, "备注成功", null);
    }

    private JsonObject tasklist(String type, String debugid) {
        JsonArray data = new JsonArray();
        if (type.equals("3")) {
            for (JsonElement e : db.getAsJsonArray("remote")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "debugid").equals(debugid)) {
                    data.add(pick(r, "id", "debugid", "did", "name", "teleid", "times",
                            "calib", "contr", "atresia", "station", "msg"));
                }
            }
            return result(200, "成功", data);
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : db.getAsJsonArray("yao")) {
            JsonObject y = e.getAsJsonObject();
            if (str(y, "debugid").equals(debugid) && str(y, "type").equals(type)) {
                groups.computeIfAbsent(str(y, "inter"), k -> new JsonArray())
                        .add(pick(y, "id", "debugid", "name", "teleid", "times", "station", "mstation", "msg"));
            }
        }
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("inter", g.getKey());
            o.add("list", g.getValue());
            data.add(o);
        }
        return result(200, "成功", data);
    }

    private JsonObject stationedit(Map<String, String> p) {
        JsonObject it = debugItem(p.get("type"), p.get("id"));
        if (it == null) {
            return result(404, "调试项不存在", null);
        }
        for (String f : new String[]{"mstation", "station", "calib", "contr", "atresia"}) {
            if (p.containsKey(f) && it.has(f)) {
                it.addProperty(f, Integer.parseInt(p.get(f)));
            }
        }
        it.addProperty("times", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return result(200, "提交成功", null);
    }

    private JsonObject stationnote(Map<String, String> p) {
        JsonObject it = debugItem(p.get("type"), p.get("id"));
        if (it == null) {
            return result(404, "调试项不存在", null);
        }
        addRemark(it, p.get("content"));
        return result(200, "备注成功", null);
    }

    private JsonObject debugsign(Map<String, String> p, Map<String, byte[]> files) {
        String debugid = p.get("debugid");
        if (find("tasks", "debugid", debugid) == null) {
            return result(400, "任务不存在: " + debugid, null);
        }
        byte[] image = files.isEmpty() ? null : files.values().iterator().next();
        if (image == null || image.length == 0) {
            return result(400, "签名图片为空", null);
        }
        signatures.put(debugid, image);
        return result(200, "签名成功", null);
    }

    // ---- derived state ----

    /** A 遥信/遥测 item (type "1"/"2") or a 遥控 item (type "3"). */
    private JsonObject debugItem(String type, String id) {
        if ("3".equals(type)) {
            return find("remote", "id", id);
        }
        JsonObject y = find("yao", "id", id);
        return y != null && str(y, "type").equals(type) ? y : null;
    }

    /** {debugid, name, over, count, time} of a task, counted from its items' states. */
    private JsonObject taskEntry(JsonObject t) {
        String debugid = str(t, "debugid");
        int count = 0;
        int over = 0;
        for (JsonElement e : db.getAsJsonArray("yao")) {
            JsonObject y = e.getAsJsonObject();
            if (str(y, "debugid").equals(debugid)) {
                count++;
                if (finished(y, "station", "mstation")) {
                    over++;
                }
            }
        }
        for (JsonElement e : db.getAsJsonArray("remote")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "debugid").equals(debugid)) {
                count++;
                if (finished(r, "calib", "contr", "atresia", "station")) {
                    over++;
                }
            }
        }
        JsonObject entry = pick(t, "debugid", "name", "time");
        entry.addProperty("over", over);
        entry.addProperty("count", count);
        return entry;
    }

    /** Finished = none of the given states is 2 (open). */
    private static boolean finished(JsonObject o, String... states) {
        for (String s : states) {
            if (o.get(s).getAsInt() == 2) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject group(JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("count", list.size());
        g.add("list", list);
        return g;
    }

    private static JsonObject count(int n) {
        JsonObject c = new JsonObject();
        c.addProperty("count", n);
        return c;
    }

    private static void addRemark(JsonObject o, String text) {
        String old = str(o, "msg");
        o.addProperty("msg", old.isEmpty() ? text : old + REMARK_SEP + text);
    }

    // ---- helpers ----

    private static String idField(String kind) {
        switch (kind) {
            case "users": return "userid";
            case "areas": return "adid";
            case "stations": return "siteid";
            case "tasks": return "debugid";
            default: return "id";
        }
    }

    private JsonObject find(String kind, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            r.add(f, o.get(f));
        }
        return r;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static void parseForm(String body, Map<String, String> p) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /**
     * Minimal multipart/form-data: parts with a filename go to files, others to p. A part sent
     * as application/json (Retrofit's Gson converter does that for String parts) is decoded as
     * JSON. The body is read as ISO-8859-1 so each char is one byte and file bytes survive.
     */
    private static void parseMultipart(byte[] body, String ctype, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(headers, "name");
            if (headerParam(headers, "filename") != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (headers.toLowerCase().contains("content-type: application/json")) {
                value = new JsonParser().parse(value).getAsString();
            }
            p.put(name, value);
        }
    }

    /** The value of name="..." in a part's Content-Disposition header, or null. */
    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = headers.indexOf(key);
        }
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }
}
