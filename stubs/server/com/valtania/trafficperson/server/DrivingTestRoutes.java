package com.valtania.trafficperson.server;

import static com.valtania.trafficperson.server.BackendServer.is;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The driving-test question bank and each user's answers. "questions": XH, SUBJECT ("1" subject
 * one, "4" subject four), CATEGORY (an XH of "questionCategories", the wrong-question book's
 * rows), TOPIC (the practice topic, 1-based as R.array.driving_test), TMLX ("1" single, "2"
 * multiple choice), TM, DAA..DAD, ZQDA (the right letters in order), TPLJ, SCORE (quiz points).
 * "wrongQuestions": USER_ID, XH. "answerResults": one record per saved exam or quiz.
 */
class DrivingTestRoutes {

    static void register(BackendServer server) {
        // Mock exams draw up to 100 (subject one) or 50 (subject four) questions, the quiz 10.
        server.route("drivingTest/listSubjectOne", p -> draw(server, q -> is(q, "SUBJECT", "1"), 100));
        server.route("drivingTest/listSubjectFour", p -> draw(server, q -> is(q, "SUBJECT", "4"), 50));
        server.route("drivingTest/quiz", p -> draw(server, q -> true, 10));
        server.route("drivingTest/thematicTrain", p -> {
            String topic = p.getOrDefault("TYPE", "");
            return reply(questions(server, q -> is(q, "TOPIC", topic)), "暂无该专题的题目");
        });
        server.route("drivingTest/listWrongCount", p -> {
            List<String> wrong = wrongOf(server, p.getOrDefault("USER_ID", ""));
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("questionCategories")) {
                JsonObject category = e.getAsJsonObject();
                int count = questions(server, q -> wrong.contains(q.get("XH").getAsString())
                        && is(q, "CATEGORY", category.get("XH").getAsString())).size();
                JsonObject row = new JsonObject();
                row.addProperty("XH", category.get("XH").getAsString());
                row.addProperty("NAME", category.get("NAME").getAsString());
                row.addProperty("COUNT", String.valueOf(count));
                rows.add(row);
            }
            return BackendServer.ok("data", rows);
        });
        server.route("drivingTest/listWrong", p -> {
            List<String> wrong = wrongOf(server, p.getOrDefault("USER_ID", ""));
            String category = p.getOrDefault("SUBJECT_TYPE", "");
            return reply(questions(server, q -> wrong.contains(q.get("XH").getAsString())
                    && is(q, "CATEGORY", category)), "该分类下没有错题");
        });
        server.route("drivingTest/saveAnswer", p -> {
            String user = p.getOrDefault("USER_ID", "");
            if (server.find("users", "USERID", user) == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            JsonObject result = new JsonObject();
            for (String key : new String[]{"USER_ID", "TKLX", "TMXH_ALL", "CWTMXH_ALL", "CWTM_COUNT", "FS", "DTZT", "PARRTEN"}) {
                result.addProperty(key, p.getOrDefault(key, ""));
            }
            result.addProperty("DTSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            server.table("answerResults").add(result);
            addWrong(server, user, p.getOrDefault("CWTMXH_ALL", ""));
            return BackendServer.ok();
        });
        // Practice reports the questions now answered right (taken out of the book) and those
        // answered wrong (put in).
        server.route("drivingTest/updateWrong", p -> {
            String user = p.getOrDefault("USER_ID", "");
            if (server.find("users", "USERID", user) == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            List<String> right = split(p.getOrDefault("TMXH_RIGHT", ""));
            for (Iterator<JsonElement> it = server.table("wrongQuestions").iterator(); it.hasNext(); ) {
                JsonObject w = it.next().getAsJsonObject();
                if (is(w, "USER_ID", user) && right.contains(w.get("XH").getAsString())) {
                    it.remove();
                }
            }
            addWrong(server, user, p.getOrDefault("CWTMXH_ALL", ""));
            return BackendServer.ok();
        });
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** The bank's questions that match, in XH order. */
    private static List<JsonObject> questions(BackendServer server, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("questions")) {
            if (match.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> a.get("XH").getAsString().compareTo(b.get("XH").getAsString()));
        return found;
    }

    /** A paper: up to max of the matching questions, drawn at random. */
    private static JsonObject draw(BackendServer server, Predicate<JsonObject> match, int max) {
        List<JsonObject> found = questions(server, match);
        Collections.shuffle(found);
        return reply(found.subList(0, Math.min(max, found.size())), "暂无题目");
    }

    private static JsonObject reply(List<JsonObject> questions, String none) {
        if (questions.isEmpty()) {
            return BackendServer.fail(2, none);
        }
        JsonArray data = new JsonArray();
        questions.forEach(data::add);
        return BackendServer.ok("data", data);
    }

    private static List<String> wrongOf(BackendServer server, String user) {
        List<String> xh = new ArrayList<>();
        for (JsonObject w : server.all("wrongQuestions", "USER_ID", user)) {
            xh.add(w.get("XH").getAsString());
        }
        return xh;
    }

    /** Puts the bank's questions of the list in the user's book, each once. */
    private static void addWrong(BackendServer server, String user, String csv) {
        List<String> have = wrongOf(server, user);
        for (String xh : split(csv)) {
            if (!have.contains(xh) && server.find("questions", "XH", xh) != null) {
                JsonObject w = new JsonObject();
                w.addProperty("USER_ID", user);
                w.addProperty("XH", xh);
                server.table("wrongQuestions").add(w);
                have.add(xh);
            }
        }
    }
}
