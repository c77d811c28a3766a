// Part of the backend stand-in: the codes of doctors and bookings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Doctors and their weekly schedules come from data.json ("doctors": days 1-7 = Monday-Sunday, slots [start, end]).
 * Bookings and follows are kept here. A slot is taken while a booking on it stands (state 1) and free again
 * after a cancel (-2). A user holds at most one upcoming booking at a time; slots can be booked from today for
 * BOOK_DAYS days. Every handler runs under this object's lock.
 */
class DoctorCodes {
    static final int PAGE = 10;
    static final int BOOK_DAYS = 14;
    static final int WEEK = 7;
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final StubServer s;
    /** All bookings in the order they were made: appointmentId, uuid, doctorId, date, stime, etime, state, timeline. */
    private final List<JsonObject> bookings = new ArrayList<JsonObject>();
    private int lastId = 1000;
    /** uuid -> followed doctor ids, latest last. */
    private final Map<String, List<Integer>> follows = new HashMap<String, List<Integer>>();

    private DoctorCodes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        DoctorCodes c = new DoctorCodes(s);
        s.handlers.put("400001", c::doctors);
        s.handlers.put("400002", c::daySlots);
        s.handlers.put("400003", c::myBooking);
        s.handlers.put("400004", c::follow);
        s.handlers.put("400005", c::followed);
        s.handlers.put("400009", c::book);
        s.handlers.put("400013", c::detail);
        s.handlers.put("400015", c::records);
        s.handlers.put("400016", c::timeline);
        s.handlers.put("400017", c::doctorsOnDay);
        s.handlers.put("400019", c::week);
        s.handlers.put("400023", c::cancel);
        s.handlers.put("400024", c::byDoctor);
        s.handlers.put("400025", c::byTime);
    }

    // ---------------------------------------------------------------- lists of doctors

    /** Doctors, PAGE a page from page 0; with tag, those who serve that stage (1 pregnancy, 2 after birth). */
    private synchronized JsonObject doctors(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        JsonArray rows = new JsonArray();
        for (JsonObject d : doctorsServing(StubServer.num(b, "tag", 0))) rows.add(row(d, u));
        return StubServer.withData(page(rows, StubServer.num(b, "page", 0), PAGE));
    }

    /** The doctors the user follows, latest first, PAGE a page from page 0. */
    private synchronized JsonObject followed(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        List<Integer> ids = followsOf(u);
        JsonArray rows = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) rows.add(row(s.doctor(ids.get(i)), u));
        return StubServer.withData(page(rows, StubServer.num(b, "page", 0), PAGE));
    }

    /** Doctors with a schedule on day time, PAGE a page from page 0, of stage tag if given. */
    private synchronized JsonObject doctorsOnDay(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        LocalDate day = date(StubServer.str(b, "time"));
        if (day == null) return with(StubServer.reply("1", "日期不正确"), new JsonArray());
        JsonArray rows = new JsonArray();
        for (JsonObject d : doctorsServing(StubServer.num(b, "tag", 0))) {
            if (works(d, day)) rows.add(dayRow(d, u, day));
        }
        return StubServer.withData(page(rows, StubServer.num(b, "page", 0), PAGE));
    }

    /** Seven days from time (days before today and past the booking window left out): each day with its doctors. */
    private synchronized JsonObject week(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        LocalDate from = date(StubServer.str(b, "time"));
        if (from == null) return with(StubServer.reply("1", "日期不正确"), new JsonArray());
        JsonArray days = new JsonArray();
        for (LocalDate day = from; day.isBefore(from.plusDays(WEEK)); day = day.plusDays(1)) {
            if (!bookable(day)) continue;
            JsonArray value = new JsonArray();
            for (JsonObject d : doctorsServing(StubServer.num(b, "tag", 0))) {
                if (!works(d, day)) continue;
                JsonObject r = dayRow(d, u, day);
                r.addProperty("time", day.toString());
                value.add(r);
            }
            if (value.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("key", title(day));
            g.add("value", value);
            days.add(g);
        }
        return StubServer.withData(days);
    }

    /** Doctors, row a page from page 1 (a page below 1 is the first), each with its free slots of the coming week. */
    private synchronized JsonObject byDoctor(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        int size = StubServer.num(b, "row", 15);
        JsonArray rows = new JsonArray();
        for (JsonObject d : doctorsServing(0)) {
            JsonObject r = row(d, u);
            JsonArray weeks = new JsonArray();
            for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(WEEK)); day = day.plusDays(1)) {
                JsonArray slots = works(d, day) ? slots(d, day) : new JsonArray();
                if (slots.size() == 0) continue;
                JsonObject w = new JsonObject();
                w.addProperty("weekTime", title(day));
                w.add("appointmentList", slots);
                weeks.add(w);
            }
            r.add("doctorInfoByWeeks", weeks);
            rows.add(r);
        }
        return StubServer.withData(page(rows, Math.max(1, StubServer.num(b, "page", 1)) - 1, size > 0 ? size : 15));
    }

    /** From startTime to endTime (default the coming week, kept inside the booking window): each day, its doctors and their slots. */
    private synchronized JsonObject byTime(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        LocalDate today = LocalDate.now();
        String start = StubServer.str(b, "startTime");
        String end = StubServer.str(b, "endTime");
        LocalDate from = start.isEmpty() ? today : date(start);
        LocalDate to = end.isEmpty() ? today.plusDays(WEEK - 1) : date(end);
        if (from == null || to == null) return with(StubServer.reply("1", "日期不正确"), new JsonArray());
        if (to.isBefore(from)) return with(StubServer.reply("1", "结束日期不能早于开始日期"), new JsonArray());
        if (from.isBefore(today)) from = today;
        if (to.isAfter(today.plusDays(BOOK_DAYS - 1))) to = today.plusDays(BOOK_DAYS - 1);
        JsonArray days = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            JsonArray list = new JsonArray();
            for (JsonObject d : doctorsServing(0)) {
                JsonArray slots = works(d, day) ? slots(d, day) : new JsonArray();
                if (slots.size() == 0) continue;
                JsonObject r = dayRow(d, u, day);
                r.addProperty("appointmentDate", day.toString());
                r.add("appointmentList", slots);
                list.add(r);
            }
            if (list.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("weekTime", title(day));
            g.add("doctorList", list);
            days.add(g);
        }
        if (days.size() == 0) return with(StubServer.reply("1", "所选日期没有可预约的医生"), days);
        return StubServer.withData(days);
    }

    /** One doctor (userId), with the user's follow and booking state. */
    private synchronized JsonObject detail(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonObject());
        JsonObject d = s.doctor(StubServer.num(b, "userId", 0));
        if (d == null) return with(StubServer.reply("1", "医生不存在"), new JsonObject());
        return StubServer.withData(row(d, u));
    }

    // ---------------------------------------------------------------- booking

    /** A doctor's (userId) slots on day time. */
    private synchronized JsonObject daySlots(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        JsonObject d = s.doctor(StubServer.num(b, "userId", 0));
        if (d == null) return StubServer.reply("1", "医生不存在");
        LocalDate day = date(StubServer.str(b, "time"));
        if (day == null || day.isBefore(LocalDate.now())) return StubServer.reply("1", "日期不正确");
        if (!bookable(day)) return StubServer.reply("1", "只能预约" + BOOK_DAYS + "天内的时间");
        JsonArray slots = works(d, day) ? slots(d, day) : new JsonArray();
        if (slots.size() == 0) return StubServer.reply("1", "该医生当天没有可预约的时间");
        return StubServer.withData(slots);
    }

    /** Books the slot starting at time ("yyyy-MM-dd HH:mm:ss") of doctor userId; data is the new appointmentId. */
    private synchronized JsonObject book(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        if (StubServer.num(u, "isAppointment", 0) != 1) return StubServer.reply("1", "对不起，您不在服务范围内");
        JsonObject d = s.doctor(StubServer.num(b, "userId", 0));
        if (d == null) return StubServer.reply("1", "医生不存在");
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(StubServer.str(b, "time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (DateTimeParseException e) {
            return StubServer.reply("1", "日期不正确");
        }
        LocalDate day = at.toLocalDate();
        String stime = at.toLocalTime().toString();
        JsonArray slot = works(d, day) ? slotStarting(d, stime) : null;
        if (slot == null) return StubServer.reply("1", "该时间段不可预约");
        if (!at.isAfter(LocalDateTime.now())) return StubServer.reply("1", "预约时间已过");
        if (!bookable(day)) return StubServer.reply("1", "只能预约" + BOOK_DAYS + "天内的时间");
        if (slotState(d, day, stime) == 1) return StubServer.reply("1", "该时间段已被预约");
        if (upcoming(u) != null) return StubServer.reply("1", "您已有预约，请先取消原预约");
        JsonObject k = new JsonObject();
        k.addProperty("appointmentId", ++lastId);
        k.addProperty("uuid", StubServer.str(u, "uuid"));
        k.addProperty("doctorId", StubServer.num(d, "DoctorId", 0));
        k.addProperty("date", day.toString());
        k.addProperty("stime", stime);
        k.addProperty("etime", slot.get(1).getAsString());
        k.addProperty("state", 1);
        k.add("timeline", new JsonArray());
        step(k, "提交预约", "预约" + StubServer.str(d, "DoctorName") + "医生 " + when(k));
        step(k, "预约成功", "请于就诊时间前15分钟到" + StubServer.str(d, "hospitalName") + StubServer.str(d, "regionInfo") + "报到");
        bookings.add(k);
        JsonObject r = StubServer.reply("0", "预约成功");
        r.addProperty("data", StubServer.num(k, "appointmentId", 0));
        return r;
    }

    /** The user's booking: the upcoming one, else the latest; none answers "1" with an empty data object. */
    private synchronized JsonObject myBooking(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonObject());
        JsonObject k = upcoming(u);
        if (k == null) {
            for (JsonObject e : bookings) if (mine(e, u)) k = e;
        }
        if (k == null) return with(StubServer.reply("1", "暂无预约"), new JsonObject());
        JsonObject r = bookingRow(k, u);
        r.addProperty("userName", StubServer.str(u, "name"));
        r.addProperty("isBespeak", StubServer.num(k, "state", 0));
        r.addProperty("bespeakMsg", StubServer.num(k, "state", 0) == -2 ? "已取消：" + StubServer.str(k, "cancelReason")
                : "请于就诊时间前15分钟到" + StubServer.str(r, "hospitalName") + StubServer.str(r, "regionInfo") + "报到");
        return StubServer.withData(r);
    }

    /** Cancels the user's booking appointmentId with cancelReason; its slot is free again. */
    private synchronized JsonObject cancel(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject k = booking(u, StubServer.num(b, "appointmentId", 0));
        if (k == null) return StubServer.reply("1", "预约不存在");
        if (StubServer.num(k, "state", 0) != 1) return StubServer.reply("1", "该预约已取消");
        if (!start(k).isAfter(LocalDateTime.now())) return StubServer.reply("1", "预约时间已过，不能取消");
        String reason = StubServer.str(b, "cancelReason").trim();
        if (reason.isEmpty()) return StubServer.reply("1", "请输入取消原因");
        k.addProperty("state", -2);
        k.addProperty("cancelReason", reason);
        step(k, "取消预约", "取消原因：" + reason);
        return StubServer.reply("0", "取消成功");
    }

    /** The user's bookings, latest first, PAGE a page from page 0. */
    private synchronized JsonObject records(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return with(StubServer.reply("401", "请重新登录"), new JsonArray());
        JsonArray rows = new JsonArray();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            JsonObject k = bookings.get(i);
            if (!mine(k, u)) continue;
            JsonObject r = bookingRow(k, u);
            r.addProperty("state", StubServer.num(k, "state", 0));
            r.addProperty("stateMsg", StubServer.num(k, "state", 0) == -2 ? "已取消" : "预约成功");
            rows.add(r);
        }
        return StubServer.withData(page(rows, StubServer.num(b, "page", 0), PAGE));
    }

    /** One booking's (appointmentId) timeline, latest first, and its doctor. */
    private synchronized JsonObject timeline(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        JsonObject k = u == null ? null : booking(u, StubServer.num(b, "appointmentId", 0));
        if (k == null) {
            JsonObject none = new JsonObject();
            none.add("timeAxisList", new JsonArray());
            none.add("doctorInfo", new JsonObject());
            return with(u == null ? StubServer.reply("401", "请重新登录") : StubServer.reply("1", "预约不存在"), none);
        }
        JsonArray steps = new JsonArray();
        JsonArray kept = k.getAsJsonArray("timeline");
        for (int i = kept.size() - 1; i >= 0; i--) steps.add(kept.get(i));
        JsonObject d = new JsonObject();
        d.add("timeAxisList", steps);
        d.add("doctorInfo", row(s.doctor(StubServer.num(k, "doctorId", 0)), u));
        return StubServer.withData(d);
    }

    // ---------------------------------------------------------------- follows

    /** Follows (isFollow 1) or unfollows (0) doctor userId. */
    private synchronized JsonObject follow(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject d = s.doctor(StubServer.num(b, "userId", 0));
        if (d == null) return StubServer.reply("1", "医生不存在");
        Integer id = StubServer.num(d, "DoctorId", 0);
        List<Integer> ids = followsOf(u);
        if (StubServer.num(b, "isFollow", 1) == 1) {
            if (ids.contains(id)) return StubServer.reply("1", "已关注该医生");
            ids.add(id);
            return StubServer.reply("0", "关注成功");
        }
        if (!ids.remove(id)) return StubServer.reply("1", "尚未关注该医生");
        return StubServer.reply("0", "已取消关注");
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> doctorsServing(int tag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            boolean serves = tag == 0;
            for (JsonElement t : d.getAsJsonArray("tags")) serves |= t.getAsInt() == tag;
            if (serves) out.add(d);
        }
        return out;
    }

    private List<Integer> followsOf(JsonObject u) {
        return follows.computeIfAbsent(StubServer.str(u, "uuid"), k -> new ArrayList<Integer>());
    }

    /** A doctor as the lists show it: profile, score, followers, and the user's follow and booking state. */
    private JsonObject row(JsonObject d, JsonObject u) {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"DoctorId", "DoctorName", "job", "hospitalName", "hospitalCode", "regionInfo", "resume", "score"}) {
            r.add(key, d.get(key));
        }
        int id = StubServer.num(d, "DoctorId", 0);
        int followers = StubServer.num(d, "attention", 0);
        for (List<Integer> ids : follows.values()) if (ids.contains(id)) followers++;
        r.addProperty("attention", followers);
        r.addProperty("isFollow", followsOf(u).contains(id) ? 1 : 0);
        JsonObject k = upcoming(u);
        r.addProperty("isBespeak", k != null && StubServer.num(k, "doctorId", 0) == id ? 1 : 0);
        return r;
    }

    /** A doctor's row for one day: booked (isBespeak 1) only if the user's upcoming booking is with them that day. */
    private JsonObject dayRow(JsonObject d, JsonObject u, LocalDate day) {
        JsonObject r = row(d, u);
        JsonObject k = upcoming(u);
        if (k != null && !StubServer.str(k, "date").equals(day.toString())) r.addProperty("isBespeak", 0);
        return r;
    }

    private JsonObject bookingRow(JsonObject k, JsonObject u) {
        JsonObject r = row(s.doctor(StubServer.num(k, "doctorId", 0)), u);
        r.addProperty("appointmentId", StubServer.num(k, "appointmentId", 0));
        r.addProperty("time", when(k));
        return r;
    }

    /** The doctor's slots on day with their state; on today only those still to come. */
    private JsonArray slots(JsonObject d, LocalDate day) {
        JsonArray out = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : d.getAsJsonArray("slots")) {
            String stime = e.getAsJsonArray().get(0).getAsString();
            if (!day.atTime(LocalTime.parse(stime)).isAfter(now)) continue;
            JsonObject slot = new JsonObject();
            slot.addProperty("stime", stime);
            slot.addProperty("etime", e.getAsJsonArray().get(1).getAsString());
            slot.addProperty("isBespeakState", slotState(d, day, stime));
            slot.addProperty("appointmentDate", day.toString());
            out.add(slot);
        }
        return out;
    }

    private JsonArray slotStarting(JsonObject d, String stime) {
        for (JsonElement e : d.getAsJsonArray("slots")) {
            if (e.getAsJsonArray().get(0).getAsString().equals(stime)) return e.getAsJsonArray();
        }
        return null;
    }

    /** 0 never booked, 1 taken, -2 its last booking was cancelled. */
    private int slotState(JsonObject d, LocalDate day, String stime) {
        int state = 0;
        for (JsonObject k : bookings) {
            if (StubServer.num(k, "doctorId", 0) == StubServer.num(d, "DoctorId", 0) && StubServer.str(k, "date").equals(day.toString())
                    && StubServer.str(k, "stime").equals(stime)) {
                state = StubServer.num(k, "state", 0) == 1 ? 1 : -2;
            }
        }
        return state;
    }

    private static boolean works(JsonObject d, LocalDate day) {
        for (JsonElement e : d.getAsJsonArray("days")) if (e.getAsInt() == day.getDayOfWeek().getValue()) return true;
        return false;
    }

    private static boolean bookable(LocalDate day) {
        LocalDate today = LocalDate.now();
        return !day.isBefore(today) && day.isBefore(today.plusDays(BOOK_DAYS));
    }

    /** The user's standing booking still to come, or null. */
    private JsonObject upcoming(JsonObject u) {
        for (JsonObject k : bookings) {
            if (mine(k, u) && StubServer.num(k, "state", 0) == 1 && start(k).isAfter(LocalDateTime.now())) return k;
        }
        return null;
    }

    private JsonObject booking(JsonObject u, int id) {
        for (JsonObject k : bookings) if (mine(k, u) && StubServer.num(k, "appointmentId", 0) == id) return k;
        return null;
    }

    private static boolean mine(JsonObject k, JsonObject u) {
        return StubServer.str(k, "uuid").equals(StubServer.str(u, "uuid"));
    }

    private static LocalDateTime start(JsonObject k) {
        return LocalDate.parse(StubServer.str(k, "date")).atTime(LocalTime.parse(StubServer.str(k, "stime")));
    }

    private static String when(JsonObject k) {
        return StubServer.str(k, "date") + " " + StubServer.str(k, "stime") + "-" + StubServer.str(k, "etime");
    }

    private static void step(JsonObject k, String title, String content) {
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("content", content);
        e.addProperty("createTime", LocalDateTime.now().format(STAMP));
        k.getAsJsonArray("timeline").add(e);
    }

    private static String title(LocalDate day) {
        return day + " " + WEEKDAYS[day.getDayOfWeek().getValue() - 1];
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, page) * size; i < Math.min(all.size(), (Math.max(0, page) + 1) * size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject with(JsonObject reply, JsonElement data) {
        reply.add("data", data);
        return reply;
    }
}
