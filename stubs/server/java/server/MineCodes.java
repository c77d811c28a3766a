// Part of the backend stand-in: the codes of my data, coupons, referral subsidy.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class MineCodes {
    /** Fields of the personal information (400011 saves them, 400012 gives them back). */
    private static final String[] INFO = {"name", "sex", "idCard", "nation", "phone", "pressingPhone", "lastMenstruation", "newbornDate"};
    /** Most images one referral subsidy application holds. */
    static final int MAX_FILES = 6;

    private final StubServer s;
    /** uuid -> saved personal information. */
    private final Map<String, JsonObject> infos = new ConcurrentHashMap<String, JsonObject>();
    /** uuid -> the user's coupons, made from the mineCoupons templates on first ask. */
    private final Map<String, JsonArray> coupons = new ConcurrentHashMap<String, JsonArray>();
    private final AtomicLong ticketNumbers = new AtomicLong(880000000000L);
    /** uuid -> (server-relative path -> uploaded bytes). */
    private final Map<String, Map<String, byte[]>> uploads = new ConcurrentHashMap<String, Map<String, byte[]>>();
    private final AtomicLong uploadCount = new AtomicLong();
    /** uuid -> the referral subsidy application (state, remarks, filePaths). */
    private final Map<String, JsonObject> applications = new ConcurrentHashMap<String, JsonObject>();

    private MineCodes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        MineCodes m = new MineCodes(s);
        s.handlers.put("400011", m::saveInfo);
        s.handlers.put("400012", m::loadInfo);
        s.handlers.put("400014", m::coupons);
        s.handlers.put("900001", m::upload);
        s.handlers.put("900007", m::submitApplication);
        s.handlers.put("900008", m::application);
    }

    /** Saves the personal information; the name also becomes the account's name. */
    private JsonObject saveInfo(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        for (String k : INFO) {
            if (StubServer.str(b, k).trim().isEmpty()) return StubServer.reply("1", "请将资料填写完整");
        }
        if (!StubServer.str(b, "idCard").matches("\\d{15}|\\d{17}[\\dXx]")) return StubServer.reply("1", "身份证号码不合法");
        if (!StubServer.str(b, "phone").matches("1[3-9]\\d{9}")) return StubServer.reply("1", "手机号码格式不正确");
        if (!StubServer.str(b, "pressingPhone").matches("[\\d-]{7,13}")) return StubServer.reply("1", "紧急联系电话格式不正确");
        if (!isDate(StubServer.str(b, "lastMenstruation")) || !isDate(StubServer.str(b, "newbornDate"))) {
            return StubServer.reply("1", "日期格式应为yyyy-MM-dd");
        }
        JsonObject info = new JsonObject();
        for (String k : INFO) info.addProperty(k, StubServer.str(b, k).trim());
        infos.put(StubServer.str(u, "uuid"), info);
        u.addProperty("name", StubServer.str(info, "name"));
        return StubServer.reply("0", "保存成功");
    }

    /** The saved information; before any save, the account's name and phone with the rest blank. */
    private JsonObject loadInfo(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject info = infos.get(StubServer.str(u, "uuid"));
        if (info == null) {
            info = new JsonObject();
            for (String k : INFO) info.addProperty(k, "");
            info.addProperty("name", StubServer.str(u, "name"));
            info.addProperty("phone", StubServer.str(u, "phone"));
        }
        return StubServer.withData(info.deepCopy());
    }

    /**
     * The user's coupons. Request state "0" asks for the unused ones, "1" for the used ones, none
     * for all. In a reply a coupon's state is 1 while usable and 0 once used (its useTime set).
     */
    private JsonObject coupons(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String want = StubServer.str(b, "state");
        if (!want.isEmpty() && !want.equals("0") && !want.equals("1")) return StubServer.reply("1", "状态参数错误");
        JsonArray mine = coupons.computeIfAbsent(StubServer.str(u, "uuid"), k -> seedCoupons());
        JsonArray out = new JsonArray();
        for (JsonElement e : mine) {
            boolean used = StubServer.num(e.getAsJsonObject(), "state", 1) == 0;
            if (want.isEmpty() || want.equals(used ? "1" : "0")) out.add(e.deepCopy());
        }
        return StubServer.withData(out);
    }

    private JsonArray seedCoupons() {
        JsonArray list = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : s.data.getAsJsonArray("mineCoupons")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("electronicTicketName", StubServer.str(t, "electronicTicketName"));
            c.addProperty("ticketNumber", String.valueOf(ticketNumbers.incrementAndGet()));
            int daysAgo = StubServer.num(t, "usedDaysAgo", -1);
            if (daysAgo < 0) {
                c.add("useTime", JsonNull.INSTANCE);
                c.addProperty("state", 1);
            } else {
                Calendar at = Calendar.getInstance();
                at.add(Calendar.DAY_OF_MONTH, -daysAgo);
                c.addProperty("useTime", f.format(at.getTime()));
                c.addProperty("state", 0);
            }
            list.add(c);
        }
        return list;
    }

    /**
     * One uploaded image (the raw request body, see StubServer.serve): kept in memory; the reply's
     * data.url holds its server-relative path.
     */
    private JsonObject upload(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        byte[] file = Base64.getDecoder().decode(StubServer.str(b, StubServer.UPLOAD_BYTES));
        if (file.length == 0) return StubServer.reply("1", "文件为空");
        String ext = imageType(file);
        if (ext == null) return StubServer.reply("1", "只能上传图片");
        String path = "/upload/" + StubServer.num(b, "filesPurpose", 0) + "/" + uploadCount.incrementAndGet() + "." + ext;
        uploads.computeIfAbsent(StubServer.str(u, "uuid"), k -> new ConcurrentHashMap<String, byte[]>()).put(path, file);
        JsonArray url = new JsonArray();
        url.add(path);
        JsonObject d = new JsonObject();
        d.add("url", url);
        return StubServer.withData(d);
    }

    /** Submits (or resubmits, replacing the earlier one) the application with the user's uploaded images; it waits for review. */
    private JsonObject submitApplication(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String me = StubServer.str(u, "uuid");
        JsonArray paths = b.has("filePaths") && b.get("filePaths").isJsonArray() ? b.getAsJsonArray("filePaths") : new JsonArray();
        if (paths.size() == 0) return StubServer.reply("1", "请上传图片再上传资料");
        if (paths.size() > MAX_FILES) return StubServer.reply("1", "最多上传" + MAX_FILES + "张图片");
        Map<String, byte[]> mine = uploads.getOrDefault(me, new LinkedHashMap<String, byte[]>());
        List<String> kept = new ArrayList<String>();
        for (JsonElement e : paths) {
            String p = e.isJsonPrimitive() ? e.getAsString() : "";
            if (!mine.containsKey(p)) return StubServer.reply("1", "图片不存在，请重新上传");
            if (!kept.contains(p)) kept.add(p);
        }
        JsonObject app = new JsonObject();
        app.addProperty("state", 0);
        app.addProperty("remarks", "");
        JsonArray files = new JsonArray();
        for (String p : kept) files.add(p);
        app.add("filePaths", files);
        applications.put(me, app);
        return StubServer.reply("0", "提交成功");
    }

    /** The user's application, or data null when there is none. */
    private JsonObject application(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject app = applications.get(StubServer.str(u, "uuid"));
        return StubServer.withData(app == null ? JsonNull.INSTANCE : app.deepCopy());
    }

    private static boolean isDate(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}") && f.parse(text) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The file's image type from its first bytes (png, jpg, gif), or null. */
    private static String imageType(byte[] f) {
        if (f.length >= 8 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') return "png";
        if (f.length >= 3 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8 && (f[2] & 0xff) == 0xff) return "jpg";
        if (f.length >= 6 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F') return "gif";
        return null;
    }
}
