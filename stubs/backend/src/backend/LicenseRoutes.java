/* Backend stand-in (stubs/backend): licences (rent, shelf, return, download address, waiting list, history), reading
   position sync, reading goal and statistics. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LicenseRoutes {
    private LicenseRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
        r.post("licenses", q -> {
            JsonObject m = q.member();
            String clientUID = Js.str(q.claims(), "clientId");
            JsonObject c = cat.content(q.b("contentUID"));
            String uid = Js.str(c, "contentUID");
            if (!s.inClient(c, clientUID)) throw ApiError.notFound("content " + uid);
            if (!Catalog.isElectronic(Js.str(c, "contentType"))) throw ApiError.bad("203", "Printed books and devices are borrowed at the library");
            String memberUID = Js.str(m, "memberUID");
            if (s.activeLicense(memberUID, uid) != null) throw ApiError.bad("201", "You already have this item");
            int free = Js.num(c, "concurrent", 1) - s.activeCount(uid);
            List<String> queue = s.queue(uid);
            int ahead = queue.contains(memberUID) ? queue.indexOf(memberUID) : queue.size();
            if (free <= ahead) throw ApiError.bad("202", "No copy is free now; join the waiting list");
            queue.remove(memberUID);
            long now = Tokens.now();
            JsonObject l = Js.obj("licenseUID", "lic-" + UUID.randomUUID(), "memberUID", memberUID, "contentUID", uid, "clientUID", clientUID,
                    "licenseType", q.b("licenseType") == null ? "Rent" : q.b("licenseType"), "startDate", now,
                    "expireDate", now + Js.lng(c, "rentalPeriod", 14 * 86400L), "active", true);
            s.licenses.put(Js.str(l, "licenseUID"), l);
            return Reply.ok(Js.obj("license", licenseItem(s, cat, l)));
        });
        r.get("licenses/bookshelf", q -> {
            String memberUID = q.memberUID();
            Map<String, JsonArray> sections = new LinkedHashMap<>();
            for (String k : new String[]{"ebook", "magazine", "newspaper", "video", "podcast"}) sections.put(k, new JsonArray());
            Map<String, Long> times = new LinkedHashMap<>();
            List<JsonObject> mine = s.activeLicenses(memberUID);
            mine.sort(Comparator.comparingLong((JsonObject l) -> Js.lng(l, "startDate", 0)).reversed());
            for (JsonObject l : mine) {
                JsonObject c = s.contents.get(Js.str(l, "contentUID"));
                String t = Js.str(c, "contentType");
                String section = sections.containsKey(t) ? t : "audioBook".equals(t) ? "podcast" : "ebook";
                sections.get(section).add(licenseModel(s, cat, l));
                times.merge(section, readingTime(s, Js.str(l, "licenseUID")), Long::sum);
            }
            JsonObject data = Js.obj("isContentsEmpty", mine.isEmpty(), "readingGoal", s.readingGoals.getOrDefault(memberUID, 1800));
            for (Map.Entry<String, JsonArray> e : sections.entrySet()) {
                data.add(e.getKey(), Js.obj("contents", e.getValue(), "totalTime", times.getOrDefault(e.getKey(), 0L)));
            }
            return Reply.ok(data);
        });
        r.patch("licenses/{licenseId}/return", q -> {
            String memberUID = q.memberUID();
            s.expireLicenses();
            JsonObject l = s.licenses.get(q.p("licenseId"));
            if (l == null) l = s.activeLicense(memberUID, q.p("licenseId"));
            if (l == null || !Js.bool(l, "active") || !memberUID.equals(Js.str(l, "memberUID"))) throw ApiError.bad("905", "The licence has already ended");
            l.addProperty("active", false);
            l.addProperty("returnDate", Tokens.now());
            return Reply.done();
        });
        r.post("licenses/{bookId}/download", q -> {
            JsonObject l = mine(s, q, q.b("licenseUID") != null ? q.b("licenseUID") : q.p("bookId"));
            return Reply.ok(Js.obj("requestURL", s.baseUrl + "download/" + Js.str(l, "licenseUID"), "clientKey", UUID.randomUUID().toString().replace("-", "")));
        });
        r.delete("licenses/{bookId}/download", q -> {
            q.member();
            return Reply.done();
        });
        r.get("licenses/waiting", q -> {
            String memberUID = q.memberUID();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : s.waiting.entrySet()) {
                JsonObject c = s.contents.get(e.getKey());
                if (c != null && e.getValue().contains(memberUID) && Catalog.isElectronic(Js.str(c, "contentType"))) list.add(c);
            }
            return Reply.ok(cat.page(list, q.q("lastEvaluatedKey"), 100, "ebooks", Catalog.KeyForm.STRING, memberUID, Js.str(q.claims(), "clientId")));
        });
        r.post("licenses/{bookId}/waiting", q -> {
            String memberUID = q.memberUID();
            JsonObject c = cat.content(q.p("bookId"));
            String uid = Js.str(c, "contentUID");
            if (s.activeLicense(memberUID, uid) != null) throw ApiError.bad("201", "You already have this item");
            List<String> queue = s.queue(uid);
            if (queue.contains(memberUID)) throw ApiError.bad("204", "You are already on the waiting list");
            if (Catalog.isElectronic(Js.str(c, "contentType")) && Js.num(c, "concurrent", 1) - s.activeCount(uid) > queue.size()) {
                throw ApiError.bad("205", "A copy is free: rent it now");
            }
            queue.add(memberUID);
            return Reply.ok(cat.item(c, memberUID, Js.str(q.claims(), "clientId")));
        });
        r.delete("licenses/{bookId}/waiting", q -> {
            String memberUID = q.memberUID();
            JsonObject c = cat.content(q.p("bookId"));
            if (!s.queue(Js.str(c, "contentUID")).remove(memberUID)) throw ApiError.bad("206", "You are not on the waiting list");
            return Reply.ok(cat.item(c, memberUID, Js.str(q.claims(), "clientId")));
        });
        r.post("licenses/{contentId}/viewers", q -> {
            cat.content(q.p("contentId"));
            s.views.merge(q.p("contentId"), 1, Integer::sum);
            return Reply.done();
        });
        r.get("licenses/{licenseId}/readingOption", q -> {
            JsonObject l = mineAny(s, q, q.p("licenseId"));
            JsonObject o = s.readingOptions.get(Js.str(l, "licenseUID"));
            // 905 tells the app the licence is gone (it then neither opens the book nor keeps the licence): only for an ended one;
            // a running licence with no saved position answers without data and the book opens where the device left it
            s.expireLicenses();
            if (!Js.bool(l, "active")) throw ApiError.bad("905", "The licence has ended");
            return Reply.ok(o);
        });
        r.patch("licenses/{licenseId}/readingOption", q -> {
            JsonObject l = mine(s, q, q.p("licenseId"));
            JsonObject o = Js.obj("locator", q.body().get("locator"), "readingOption", q.body().get("readingOption"));
            s.readingOptions.put(Js.str(l, "licenseUID"), o);
            return Reply.done();
        });
        r.post("licenses/{podcastId}/podcasts", q -> {
            String memberUID = q.memberUID();
            JsonObject c = cat.content(q.p("podcastId"));
            if (!Js.bool(c, "free") && s.activeLicense(memberUID, Js.str(c, "contentUID")) == null) throw ApiError.bad("905", "Rent this item to play it");
            String ep = q.b("episodeUID");
            for (JsonElement e : Js.a(c, "episodes")) {
                if (Js.str(e.getAsJsonObject(), "chapterUID").equals(ep)) return Reply.ok(Js.obj("playlist", s.baseUrl + "files/media/" + ep + ".wav"));
            }
            throw ApiError.notFound("episode " + ep);
        });
        r.get("licenses/{licenseUID}/readingStat", q -> {
            JsonObject l = mineAny(s, q, q.p("licenseUID"));
            JsonObject c = cat.content(Js.str(l, "contentUID"));
            String lid = Js.str(l, "licenseUID");
            long total = readingTime(s, lid);
            Map<LocalDate, Long> perDay = new LinkedHashMap<>();
            JsonArray times = new JsonArray();
            for (JsonObject rd : s.readings) {
                if (!lid.equals(Js.str(rd, "licenseUID"))) continue;
                long t = Math.max(0, Js.lng(rd, "endDate", 0) - Js.lng(rd, "startDate", 0));
                perDay.merge(day(Js.lng(rd, "startDate", 0)), t, Long::sum);
                times.add(Js.obj("timeStamp", Js.lng(rd, "startDate", 0), "startDate", Js.lng(rd, "startDate", 0), "expireDate", Js.lng(rd, "endDate", 0),
                        "readingTime", t, "licenseUID", lid, "readingTimePercent", total == 0 ? 0 : 100.0 * t / total));
            }
            // The sheet draws one bar per day of the last seven (oldest first): date in epoch seconds, share of the total as a fraction
            JsonArray days = new JsonArray();
            for (int i = 6; i >= 0; i--) {
                LocalDate d = LocalDate.now().minusDays(i);
                long t = perDay.getOrDefault(d, 0L);
                days.add(Js.obj("date", d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), "readingTime", t, "readingTimePercent", total == 0 ? 0 : (double) t / total));
            }
            JsonObject w = s.writers.get(Js.str(c, "writerUID"));
            JsonObject p = s.publishers.get(Js.str(c, "publisherUID"));
            return Reply.ok(Js.obj("totalTime", total, "memberName", Js.str(q.member(), "name"),
                    "contentDetail", Js.obj("contentUID", Js.str(c, "contentUID"), "title", Js.str(c, "title"), "coverImage", cat.cover(Js.str(c, "contentUID")),
                            "coverImageWebp", cat.cover(Js.str(c, "contentUID")), "pageCount", Js.num(c, "pageCount", 0), "publisherName", Js.str(p, "name"),
                            "publisherUID", Js.str(c, "publisherUID"), "writerID", Js.str(w, "writerID"), "writerName", Js.str(w, "name")),
                    "licenseDetail", Js.obj("startDate", Js.lng(l, "startDate", 0), "expireDate", Js.lng(l, "expireDate", 0),
                            "totalProgression", progression(s, lid)),
                    "readingTime", times, "readingTimePerDay", days,
                    "image", Js.obj("header", s.baseUrl + "files/stat/header.png", "body", s.baseUrl + "files/stat/body.png", "footer", s.baseUrl + "files/stat/footer.png"),
                    "redirectURL", s.baseUrl + "pages/term"));
        });
        r.get("licenses/readingGoal", q -> {
            q.member();
            JsonArray list = new JsonArray();
            for (JsonElement e : Js.a(s.seed, "readingGoalPreset")) list.add(e);
            return Reply.ok(Js.obj("readingGoalPreset", list));
        });
        r.post("licenses/readingGoal", q -> {
            s.readingGoals.put(q.memberUID(), Js.num(q.body(), "readingGoal", 1800));
            return Reply.done();
        });
        r.get("licenses/histories", q -> {
            String memberUID = q.memberUID();
            s.expireLicenses();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject l : s.licenses.values()) if (memberUID.equals(Js.str(l, "memberUID"))) mine.add(l);
            mine.sort(Comparator.comparingLong((JsonObject l) -> Js.lng(l, "startDate", 0)).reversed());
            int from = Math.min(Catalog.offset(q.q("lastEvaluatedKey"), mine), mine.size());
            int to = Math.min(mine.size(), from + q.qInt("limit", 100));
            JsonArray list = new JsonArray();
            for (JsonObject l : mine.subList(from, to)) list.add(licenseItem(s, cat, l));
            JsonObject data = Js.obj("ebooks", list);
            if (to < mine.size()) data.addProperty("lastEvaluatedKey", String.valueOf(to));
            return Reply.ok(data);
        });

        // ---- statistics
        r.post("statistics/login", q -> {
            q.member().addProperty("lastLogin", Tokens.now());
            return Reply.done();
        });
        r.post("statistics", q -> {
            String memberUID = q.memberUID();
            for (JsonElement e : Js.a(q.body(), "readings")) {
                JsonObject rd = e.getAsJsonObject().deepCopy();
                rd.addProperty("memberUID", memberUID);
                // a session sent again (same uploadUID) is counted once
                if (s.readings.stream().noneMatch(x -> Js.str(rd, "uploadUID") != null && Js.str(rd, "uploadUID").equals(Js.str(x, "uploadUID")))) s.readings.add(rd);
            }
            return Reply.done();
        });
        r.get("statistics", q -> {
            String memberUID = q.memberUID();
            LocalDate today = day(Tokens.now());
            long total = 0;
            for (JsonObject rd : s.readings) {
                if (memberUID.equals(Js.str(rd, "memberUID")) && day(Js.lng(rd, "startDate", 0)).equals(today)) {
                    total += Math.max(0, Js.lng(rd, "endDate", 0) - Js.lng(rd, "startDate", 0));
                }
            }
            return Reply.ok(Js.obj("totalTime", total));
        });
        r.get("statistics/search", q -> {
            q.member();
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(s.searchCounts.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            List<String> words = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked) words.add(e.getKey());
            for (JsonElement e : Js.a(s.seed, "topKeywords")) if (!words.contains(e.getAsString())) words.add(e.getAsString());
            return Reply.ok(Js.obj("keyword", words.subList(0, Math.min(10, words.size()))));
        });
    }

    static LocalDate day(long epochSeconds) {
        long sec = epochSeconds > 100_000_000_000L ? epochSeconds / 1000 : epochSeconds;
        return java.time.Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long readingTime(State s, String licenseUID) {
        long t = 0;
        for (JsonObject rd : s.readings) if (licenseUID.equals(Js.str(rd, "licenseUID"))) t += Math.max(0, Js.lng(rd, "endDate", 0) - Js.lng(rd, "startDate", 0));
        return t;
    }

    static double progression(State s, String licenseUID) {
        JsonObject o = s.readingOptions.get(licenseUID);
        JsonObject loc = Js.o(o, "locator");
        if (loc == null) return 0;
        JsonObject locations = Js.o(loc, "locations");
        String p = Js.str(locations != null ? locations : loc, "totalProgression");
        try {
            return p == null ? 0 : Double.parseDouble(p);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller's running licence by licenseUID or contentUID, else "905". */
    static JsonObject mine(State s, Req q, String id) {
        String memberUID = q.memberUID();
        s.expireLicenses();
        JsonObject l = s.licenses.get(id);
        if (l == null) l = s.activeLicense(memberUID, id);
        if (l == null || !Js.bool(l, "active") || !memberUID.equals(Js.str(l, "memberUID"))) throw ApiError.bad("905", "The licence has ended");
        return l;
    }

    /** The caller's licence, running or ended. */
    static JsonObject mineAny(State s, Req q, String id) {
        String memberUID = q.memberUID();
        JsonObject l = s.licenses.get(id);
        if (l == null) l = s.activeLicense(memberUID, id);
        if (l == null || !memberUID.equals(Js.str(l, "memberUID"))) throw ApiError.bad("905", "No such licence");
        return l;
    }

    /** LicenseModel of the shelf. */
    static JsonObject licenseModel(State s, Catalog cat, JsonObject l) {
        JsonObject c = s.contents.get(Js.str(l, "contentUID"));
        JsonObject w = s.writers.get(Js.str(c, "writerUID"));
        String uid = Js.str(c, "contentUID");
        String type = Js.str(c, "contentType");
        return Js.obj("licenseUID", Js.str(l, "licenseUID"), "contentUID", uid, "memberUID", Js.str(l, "memberUID"),
                "licenseType", Js.str(l, "licenseType"), "contentType", type, "title", Js.str(c, "title"), "authorName", Js.str(w, "name"),
                "creatorUID", Js.str(c, "publisherUID"), "coverImage", cat.cover(uid), "coverImageWebp", cat.cover(uid),
                "fileType", Js.str(c, "fileType", type), "startDate", Js.lng(l, "startDate", 0), "registerDate", Js.lng(l, "startDate", 0),
                "expireDate", Js.lng(l, "expireDate", 0), "channelName", Js.str(c, "channelName"), "duration", Js.str(c, "duration"),
                "playlist", "video".equals(type) ? s.baseUrl + "files/media/" + uid + ".m3u8" : null);
    }

    /** Content keys plus the licence's (history entries, the rent answer). */
    static JsonObject licenseItem(State s, Catalog cat, JsonObject l) {
        JsonObject o = cat.item(s.contents.get(Js.str(l, "contentUID")), Js.str(l, "memberUID"), Js.str(l, "clientUID"));
        for (String k : new String[]{"licenseUID", "licenseType", "startDate", "expireDate", "returnDate", "memberUID"}) {
            if (l.has(k)) o.add(k, l.get(k));
        }
        o.addProperty("isActive", Js.bool(l, "active"));
        return o;
    }
}
