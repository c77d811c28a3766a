// Part of the backend stand-in: the codes of ratings, messages and video calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Messages (isread 1 = unread) and rating records per user, seeded from data.json "messageCenter" when the user first asks;
 * video rooms (ringing, talking, missed, declined, ended), one doctor and one user each.
 */
public class MessageCodes {
    static final int PAGE = 10;
    private static final Map<StubServer, MessageCodes> INSTANCES = new WeakHashMap<StubServer, MessageCodes>();

    private final StubServer s;
    private final JsonObject seed;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** uuid -> the user's messages, latest first. */
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<String, List<JsonObject>>();
    /** uuid -> the user's rating records (one per consultation), latest first. */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<String, List<JsonObject>>();
    /** roomId -> {roomId, uuid, doctorId, state}. */
    private final Map<String, JsonObject> rooms = new ConcurrentHashMap<String, JsonObject>();

    private MessageCodes(StubServer s) {
        this.s = s;
        this.seed = s.data.getAsJsonObject("messageCenter");
    }

    static void register(StubServer s) {
        MessageCodes m = new MessageCodes(s);
        synchronized (INSTANCES) {
            INSTANCES.put(s, m);
        }
        s.handlers.put("600004", m::unreadCounts);
        s.handlers.put("600001", m::messageList);
        s.handlers.put("600002", m::messageDetail);
        s.handlers.put("600003", m::deleteMessage);
        s.handlers.put("400006", m::myComments);
        s.handlers.put("400008", m::commentDetail);
        s.handlers.put("400007", m::submitComment);
        s.handlers.put("s100009", m::roomState);
        s.handlers.put("s100008", m::setRoomState);
        s.handlers.put("s100011", m::callBack);
        s.handlers.put("s100012", m::hangUp);
    }

    // ---------------------------------------------------------------- doctor side (no app sends these)

    /** A doctor rings the user: opens a ringing room and returns the push extra (20009) the server sends. */
    public static JsonObject call(StubServer s, String uuid, int doctorId) {
        MessageCodes m;
        synchronized (INSTANCES) {
            m = INSTANCES.get(s);
        }
        JsonObject doctor = m.doctor(doctorId);
        JsonObject room = m.openRoom(uuid, doctorId, "ringing");
        JsonObject push = new JsonObject();
        push.addProperty("pushCode", "20009");
        push.addProperty("roomId", str(room, "roomId"));
        push.addProperty("name", str(doctor, "doctorName"));
        push.addProperty("headPic", str(doctor, "headPic"));
        return push;
    }

    // ---------------------------------------------------------------- messages

    /** 600004: unread messages per type, [{key:"type", value:n}] for the types that have any. */
    private JsonObject unreadCounts(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        int[] counts = new int[5];
        List<JsonObject> list = messagesOf(str(u, "uuid"));
        synchronized (list) {
            for (JsonObject msg : list) if (num(msg, "isread", 0) == 1) counts[num(msg, "type", 1)]++;
        }
        JsonArray out = new JsonArray();
        for (int type = 1; type < counts.length; type++) {
            if (counts[type] == 0) continue;
            JsonObject kv = new JsonObject();
            kv.addProperty("key", String.valueOf(type));
            kv.addProperty("value", counts[type]);
            out.add(kv);
        }
        return StubServer.withData(out);
    }

    /** 600001 {type, page}: a page (from 0) of the user's messages of that type, latest first. */
    private JsonObject messageList(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        int type = num(b, "type", 1);
        int from = num(b, "page", 0) * PAGE;
        JsonArray page = new JsonArray();
        List<JsonObject> list = messagesOf(str(u, "uuid"));
        synchronized (list) {
            int i = 0;
            for (JsonObject msg : list) {
                if (num(msg, "type", 1) != type) continue;
                if (i >= from && i < from + PAGE) page.add(row(msg));
                i++;
            }
        }
        return StubServer.withData(page);
    }

