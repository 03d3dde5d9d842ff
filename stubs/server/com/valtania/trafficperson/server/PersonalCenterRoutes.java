package com.valtania.trafficperson.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The personal centre (personalcenter/*): the profile and the civilisation score, computed from the
 * user's records. Five integrals of 0..100 each: study (studyLogs), performance (inspections due and
 * unpaid violations), contribution (reportBlocks, equipmentTroubles, roadRatings), illegal reporting
 * (suiReports, caseReports) and civilised driving (violations); the civilisation score JF (0..1000)
 * is twice their sum. A table missing from the store counts as empty.
 */
class PersonalCenterRoutes {
    /** Unprocessed violations older than this many days count as unpaid. */
    private static final int PAY_DAYS = 15;

    static void register(BackendServer server) {
        server.route("personalcenter/getPersonInfo", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            int jf = r.score();
            int lower = 0;
            int others = 0;
            for (JsonElement e : server.table("users")) {
                JsonObject other = e.getAsJsonObject();
                if (other != user) {
                    others++;
                    lower += new Records(server, other).score() < jf ? 1 : 0;
                }
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("ISCERTIFICATION", user.get("ISCERTIFICATION").getAsString());
            driver.addProperty("USERNAME", user.get("USERNAME").getAsString());
            driver.addProperty("ISCIVILIZED", flag(r.unprocessed() == 0));
            driver.addProperty("ISMASTERMIND", flag(r.studies.size() >= 5));
            driver.addProperty("ISSOCIAL", flag(r.blocks + r.faults + r.feedbacks + r.captures + r.cases >= 3));
            driver.addProperty("JFLINE", String.valueOf(others == 0 ? 100 : lower * 100 / others));
            driver.addProperty("COUNTVIO", String.valueOf(r.unprocessed()));
            driver.addProperty("LJJF", r.licence == null ? "0" : r.licence.get("LJJF").getAsString());
            driver.addProperty("QFRQ", r.licence == null ? "" : r.nextClearing().toString());
            driver.addProperty("JF", String.valueOf(jf));
            driver.addProperty("LONGDAY", String.valueOf(r.daysWithoutViolation()));
            driver.addProperty("honoraryTitle", title(jf));
            JsonArray vehicles = new JsonArray();
            for (JsonObject v : r.vehicles) {
                JsonObject row = new JsonObject();
                row.add("HPHM", v.get("HPHM"));
                row.add("HPZL", v.get("HPZL"));
                vehicles.add(row);
            }
            JsonObject reply = BackendServer.ok("getDriver", driver);
            reply.add("vehList", vehicles);
            return reply;
        }));
        server.route("personalcenter/integralInfo", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            JsonObject data = new JsonObject();
            data.addProperty("INTEGRALPERFORMANCE", String.valueOf(r.performance()));
            data.addProperty("INTEGRALCIVILIZATION", String.valueOf(r.civilization()));
            data.addProperty("INTEGRALILLEGAL", String.valueOf(r.illegal()));
            data.addProperty("INTEGRALCONTRIBUTION", String.valueOf(r.contribution()));
            data.addProperty("INTEGRALSTUDY", String.valueOf(r.study()));
            return BackendServer.ok("data", data);
        }));
        server.route("personalcenter/getStudyLog", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            return data("COUNTCASE", r.studied("1"), "COUNTORIGINAL", r.studied("2"),
                    "COUNTSTATUTE", r.studied("3"), "COUNTAIDES", r.studied("4") + r.studied("5"));
        }));
        server.route("personalcenter/getPerformance", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            return data("COUNTSY", r.inspections(true), "COUNTPERFORMANCE", r.unpaid(), "UNCOUNTSY", r.inspections(false));
        }));
        server.route("personalcenter/getContribution", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            return data("COUNTBLOCK", r.blocks, "COUNTEQUIP", r.faults, "COUNTFEEDBACK", r.feedbacks);
        }));
        server.route("personalcenter/getIllegal", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            return data("CAPTURECOUNT", r.captures, "CASECOUNT", r.cases);
        }));
        server.route("personalcenter/getCivilization", p -> answer(server, p.get("USERID"), user -> {
            Records r = new Records(server, user);
            return data("COUNTVEHVIO", r.violations.size(), "COUNTNOTICE", r.notices);
        }));
    }

    private static JsonObject answer(BackendServer server, String userId, Function<JsonObject, JsonObject> reply) {
        JsonObject user = userId == null || userId.isEmpty() ? null : server.find("users", "USERID", userId);
        if (user == null) {
            return BackendServer.fail(0, userId == null || userId.isEmpty() ? "请先登录" : "用户不存在");
        }
        return reply.apply(user);
    }

    /** {"data": {name: count, ...}} with the counts as strings. */
    private static JsonObject data(Object... pairs) {
        JsonObject data = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            data.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return BackendServer.ok("data", data);
    }

    private static String flag(boolean on) {
        return on ? "T" : "F";
    }

    private static String title(int jf) {
        return jf < 200 ? "交通新手" : jf < 400 ? "文明新秀" : jf < 600 ? "文明司机" : jf < 800 ? "文明标兵" : "文明模范";
    }

    /** One user's records in the store. */
    private static class Records {
        final List<JsonObject> vehicles;
        final JsonObject licence;
        /** Violations of the user's vehicles or charged to the user's licence. */
        final List<JsonObject> violations = new ArrayList<>();
        final List<JsonObject> studies;
        final int blocks;
        final int faults;
        final int feedbacks;
        final int captures;
        final int cases;
        final int notices;
        private final LocalDate today = LocalDate.now();

        Records(BackendServer server, JsonObject user) {
            String userId = user.get("USERID").getAsString();
            vehicles = server.vehiclesOf(userId);
            List<String> plates = new ArrayList<>();
            for (JsonObject v : vehicles) {
                plates.add(v.get("HPHM").getAsString());
            }
            licence = server.find("licences", "BINDUSER", userId);
            for (JsonElement e : server.table("violations")) {
                JsonObject v = e.getAsJsonObject();
                if (plates.contains(v.get("HPHM").getAsString())
                        || licence != null && v.get("DABH").getAsString().equals(licence.get("DABH").getAsString())) {
                    violations.add(v);
                }
            }
            studies = server.all("studyLogs", "USER_ID", userId);
            blocks = server.all("reportBlocks", "USERID", userId).size();
            faults = server.all("equipmentTroubles", "USERID", userId).size();
            feedbacks = server.all("roadRatings", "USER_ID", userId).size();
            captures = server.all("suiReports", "USERID", userId).size();
            cases = server.all("caseReports", "USERID", userId).size();
            int reminders = 0;
            for (JsonObject m : server.all("messages", "U_ID", userId)) {
                reminders += MessageRoutes.REMINDERS.contains(m.get("TXLX").getAsString()) ? 1 : 0;
            }
            notices = reminders;
        }

        int studied(String classify) {
            int n = 0;
            for (JsonObject s : studies) {
                n += classify.equals(s.get("CLASSIFY").getAsString()) ? 1 : 0;
            }
            return n;
        }

        int unprocessed() {
            int n = 0;
            for (JsonObject v : violations) {
                n += "0".equals(v.get("CLBJ").getAsString()) ? 1 : 0;
            }
            return n;
        }

        /** Unprocessed violations older than PAY_DAYS. */
        int unpaid() {
            int n = 0;
            for (JsonObject v : violations) {
                if ("0".equals(v.get("CLBJ").getAsString()) && date(v.get("WFSJ")).plusDays(PAY_DAYS).isBefore(today)) {
                    n++;
                }
            }
            return n;
        }

        /** Vehicle inspections (YXQZ) and the licence review (SYRQ) still in time, or overdue. */
        int inspections(boolean inTime) {
            List<LocalDate> due = new ArrayList<>();
            for (JsonObject v : vehicles) {
                due.add(date(v.get("YXQZ")));
            }
            if (licence != null) {
                due.add(date(licence.get("SYRQ")));
            }
            int n = 0;
            for (LocalDate d : due) {
                n += d.isBefore(today) != inTime ? 1 : 0;
            }
            return n;
        }

        /** The next anniversary of the licence's date, when its points go back to zero. */
        LocalDate nextClearing() {
            LocalDate first = date(licence.get("QFRQ"));
            LocalDate next = first.withYear(today.getYear());
            return next.isBefore(today) ? next.plusYears(1) : next;
        }

        /** Days since the latest violation, or since the licence's date when there is none. */
        long daysWithoutViolation() {
            LocalDate last = licence == null ? today : date(licence.get("QFRQ"));
            if (!violations.isEmpty()) {
                last = LocalDate.MIN;
                for (JsonObject v : violations) {
                    LocalDate d = date(v.get("WFSJ"));
                    last = d.isAfter(last) ? d : last;
                }
            }
            return ChronoUnit.DAYS.between(last, today);
        }

        int study() {
            return Math.min(100, 10 * studies.size());
        }

        int performance() {
            return Math.max(0, 100 - 20 * (inspections(false) + unpaid()));
        }

        int contribution() {
            return Math.min(100, 20 * (blocks + faults + feedbacks));
        }

        int illegal() {
            return Math.min(100, 20 * (captures + cases));
        }

        int civilization() {
            return Math.max(0, 100 - 10 * violations.size());
        }

        int score() {
            return 2 * (study() + performance() + contribution() + illegal() + civilization());
        }

        private static LocalDate date(JsonElement value) {
            return LocalDate.parse(value.getAsString().substring(0, 10));
        }
    }
}
