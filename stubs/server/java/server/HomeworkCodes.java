// Part of the backend stand-in: the codes of homework and questionnaires.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class HomeworkCodes {
    private final StubServer s;
    /** uuid -> date (yyyy-MM-dd) -> question key -> answer (multi-choice answers joined by "、"). */
    private final Map<String, Map<String, Map<String, String>>> homework = new ConcurrentHashMap<>();
    /** uuid -> the user's questionnaires (screenings): screeningId, code, title, time, state, score, diagnosis. */
    private final Map<String, List<JsonObject>> screenings = new ConcurrentHashMap<>();
    private final AtomicInteger screeningIds = new AtomicInteger();

    private HomeworkCodes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        HomeworkCodes c = new HomeworkCodes(s);
        s.handlers.put("300001", c::questionnaires);
        s.handlers.put("300002", c::questions);
        s.handlers.put("300003", c::submitAnswers);
        s.handlers.put("300004", c::dayHomework);
        s.handlers.put("300005", c::submitHomework);
        s.handlers.put("300006", c::videoHomework);
        s.handlers.put("300010", c::followUps);
        s.handlers.put("300015", c::questionnaireDetail);
        s.handlers.put("300021", c::doneDays);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A yyyy-MM-dd date, or null when it is not one. */
    private static Date day(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}") ? f.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- homework

    /** 300004 {str: date}: the daily homework of that day with the user's answers; none after today. */
    private JsonObject dayHomework(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String date = StubServer.str(b, "str");
        if (day(date) == null) return StubServer.reply("1", "日期格式不正确");
        JsonArray list = new JsonArray();
        if (date.compareTo(today()) > 0) return StubServer.withData(list);
        Map<String, String> answers = answers(u).getOrDefault(date, new ConcurrentHashMap<String, String>());
        for (JsonElement e : s.data.getAsJsonArray("homeworkDaily")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (JsonElement t : item.getAsJsonArray("timu")) {
                String answer = answers.get(StubServer.str(t.getAsJsonObject(), "key"));
                if (answer != null) t.getAsJsonObject().addProperty("answerOptions", answer);
            }
            list.add(item);
        }
        return StubServer.withData(list);
    }

    /** 300005 {time, homework: {key: answer}}: saves answers to that day's homework; only today's can be done. */
    private JsonObject submitHomework(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        if (!today().equals(StubServer.str(b, "time"))) return StubServer.reply("1", "只能完成当天的作业");
        JsonObject given = b.has("homework") && b.get("homework").isJsonObject() ? b.getAsJsonObject("homework") : new JsonObject();
        if (given.size() == 0) return StubServer.reply("1", "请填写作业");
        for (String key : given.keySet()) {
            JsonObject timu = timu(key);
            if (timu == null) return StubServer.reply("1", "作业题目不存在");
            String answer = StubServer.str(given, key).trim();
            int type = StubServer.num(timu, "type", 3);
            if (type == 1 || type == 2) {
                List<String> options = new ArrayList<>();
                for (JsonElement o : timu.getAsJsonArray("options")) options.add(o.getAsString());
                List<String> picked = answer.isEmpty() ? new ArrayList<String>() : Arrays.asList(answer.split("、"));
                if (!options.containsAll(picked) || (type == 1 && picked.size() > 1)) return StubServer.reply("1", "答案不是该题的选项");
            }
        }
        Map<String, String> kept = answers(u).computeIfAbsent(today(), k -> new ConcurrentHashMap<String, String>());
        for (String key : given.keySet()) {
            String answer = StubServer.str(given, key).trim();
            // 清空的答案即撤销
            if (answer.isEmpty()) kept.remove(key);
            else kept.put(key, answer);
        }
        return StubServer.reply("0", complete(kept) ? "今天的作业已完成" : "作业已保存");
    }

    /** 300021 {str: date}: the days of that date's month on which the user finished all homework. */
    private JsonObject doneDays(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String date = StubServer.str(b, "str");
        if (day(date) == null) return StubServer.reply("1", "日期格式不正确");
        List<Integer> days = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : answers(u).entrySet()) {
            if (e.getKey().startsWith(date.substring(0, 8)) && complete(e.getValue())) {
                days.add(Integer.parseInt(e.getKey().substring(8)));
            }
        }
        days.sort(null);
        JsonArray list = new JsonArray();
        for (int d : days) list.add(d);
        return StubServer.withData(list);
    }

    private Map<String, Map<String, String>> answers(JsonObject u) {
        return homework.computeIfAbsent(StubServer.str(u, "uuid"), k -> new ConcurrentHashMap<String, Map<String, String>>());
    }

    private JsonObject timu(String key) {
        for (JsonElement e : s.data.getAsJsonArray("homeworkDaily")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("timu")) {
                if (StubServer.str(t.getAsJsonObject(), "key").equals(key)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every question of the daily homework has an answer. */
    private boolean complete(Map<String, String> answers) {
        for (JsonElement e : s.data.getAsJsonArray("homeworkDaily")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("timu")) {
                if (!answers.containsKey(StubServer.str(t.getAsJsonObject(), "key"))) return false;
            }
        }
        return true;
    }

    /** 300006 {id: videoId} or {}: a course video's homework; without an id, that of the video the user watched last. */
    private JsonObject videoHomework(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String videoId = StubServer.str(b, "id");
        if (videoId.isEmpty()) {
            List<JsonObject> history = s.histories.getOrDefault(StubServer.str(u, "uuid"), new ArrayList<JsonObject>());
            synchronized (history) {
                if (history.isEmpty()) return StubServer.reply("1", "观看课程视频后才有课程作业");
                videoId = StubServer.str(history.get(0), "videoId");
            }
        }
        JsonObject all = s.data.getAsJsonObject("homeworkVideo");
        JsonArray list = all.has(videoId) ? all.getAsJsonArray(videoId).deepCopy() : new JsonArray();
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("orderNum", i + 1);
        JsonObject d = new JsonObject();
        d.addProperty("videoId", videoId);
        d.add("videoHomework", list);
        return StubServer.withData(d);
    }

    // ---------------------------------------------------------------- questionnaires

    /** The user's questionnaires; every questionnaire marked assign is handed to a user on first look. */
    private List<JsonObject> screeningsOf(JsonObject u) {
        return screenings.computeIfAbsent(StubServer.str(u, "uuid"), k -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("surveys")) {
                if (e.getAsJsonObject().has("assign") && e.getAsJsonObject().get("assign").getAsBoolean()) {
                    list.add(newScreening(e.getAsJsonObject()));
                }
            }
            return list;
        });
    }

    private JsonObject newScreening(JsonObject survey) {
        JsonObject sc = new JsonObject();
        sc.addProperty("screeningId", screeningIds.incrementAndGet());
        sc.addProperty("code", StubServer.str(survey, "code"));
        sc.addProperty("title", StubServer.str(survey, "title"));
        sc.addProperty("time", now());
        sc.addProperty("state", "0");
        return sc;
    }

    /** The user's open questionnaire of that code, opened now when she has none. */
    private JsonObject openScreening(JsonObject u, JsonObject survey) {
        List<JsonObject> list = screeningsOf(u);
        synchronized (list) {
            for (JsonObject sc : list) {
                String state = StubServer.str(sc, "state");
                if (StubServer.str(sc, "code").equals(StubServer.str(survey, "code")) && ("0".equals(state) || "1".equals(state))) return sc;
            }
            JsonObject sc = newScreening(survey);
            list.add(sc);
            return sc;
        }
    }

    private JsonObject screening(JsonObject u, int id) {
        List<JsonObject> list = screeningsOf(u);
        synchronized (list) {
            for (JsonObject sc : list) if (StubServer.num(sc, "screeningId", 0) == id) return sc;
        }
        return null;
    }

    private JsonObject survey(String code) {
        for (JsonElement e : s.data.getAsJsonArray("surveys")) {
            if (StubServer.str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 300001 {str}: the user's questionnaires, latest first; str "0" the undone (state 0, 1), "1" the done (2, 3), none all. */
    private JsonObject questionnaires(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        String which = StubServer.str(b, "str");
        JsonArray out = new JsonArray();
        List<JsonObject> list = screeningsOf(u);
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject sc = list.get(i);
                boolean done = "2".equals(StubServer.str(sc, "state")) || "3".equals(StubServer.str(sc, "state"));
                if (which.isEmpty() || which.equals(done ? "1" : "0")) out.add(sc.deepCopy());
            }
        }
        return StubServer.withData(out);
    }

    /**
     * 300002. A scanned link (its query carries code and the device's clientId) opens the questionnaire for the user
     * and answers {code, userId, screeningId}; otherwise the code in the body (or in the url's query) names the
     * questionnaire whose questions are answered.
     */
    private JsonObject questions(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        boolean scanned = !b.has("code") && q.containsKey("clientId");
        JsonObject survey = survey(b.has("code") ? StubServer.str(b, "code") : String.valueOf(q.get("code")));
        if (survey == null) return StubServer.reply("1", "问卷不存在");
        if (scanned) {
            JsonObject d = new JsonObject();
            d.addProperty("code", StubServer.str(survey, "code"));
            d.addProperty("userId", StubServer.str(u, "uuid"));
            d.add("screeningId", openScreening(u, survey).get("screeningId"));
            return StubServer.withData(d);
        }
        JsonArray list = new JsonArray();
        JsonArray all = survey.getAsJsonArray("questions");
        for (int i = 0; i < all.size(); i++) {
            JsonObject question = all.get(i).getAsJsonObject().deepCopy();
            question.remove("followUps");
            question.addProperty("orderNum", i + 1);
            question.addProperty("headTitle", StubServer.str(survey, "title"));
            question.addProperty("headMsg", StubServer.str(survey, "sketch"));
            list.add(question);
        }
        return StubServer.withData(list);
    }

    /** 300010 {id, str}: the two follow-up questions of a type 5 or 6 question, each with its items. */
    private JsonObject followUps(JsonObject b, Map<String, String> q, String uuid, String token) {
        if (s.userOf(uuid, token) == null) return StubServer.reply("401", "请重新登录");
        JsonObject question = question(StubServer.num(b, "id", 0));
        if (question == null || !question.has("followUps")) return StubServer.reply("1", "题目不存在");
        return StubServer.withData(question.getAsJsonArray("followUps"));
    }

    private JsonObject question(int id) {
        for (JsonElement e : s.data.getAsJsonArray("surveys")) {
            for (JsonElement question : e.getAsJsonObject().getAsJsonArray("questions")) {
                if (StubServer.num(question.getAsJsonObject(), "id", 0) == id) return question.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 300003 {code, screeningId, saveType, answerList, eventAnswerList}: saveType 2 hands the questionnaire in (every
     * question answered), scores it and rates it by the questionnaire's levels; 1 keeps it as being filled in.
     */
    private JsonObject submitAnswers(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        JsonObject survey = survey(StubServer.str(b, "code"));
        if (survey == null) return StubServer.reply("1", "问卷不存在");
        int id = StubServer.num(b, "screeningId", 0);
        JsonObject sc = null;
        if (id == 0) {
            sc = openScreening(u, survey);
        } else {
            sc = screening(u, id);
            if (sc == null || !StubServer.str(sc, "code").equals(StubServer.str(survey, "code"))) return StubServer.reply("1", "问卷不存在");
        }
        synchronized (sc) {
            String state = StubServer.str(sc, "state");
            if ("2".equals(state) || "3".equals(state)) return StubServer.reply("1", "该问卷已提交");
            Set<String> answered = new HashSet<>();
            int score = 0;
            for (String list : new String[] {"answerList", "eventAnswerList"}) {
                if (!b.has(list) || !b.get(list).isJsonArray()) continue;
                for (JsonElement e : b.getAsJsonArray(list)) {
                    JsonObject a = e.getAsJsonObject();
                    answered.add(StubServer.str(a, "questionsId"));
                    answered.add(StubServer.str(a, "eventId"));
                    score += StubServer.num(a, "score", 0);
                }
            }
            if (StubServer.num(b, "saveType", 2) == 1) {
                sc.addProperty("state", "1");
                return StubServer.reply("0", "问卷已保存");
            }
            for (JsonElement e : survey.getAsJsonArray("questions")) {
                if (!isAnswered(e.getAsJsonObject(), answered)) return StubServer.reply("1", "请回答全部题目");
            }
            String diagnosis = "等待医生审核";
            if (survey.has("levels")) {
                for (JsonElement l : survey.getAsJsonArray("levels")) {
                    if (score >= StubServer.num(l.getAsJsonObject(), "min", 0)) diagnosis = "总分" + score + "分，" + StubServer.str(l.getAsJsonObject(), "text");
                }
            }
            sc.addProperty("state", survey.has("levels") ? "3" : "2");
            sc.addProperty("time", now());
            sc.addProperty("score", score);
            sc.addProperty("diagnosis", diagnosis);
            return StubServer.reply("0", "提交成功");
        }
    }

    /** A question counts as answered by its own id or, for types 5 and 6, by every one of its follow-ups. */
    private static boolean isAnswered(JsonObject question, Set<String> answered) {
        if (answered.contains(StubServer.str(question, "id"))) return true;
        if (!question.has("followUps")) return false;
        for (JsonElement f : question.getAsJsonArray("followUps")) {
            if (!answered.contains(StubServer.str(f.getAsJsonObject(), "id"))) return false;
        }
        return true;
    }

    /** 300015 {id}: one of the user's questionnaires: title, sketch, diagnosis, time, state. */
    private JsonObject questionnaireDetail(JsonObject b, Map<String, String> q, String uuid, String token) {
        JsonObject u = s.userOf(uuid, token);
        if (u == null) return StubServer.reply("401", "请重新登录");
        int id = StubServer.num(b, "id", 0);
        JsonObject sc = screening(u, id);
        if (sc != null) {
            JsonObject d = new JsonObject();
            d.addProperty("title", StubServer.str(sc, "title"));
            d.addProperty("sketch", StubServer.str(survey(StubServer.str(sc, "code")), "sketch"));
            d.addProperty("diagnosis", sc.has("diagnosis") ? StubServer.str(sc, "diagnosis") : "尚未提交");
            d.addProperty("time", StubServer.str(sc, "time"));
            d.addProperty("state", StubServer.str(sc, "state"));
            return StubServer.withData(d);
        }
        return StubServer.reply("1", "问卷不存在");
    }
}