    /** 600002 {id}: one message; reading it marks it read. */
    private JsonObject messageDetail(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        JsonObject msg = u == null ? null : findMessage(str(u, "uuid"), str(b, "id"));
        if (msg == null) return StubServer.reply(u == null ? "401" : "1", u == null ? "请重新登录" : "消息不存在");
        msg.addProperty("isread", 0);
        JsonObject d = new JsonObject();
        for (String k : new String[] {"title", "content", "pushTime"}) d.add(k, msg.get(k));
        return StubServer.withData(d);
    }

    /** 600003 {id}: deletes one of the user's messages. */
    private JsonObject deleteMessage(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject msg = findMessage(str(u, "uuid"), str(b, "id"));
        if (msg == null) return StubServer.reply("1", "消息不存在");
        List<JsonObject> list = messagesOf(str(u, "uuid"));
        synchronized (list) {
            list.remove(msg);
        }
        return StubServer.reply("0", "删除成功");
    }

    private JsonObject findMessage(String uuid, String id) {
        List<JsonObject> list = messagesOf(uuid);
        synchronized (list) {
            for (JsonObject msg : list) if (str(msg, "msgId").equals(id)) return msg;
        }
        return null;
    }

    private static JsonObject row(JsonObject msg) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"msgId", "title", "content", "pushTime", "isread", "dataJson"}) r.add(k, msg.get(k));
        return r;
    }

    /** The user's messages, seeded from the templates on first use. */
    private List<JsonObject> messagesOf(String uuid) {
        return messages.computeIfAbsent(uuid, k -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject extra = new JsonObject();
                if ("20011".equals(str(t, "pushCode"))) {
                    extra.addProperty("roomId", str(openRoom(k, num(t, "doctorId", 0), "missed"), "roomId"));
                }
                if (t.has("doctorId")) extra.addProperty("doctorID", str(t, "doctorId"));
                String content = str(t, "content");
                if (t.has("doctorId")) content = content.replace("{doctor}", str(doctor(num(t, "doctorId", 0)), "doctorName"));
                list.add(newMessage(num(t, "type", 1), str(t, "pushCode"), str(t, "title"), content,
                        num(t, "daysAgo", 0), t.get("unread").getAsBoolean(), extra));
            }
            list.sort((x, y) -> str(y, "pushTime").compareTo(str(x, "pushTime")));
            return list;
        });
    }

    private JsonObject newMessage(int type, String pushCode, String title, String content, int daysAgo, boolean unread, JsonObject extra) {
        int id = ids.incrementAndGet();
        extra.addProperty("pushCode", pushCode);
        extra.addProperty("msgId", String.valueOf(id));
        extra.addProperty("content", content);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", id);
        msg.addProperty("type", type);
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("pushTime", time(daysAgo, "yyyy-MM-dd HH:mm"));
        msg.addProperty("isread", unread ? 1 : 0);
        msg.addProperty("dataJson", extra.toString());
        return msg;
    }

    private void addMessage(String uuid, JsonObject msg) {
        List<JsonObject> list = messagesOf(uuid);
        synchronized (list) {
            list.add(0, msg);
        }
    }

    // ---------------------------------------------------------------- ratings

    /** 400006 {page}: the user's rating records, all / unrated (content null) / rated. */
    private JsonObject myComments(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        int from = num(b, "page", 0) * PAGE;
        JsonArray all = new JsonArray(), no = new JsonArray(), yes = new JsonArray();
        List<JsonObject> list = commentsOf(str(u, "uuid"));
        synchronized (list) {
            for (JsonObject c : list) {
                all.add(c.deepCopy());
                (c.get("content").isJsonNull() ? no : yes).add(c.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("allCommentsList", page(all, from));
        d.add("noCommentsList", page(no, from));
        d.add("yesCommentsList", page(yes, from));
        return StubServer.withData(d);
    }

    private static JsonArray page(JsonArray rows, int from) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) out.add(rows.get(i));
        return out;
    }

    /** 400008 {commentsId}: the consultation to rate (doctor, hospital, date). */
    private JsonObject commentDetail(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject c = findComment(str(u, "uuid"), num(b, "commentsId", 0));
        if (c == null) return StubServer.reply("1", "评价记录不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[] {"doctorId", "doctorName", "hospitalName", "createTime"}) d.add(k, c.get(k));
        return StubServer.withData(d);
    }

    /** 400007 {commentsId, userId (the doctor), ability, attitude, efficiency, listenAttentively, content}: rates once. */
    private JsonObject submitComment(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject c = findComment(str(u, "uuid"), num(b, "commentsId", 0));
        if (c == null) return StubServer.reply("1", "评价记录不存在");
        if (num(c, "doctorId", 0) != num(b, "userId", 0)) return StubServer.reply("1", "医生信息不符");
        String[] items = {"ability", "attitude", "efficiency", "listenAttentively"};
        int sum = 0;
        for (String k : items) {
            int v = num(b, k, 0);
            if (v < 1 || v > 5) return StubServer.reply("1", "请为每一项打分");
            sum += v;
        }
        if (str(b, "content").trim().isEmpty()) return StubServer.reply("1", "请填写评价内容");
        synchronized (c) {
            if (!c.get("content").isJsonNull()) return StubServer.reply("1", "您已评价过");
            for (String k : items) c.addProperty(k, num(b, k, 0));
            c.addProperty("content", str(b, "content").trim());
            c.addProperty("totalityLevel", Math.round(sum / 4f));
        }
        return StubServer.reply("0", "评价成功");
    }

    private JsonObject findComment(String uuid, int id) {
        List<JsonObject> list = commentsOf(uuid);
        synchronized (list) {
            for (JsonObject c : list) if (num(c, "id", 0) == id) return c;
        }
        return null;
    }

    /** The user's rating records, seeded from the templates on first use. */
    private List<JsonObject> commentsOf(String uuid) {
        return comments.computeIfAbsent(uuid, k -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : seed.getAsJsonArray("comments")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject c = newComment(num(t, "doctorId", 0), num(t, "daysAgo", 0));
                if (t.has("content")) {
                    int sum = 0;
                    for (String item : new String[] {"ability", "attitude", "efficiency", "listenAttentively"}) {
                        c.add(item, t.get(item));
                        sum += num(t, item, 0);
                    }
                    c.add("content", t.get("content"));
                    c.addProperty("totalityLevel", Math.round(sum / 4f));
                }
                list.add(c);
            }
            return list;
        });
    }

    private JsonObject newComment(int doctorId, int daysAgo) {
        JsonObject c = doctor(doctorId);
        c.addProperty("id", ids.incrementAndGet());
        c.addProperty("createTime", time(daysAgo, "yyyy-MM-dd"));
        c.add("content", JsonNull.INSTANCE);
        c.addProperty("totalityLevel", 0);
        return c;
    }

    // ---------------------------------------------------------------- video rooms

    /** s100009 {roomId}: whether the user's room can still be joined (data 1) or is over (data 0). */
    private JsonObject roomState(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return withInt(StubServer.reply("401", "请重新登录"), 0);
        JsonObject room = roomOf(u, str(b, "roomId"));
        String state = room == null ? "" : str(room, "state");
        if ("ringing".equals(state)) return withInt(StubServer.reply("0", "医生正在呼叫您"), 1);
        if ("talking".equals(state)) return withInt(StubServer.reply("0", "通话中"), 1);
        return withInt(StubServer.reply("0", "通话已结束"), 0);
    }

    /** s100008 {roomId, state}: state 3 declines a ringing call; the user gets a message to call back. */
    private JsonObject setRoomState(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return withInt(StubServer.reply("401", "请重新登录"), 0);
        JsonObject room = roomOf(u, str(b, "roomId"));
        if (!"3".equals(str(b, "state"))) return withInt(StubServer.reply("1", "无效的状态"), 0);
        synchronized (rooms) {
            if (room == null || !"ringing".equals(str(room, "state"))) return withInt(StubServer.reply("1", "通话已结束"), 0);
            room.addProperty("state", "declined");
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("roomId", str(room, "roomId"));
        String name = str(doctor(num(room, "doctorId", 0)), "doctorName");
        addMessage(str(u, "uuid"), newMessage(1, "20011", "已拒接视频来电", "您拒接了" + name + "医生的视频问诊，点击回拨。", 0, true, extra));
        return withInt(StubServer.reply("0", "已拒绝接听"), 0);
    }

    /** s100011 {roomId}: calls the doctor of a missed or declined call back; data.roomId is the room to join. */
    private JsonObject callBack(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject room = roomOf(u, str(b, "roomId"));
        if (room == null) return StubServer.reply("1", "房间不存在");
        synchronized (rooms) {
            String state = str(room, "state");
            if (!"missed".equals(state) && !"declined".equals(state)) return StubServer.reply("1", "该通话无法回拨");
            room.addProperty("state", "talking");
        }
        JsonObject d = new JsonObject();
        d.addProperty("roomId", str(room, "roomId"));
        return StubServer.withData(d);
    }

    /** s100012 {str: roomId}: hangs up (the button shows once the call is on); the consultation waits to be rated (push 20001 as a message). */
    private JsonObject hangUp(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return withInt(StubServer.reply("401", "请重新登录"), 0);
        JsonObject room = roomOf(u, str(b, "str"));
        synchronized (rooms) {
            if (room == null) return withInt(StubServer.reply("1", "房间不存在"), 0);
            String state = str(room, "state");
            if (!"ringing".equals(state) && !"talking".equals(state)) return withInt(StubServer.reply("1", "通话已结束"), 0);
            room.addProperty("state", "ended");
        }
        int doctorId = num(room, "doctorId", 0);
        JsonObject c = newComment(doctorId, 0);
        List<JsonObject> list = commentsOf(str(u, "uuid"));
        synchronized (list) {
            list.add(0, c);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("consultationId", str(c, "id"));
        extra.addProperty("userId", String.valueOf(doctorId));
        addMessage(str(u, "uuid"), newMessage(1, "20001", "请评价本次问诊",
                "您与" + str(c, "doctorName") + "医生的视频问诊已结束，请在我的评价中为医生评分。", 0, true, extra));
        return withInt(StubServer.reply("0", "通话已结束"), 0);
    }

    private JsonObject openRoom(String uuid, int doctorId, String state) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", "room" + ids.incrementAndGet());
        room.addProperty("uuid", uuid);
        room.addProperty("doctorId", doctorId);
        room.addProperty("state", state);
        rooms.put(str(room, "roomId"), room);
        return room;
    }

    private JsonObject roomOf(JsonObject u, String roomId) {
        JsonObject room = rooms.get(roomId);
        return room != null && str(room, "uuid").equals(str(u, "uuid")) ? room : null;
    }

    // ---------------------------------------------------------------- helpers

    /** The doctor of data.json's "doctors" list, under the names that ratings and pushes use. */
    private JsonObject doctor(int doctorId) {
        JsonObject d = s.doctor(doctorId);
        if (d == null) throw new IllegalArgumentException("no doctor " + doctorId);
        JsonObject c = new JsonObject();
        c.addProperty("doctorId", doctorId);
        c.addProperty("doctorName", str(d, "DoctorName"));
        c.addProperty("job", str(d, "job"));
        c.addProperty("hospitalName", str(d, "hospitalName"));
        c.addProperty("headPic", str(d, "headPic"));
        return c;
    }

    private static JsonObject withInt(JsonObject r, int data) {
        r.addProperty("data", data);
        return r;
    }

    private static String time(int daysAgo, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private static String str(JsonObject o, String key) {
        return StubServer.str(o, key);
    }

    private static int num(JsonObject o, String key, int dflt) {
        return StubServer.num(o, key, dflt);
    }
}
