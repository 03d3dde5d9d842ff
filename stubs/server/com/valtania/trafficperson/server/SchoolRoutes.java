package com.valtania.trafficperson.server;

import static com.valtania.trafficperson.server.BackendServer.is;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The SCHOOL tab's student card and daily sign-in. "signIns": USER_ID, SIGNDATE (yyyy-MM-dd), one
 * record per user and day; a sign-in earns one civilisation point (users' WMJF). "signPictures":
 * PICURL, the jigsaw pictures that a run of consecutive sign-ins uncovers, five days each. The card
 * counts the user's study logs ("studyLogs": ADDTYPE "0" marks a study, "1" its ten-minute mark),
 * learning points (one a study log, one a sign-in day), the grade and title they reach, the rank
 * among all users by learning points and the best saved mock exam ("answerResults", PARRTEN "1").
 */
class SchoolRoutes {
    private static final String[] TITLES = {"见习学员", "文明学员", "优秀学员", "安全标兵", "交通达人"};
    private static final int POINTS_PER_GRADE = 10;
    private static final int DAYS_PER_PICTURE = 5;

    static void register(BackendServer server) {
        server.route("trafficSchool/getStudentMessage", p -> {
            String userId = p.getOrDefault("user_id", "");
            JsonObject user = server.find("users", "USERID", userId);
            if (user == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            int score = learnScore(server, userId);
            int rank = 1;
            for (JsonElement e : server.table("users")) {
                if (learnScore(server, e.getAsJsonObject().get("USERID").getAsString()) > score) {
                    rank++;
                }
            }
            int grade = Math.min(score / POINTS_PER_GRADE, TITLES.length - 1);
            String best = "0";
            for (JsonElement e : server.table("answerResults")) {
                JsonObject r = e.getAsJsonObject();
                if (is(r, "USER_ID", userId) && is(r, "PARRTEN", "1")
                        && Double.parseDouble(r.get("FS").getAsString()) > Double.parseDouble(best)) {
                    best = r.get("FS").getAsString();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("USERNAME", user.get("USERNAME").getAsString());
            data.addProperty("GRADE", "Lv." + (grade + 1));
            data.addProperty("SCHOOLORDER", String.valueOf(rank));
            data.addProperty("SIGNIN", signedOn(server, userId, LocalDate.now()) ? "1" : "0");
            data.addProperty("STUDYNUM", String.valueOf(count(server, "studyLogs", userId, "ADDTYPE", "0")));
            data.addProperty("POLICETEACHER", user.has("POLICETEACHER") ? user.get("POLICETEACHER").getAsString() : "");
            data.addProperty("MAXEXAMSCORE", best);
            data.addProperty("DESIGNATION", TITLES[grade]);
            data.addProperty("LEARNSCORE", String.valueOf(score));
            return BackendServer.ok("data", data);
        });
        // isSigin "1": signed in now; "0": already signed in today. Either way the reply carries
        // the run of consecutive days as the day (1-5) of its current picture.
        server.route("trafficSchool/signIn", p -> {
            String userId = p.getOrDefault("user_id", "");
            JsonObject user = server.find("users", "USERID", userId);
            if (user == null) {
                return BackendServer.fail(2, "用户不存在");
            }
            LocalDate today = LocalDate.now();
            boolean first = !signedOn(server, userId, today);
            if (first) {
                JsonObject sign = new JsonObject();
                sign.addProperty("USER_ID", userId);
                sign.addProperty("SIGNDATE", today.toString());
                server.table("signIns").add(sign);
                user.addProperty("WMJF", String.valueOf(user.get("WMJF").getAsInt() + 1));
            }
            int days = 0;
            while (signedOn(server, userId, today.minusDays(days))) {
                days++;
            }
            int picture = (days - 1) / DAYS_PER_PICTURE % server.table("signPictures").size();
            JsonObject reply = BackendServer.ok();
            reply.addProperty("isSigin", first ? "1" : "0");
            reply.addProperty("picUrl", server.table("signPictures").get(picture).getAsJsonObject().get("PICURL").getAsString());
            reply.addProperty("continueSignDays", String.valueOf((days - 1) % DAYS_PER_PICTURE + 1));
            return reply;
        });
    }

    private static int learnScore(BackendServer server, String userId) {
        return count(server, "studyLogs", userId, null, null) + count(server, "signIns", userId, null, null);
    }

    /** The user's records in the table, only those whose field has the value when a field is given. */
    private static int count(BackendServer server, String table, String userId, String field, String value) {
        int n = 0;
        for (JsonElement e : server.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (is(r, "USER_ID", userId) && (field == null || is(r, field, value))) {
                n++;
            }
        }
        return n;
    }

    private static boolean signedOn(BackendServer server, String userId, LocalDate day) {
        for (JsonElement e : server.table("signIns")) {
            JsonObject r = e.getAsJsonObject();
            if (is(r, "USER_ID", userId) && is(r, "SIGNDATE", day.toString())) {
                return true;
            }
        }
        return false;
    }
}
