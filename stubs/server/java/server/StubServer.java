// Stand-in for the app's backend (which can't be had here): keeps its state in memory and computes each reply from the request.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One operation: gets the parsed request, returns the reply object (errCode, msg, optional data). */
    public interface Handler {
        JsonObject handle(JsonObject body, Map<String, String> query, String uuid, String token);
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();

    /** Seed data read at start from system property stub.data (default stubs/server/data.json). */
    final JsonObject data;
    /** phone -> user (uuid, phone, password, name, tag, isAppointment). */
    final Map<String, JsonObject> users = new ConcurrentHashMap<String, JsonObject>();
    /** phone + "#" + codeType -> SMS code. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** phone -> last SMS code sent, whatever the codeType. */
    private final Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();
    /** uuid -> watched courses, latest first. */
    final Map<String, List<JsonObject>> histories = new ConcurrentHashMap<String, List<JsonObject>>();
    static final int HISTORY_PAGE = 10;
    /** Body key an upload's bytes (Base64) are handed to its handler under. */
    static final String UPLOAD_BYTES = "_file";
    /** uuid -> currently issued access token. */
    final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    private StubServer(int port) throws IOException {
        data = loadData();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        registerHandlers();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Last SMS code sent to this phone, or null. */
    public String lastCode(String phone) { return lastCodes.get(phone); }

    /** Registers a user directly and signs it in, as tests do to start signed in: returns {uuid, token}. */
    public String[] signUp(String phone, String password) {
        JsonObject b = new JsonObject();
        b.addProperty("phone", phone);
        b.addProperty("codeType", 1);
        sendSms(b, null, "", "");
        b.addProperty("verificationCode", lastCode(phone));
        b.addProperty("password", password);
        b.addProperty("againPassword", password);
        JsonObject at = register(b, null, "", "").getAsJsonObject("data").getAsJsonObject("accessToken");
        return new String[] {str(at, "uuid"), str(at, "accessToken")};
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private static JsonObject loadData() throws IOException {
        Path p = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            JsonObject o = GSON.fromJson(r, JsonObject.class);
            return o == null ? new JsonObject() : o;
        }
    }

    // ---------------------------------------------------------------- handlers

    private void registerHandlers() {
        handlers.put("800001", this::sendSms);
        handlers.put("100002", this::register);
        handlers.put("100001", this::login);
        handlers.put("100003", this::resetPassword);
        handlers.put("r200001", this::articles);
        handlers.put("200006", this::courses);
        handlers.put("200005", this::courseDetail);
        handlers.put("200004", this::watchHistory);
        HomeworkCodes.register(this);
        DoctorCodes.register(this);
        MessageCodes.register(this);
        MineCodes.register(this);
    }

    /** Articles, paged by page (from 0) and rows. */
    private JsonObject articles(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonArray all = data.getAsJsonArray("articles");
        int rows = Math.max(1, num(b, "rows", 10));
        int from = num(b, "page", 0) * rows;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + rows); i++) page.add(all.get(i));
        return withData(page);
    }

    /** Courses of category type, grouped by section; each group opens with a title row (type 10). size > 0 limits the courses. */
    private JsonObject courses(JsonObject b, Map<String, String> q, String uuid, String token) {
        int type = num(b, "type", 1);
        int size = num(b, "size", 0);
        Map<String, JsonArray> sections = new java.util.LinkedHashMap<String, JsonArray>();
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "category", 0) != type || (size > 0 && count == size)) continue;
            JsonArray rows = sections.get(str(c, "section"));
            if (rows == null) {
                JsonObject title = new JsonObject();
                title.addProperty("type", 10);
                title.addProperty("msg", str(c, "section"));
                rows = new JsonArray();
                rows.add(title);
                sections.put(str(c, "section"), rows);
            }
            JsonObject row = c.deepCopy();
            row.addProperty("type", 1);
            rows.add(row);
            count++;
        }
        JsonArray groups = new JsonArray();
        for (JsonArray rows : sections.values()) {
            JsonObject g = new JsonObject();
            g.add("rsBean", rows);
            groups.add(g);
        }
        return withData(groups);
    }

    /** One course (first) and the others of its category; opening it enters the user's watch history. */
    private JsonObject courseDetail(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = userOf(uuid, token);
        if (u == null) return reply("401", "请重新登录");
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("courses")) {
            if (str(e.getAsJsonObject(), "videoId").equals(str(b, "videoId"))) found = e.getAsJsonObject();
        }
        if (found == null) return reply("1", "课程不存在");
        final JsonObject course = found;
        JsonArray list = new JsonArray();
        list.add(course);
        for (JsonElement e : data.getAsJsonArray("courses")) {
            if (e != course && num(e.getAsJsonObject(), "category", 0) == num(course, "category", 0)) list.add(e);
        }
        List<JsonObject> history = histories.computeIfAbsent(str(u, "uuid"), k -> new ArrayList<JsonObject>());
        synchronized (history) {
            JsonObject seen = course.deepCopy();
            seen.addProperty("historyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            seen.addProperty("palyProgress", "00:00");
            seen.addProperty("isPeopleVideo", str(b, "isPeopleVideo"));
            history.removeIf(h -> str(h, "videoId").equals(str(course, "videoId")));
            history.add(0, seen);
        }
        return withData(list);
    }

    /** The user's watch history, latest first, HISTORY_PAGE a page. */
    private JsonObject watchHistory(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = userOf(uuid, token);
        if (u == null) return reply("401", "请重新登录");
        List<JsonObject> history = histories.getOrDefault(str(u, "uuid"), new ArrayList<JsonObject>());
        JsonArray page = new JsonArray();
        synchronized (history) {
            int from = num(b, "page", 0) * HISTORY_PAGE;
            for (int i = from; i < Math.min(history.size(), from + HISTORY_PAGE); i++) page.add(history.get(i));
        }
        return withData(page);
    }

    private JsonObject sendSms(JsonObject b, Map<String, String> q, String uuid, String token) {
        String phone = str(b, "phone");
        String codeType = str(b, "codeType");
        if (!phone.matches("1\\d{10}")) return reply("1", "手机号码格式不正确");
        if ("1".equals(codeType) && users.containsKey(phone)) return reply("1", "该手机号已注册");
        if ("3".equals(codeType) && !users.containsKey(phone)) return reply("1", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone + "#" + codeType, code);
        lastCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return reply("0", "验证码已发送");
    }

    private JsonObject register(JsonObject b, Map<String, String> q, String uuid, String token) {
        String phone = str(b, "phone");
        synchronized (users) {
            JsonObject refused = codeAndPasswordRefusal(b, phone, "1");
            if (refused != null) return refused;
            String pw = str(b, "password");
            if (users.containsKey(phone)) return reply("1", "该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("uuid", UUID.randomUUID().toString());
            u.addProperty("phone", phone);
            u.addProperty("password", pw);
            u.addProperty("name", "用户" + phone.substring(phone.length() - 4));
            u.addProperty("tag", 1);
            // Every registered user lives in the area the doctors serve, so may book (SPUtils "can_yu_yue").
            u.addProperty("isAppointment", 1);
            users.put(phone, u);
            smsCodes.remove(phone + "#1");
            return signedIn(u, "注册成功");
        }
    }

    private JsonObject login(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = users.get(str(b, "phone"));
        if (u == null) return reply("1", "该手机号未注册");
        if (!str(u, "password").equals(str(b, "password"))) return reply("1", "密码错误");
        return signedIn(u, "登录成功");
    }

    private JsonObject resetPassword(JsonObject b, Map<String, String> q, String uuid, String token) {
        String phone = str(b, "phone");
        synchronized (users) {
            JsonObject refused = codeAndPasswordRefusal(b, phone, "3");
            if (refused != null) return refused;
            String pw = str(b, "password");
            JsonObject u = users.get(phone);
            if (u == null) return reply("1", "该手机号未注册");
            u.addProperty("password", pw);
            smsCodes.remove(phone + "#3");
            return reply("0", "密码修改成功");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in user for this uuid/token pair, or null if the token is not the one currently issued. */
    JsonObject userOf(String uuid, String token) {
        if (uuid == null || uuid.isEmpty() || token == null || token.isEmpty()) return null;
        if (!token.equals(tokens.get(uuid))) return null;
        for (JsonObject u : users.values()) if (uuid.equals(str(u, "uuid"))) return u;
        return null;
    }

    /** The doctor of data.json's "doctors" list with this DoctorId, or null. */
    JsonObject doctor(int id) {
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            if (num(e.getAsJsonObject(), "DoctorId", 0) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The refusal for a wrong SMS code or unmatched passwords, checked in that order; null when both are right. */
    private JsonObject codeAndPasswordRefusal(JsonObject b, String phone, String codeType) {
        if (!checkCode(phone, codeType, str(b, "verificationCode"))) return reply("1", "验证码错误");
        String pw = str(b, "password");
        if (pw.isEmpty() || !pw.equals(str(b, "againPassword"))) return reply("1", "两次密码不一致");
        return null;
    }

    private boolean checkCode(String phone, String codeType, String given) {
        String kept = smsCodes.get(phone + "#" + codeType);
        return kept != null && kept.equals(given);
    }

    /** Issues a fresh token for the user (replacing the old one) and builds the userInfo/accessToken reply. */
    private JsonObject signedIn(JsonObject u, String msg) {
        String uuid = str(u, "uuid");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uuid, token);
        JsonObject info = new JsonObject();
        for (String k : new String[] {"tag", "isAppointment", "phone", "uuid", "name"}) info.add(k, u.get(k));
        JsonObject at = new JsonObject();
        at.addProperty("uuid", uuid);
        at.addProperty("accessToken", token);
        at.addProperty("expiresIn", 7200);
        JsonObject d = new JsonObject();
        d.add("userInfo", info);
        d.add("accessToken", at);
        JsonObject r = reply("0", msg);
        r.add("data", d);
        return r;
    }

    static JsonObject withData(JsonElement list) {
        JsonObject r = reply("0", "成功");
        r.add("data", list);
        return r;
    }

    static int num(JsonObject o, String key, int dflt) {
        String v = str(o, key);
        return v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    static JsonObject reply(String errCode, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errCode", errCode);
        r.addProperty("msg", msg);
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            String code = header(ex, "code");
            // An upload (Util.postFile) sends the file as the body, its request JSON URL-encoded in header json.
            String fileName = header(ex, "filename");
            byte[] raw = readAll(ex.getRequestBody());
            String text = fileName.isEmpty() ? new String(raw, StandardCharsets.UTF_8).trim() : URLDecoder.decode(header(ex, "json"), "UTF-8").trim();
            JsonObject body;
            try {
                JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                body = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                body = null;
            }
            if (body != null && !fileName.isEmpty()) {
                body.addProperty(UPLOAD_BYTES, java.util.Base64.getEncoder().encodeToString(raw));
            }
            Handler h = handlers.get(code);
            if (body == null) out = reply("400", "请求格式错误");
            else if (h == null) out = reply("404", "未知的接口: " + code);
            else out = h.handle(body, parseQuery(ex.getRequestURI().getRawQuery()), header(ex, "uuid"), header(ex, "Authorization"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = reply("500", "服务器内部错误: " + e);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One request a connection, so no client reuses a connection the server has since dropped.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }
}
