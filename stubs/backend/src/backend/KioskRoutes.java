/* Backend stand-in (stubs/backend): the kiosk (a library's own terminal, signed in with a kiosk account): home
   sections, categories, publishers, lists with sort and paging, details with the library's copies, search and a
   dashboard of what is borrowed most. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class KioskRoutes {
    private KioskRoutes() {
    }

    /** Content keys plus the kiosk's: writerID (the writer's number), copies per library, rent time, a QR code to open it on a phone, related items. */
    static JsonObject book(State s, Catalog cat, JsonObject c, String[] w, boolean related) {
        JsonObject o = cat.item(c, w[0], w[1]);
        o.remove("tags");
        o.remove("episodes");
        // The kiosk names a title's publisher by creatorUID and publisherName (its title models have no publisherUID);
        // the app tells a publisher tile from a title by its publisher id.
        o.remove("publisherUID");
        o.addProperty("writerID", Js.num(s.writers.get(Js.str(c, "writerUID")), "writerID", 0));
        o.addProperty("rentTimeLimit", Js.lng(c, "rentalPeriod", 0));
        o.addProperty("sortKey", Js.str(c, "contentUID"));
        JsonArray pool = new JsonArray();
        JsonObject client = s.clients.get(w[1]);
        pool.add(Js.obj("displayName", Js.str(client, "displayName"), "concurrent", Js.num(o, "remainConcurrent", 0), "clientUID", w[1]));
        o.add("concurrentInPool", pool);
        o.addProperty("qrCode", s.baseUrl + "public/" + Js.str(client, "companyPrefix") + "/contents/" + Js.str(c, "contentUID"));
        if (related) {
            int id = Js.num(c, "catId", -1);
            JsonArray rel = new JsonArray();
            for (JsonObject x : StoreRoutes.first(cat.list(w[1], y -> Js.num(y, "catId", -1) == id && y != c), 6)) rel.add(book(s, cat, x, w, false));
            o.add("relatedEbooks", rel);
        }
        return o;
    }

    static JsonObject list(State s, Catalog cat, Req q, Predicate<JsonObject> f) {
        String[] w = StoreRoutes.who(q);
        Predicate<JsonObject> all = f.and(Catalog.type(q.q("contentType")));
        if (q.q("catId") != null) all = all.and(c -> q.q("catId").equals(Js.str(c, "catId")));
        if (Boolean.parseBoolean(q.q("isRentable"))) all = all.and(StoreRoutes.rentable(s));
        List<JsonObject> list = cat.list(w[1], all);
        String sort = q.q("sortType");
        if (sort != null) {
            Comparator<JsonObject> by = "title".equalsIgnoreCase(sort) ? Comparator.comparing((JsonObject c) -> Js.str(c, "title", ""))
                    : Comparator.comparingLong((JsonObject c) -> Js.lng(c, "uploadDate", 0));
            list.sort(Boolean.parseBoolean(q.q("isAsc")) ? by : by.reversed());
        }
        int from = Math.min(Catalog.offset(q.q("lastEvaluatedKey"), list), list.size());
        int to = Math.min(list.size(), from + q.qInt("limit", 48));
        JsonArray items = new JsonArray();
        for (JsonObject c : list.subList(from, to)) items.add(book(s, cat, c, w, false));
        JsonObject o = Js.obj("ebooks", items);
        if (to < list.size()) o.addProperty("lastEvaluatedKey", String.valueOf(to));
        return o;
    }

    static int rents(State s, String contentUID) {
        int n = 0;
        for (JsonObject l : s.licenses.values()) if (contentUID.equals(Js.str(l, "contentUID"))) n++;
        return n;
    }

    /** Seconds members spent reading the content, from the reading records sent in. */
    static long readTime(State s, String contentUID) {
        long t = 0;
        for (JsonObject rd : s.readings) {
            JsonObject l = s.licenses.get(Js.str(rd, "licenseUID"));
            if (l != null && contentUID.equals(Js.str(l, "contentUID"))) t += Math.max(0, Js.lng(rd, "endDate", 0) - Js.lng(rd, "startDate", 0));
        }
        return t;
    }

    static JsonObject home(State s, Catalog cat, Req q, boolean freeOnly) {
        String[] w = StoreRoutes.who(q);
        String type = q.q("contentType");
        Predicate<JsonObject> f = Catalog.type(type);
        if (freeOnly) f = f.and(Catalog.free());
        List<JsonObject> all = cat.list(w[1], f);
        JsonArray home = new JsonArray();
        JsonArray newest = new JsonArray();
        for (JsonObject c : StoreRoutes.first(all, 10)) newest.add(book(s, cat, c, w, false));
        home.add(Js.obj("type", "NewContent", "displayType", "NewContent", "title", "New arrivals", "contentType", type, "contents", newest));
        JsonArray cats = new JsonArray();
        for (JsonObject c : cat.categories(w[1], type)) cats.add(cat.categoryItem(c, w[1]));
        home.add(Js.obj("type", "STYLE_CATEGORY_EBOOK", "displayType", "Categories", "title", "Categories", "contentType", type, "category", cats));
        JsonArray pubs = new JsonArray();
        for (JsonObject p : s.publishers.values()) pubs.add(Js.obj("uid", Js.str(p, "uid"), "name", Js.str(p, "name"), "profileImage", cat.cover(Js.str(p, "uid"))));
        home.add(Js.obj("type", "STYLE_CIRCULAR_LOGO", "displayType", "content", "title", "Publishers", "contentType", type, "publishers", pubs));
        JsonObject sponsors = MoreRoutes.sponsors(s, cat, w[1], null);
        if (sponsors.getAsJsonArray("sponsorList").size() > 0) {
            home.add(Js.obj("type", "MainSponsor", "displayType", "MainSponsor", "title", "Sponsors", "contentType", type,
                    "sponsors", sponsors.getAsJsonArray("sponsorList")));
        }
        return Js.obj("banners", StoreRoutes.banners(s, w[1]), "home", home);
    }

    public static void register(Router r, State s, Catalog cat) {
        r.get("kiosk/categories", q -> Reply.ok(Js.obj("categories", StoreRoutes.categories(s, cat, StoreRoutes.who(q)[1], q.q("contentType"), false)
                .get("categories"), "displayType", "Categories")));
        r.get("kiosk/categories/free", q -> Reply.ok(Js.obj("categories", StoreRoutes.categories(s, cat, StoreRoutes.who(q)[1], q.q("contentType"), true)
                .get("categories"), "displayType", "Categories")));
        r.get("kiosk/publishers", q -> {
            StoreRoutes.who(q);
            List<JsonObject> pubs = new ArrayList<>(s.publishers.values());
            int from = Math.min(pubs.size(), Math.max(0, q.qInt("lastEvaluatedKey", 0)));
            int to = Math.min(pubs.size(), from + q.qInt("limit", 48));
            JsonArray list = new JsonArray();
            for (JsonObject p : pubs.subList(from, to)) list.add(Js.obj("uid", Js.str(p, "uid"), "name", Js.str(p, "name"), "profileImage", cat.cover(Js.str(p, "uid"))));
            JsonObject o = Js.obj("publishers", list, "displayType", "content");
            if (to < pubs.size()) o.addProperty("lastEvaluatedKey", String.valueOf(to));
            return Reply.ok(o);
        });
        r.get("kiosk/publishers/{publisherId}", q -> Reply.ok(list(s, cat, q, StoreRoutes.field("publisherUID", q.p("publisherId")))));
        r.get("kiosk/contents", q -> Reply.ok(list(s, cat, q, c -> true)));
        r.get("kiosk/contents/free", q -> Reply.ok(list(s, cat, q, Catalog.free())));
        r.get("kiosk/contents/private", q -> Reply.ok(list(s, cat, q, c -> true)));
        r.get("kiosk/rentableContents", q -> Reply.ok(list(s, cat, q, StoreRoutes.rentable(s))));
        r.get("kiosk/trendContents", q -> {
            JsonObject o = list(s, cat, q, c -> true);
            List<JsonObject> items = new ArrayList<>();
            o.getAsJsonArray("ebooks").forEach(e -> items.add(e.getAsJsonObject()));
            items.sort(Comparator.comparingInt((JsonObject x) -> Js.num(x, "totalRent", 0)).reversed());
            o.add("ebooks", s.asArray(items));
            return Reply.ok(o);
        });
        r.get("kiosk/categories/{categoryId}", q -> Reply.ok(list(s, cat, q, c -> q.p("categoryId").equals(Js.str(c, "catId")))));
        r.get("kiosk/categories/{categoryId}/free", q -> Reply.ok(list(s, cat, q, Catalog.free().and(c -> q.p("categoryId").equals(Js.str(c, "catId"))))));
        r.get("kiosk/homepage", q -> Reply.ok(home(s, cat, q, false)));
        r.get("kiosk/homepage/free", q -> Reply.ok(home(s, cat, q, true)));
        r.get("kiosk/homepage/private", q -> Reply.ok(home(s, cat, q, false)));
        Router.Handler detail = q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject c = cat.content(q.p("contentId"));
            if (!s.inClient(c, w[1])) throw ApiError.notFound("content " + q.p("contentId"));
            if (q.path.contains("/free/") && !Js.bool(c, "free")) throw ApiError.notFound("free content " + q.p("contentId"));
            return Reply.ok(book(s, cat, c, w, true));
        };
        r.get("kiosk/contentDetail/{contentId}", detail);
        r.get("kiosk/contentDetail/free/{contentId}", detail);
        r.get("kiosk/contentDetail/private/{contentId}", detail);
        r.get("kiosk/search", q -> {
            String[] w = StoreRoutes.who(q);
            String keyword = q.q("keyword") == null ? "" : q.q("keyword");
            if (!keyword.isBlank()) s.searchCounts.merge(keyword.trim().toLowerCase(), 1, Integer::sum);
            JsonObject out = new JsonObject();
            String[][] groups = {{"ebooks", "ebook"}, {"magazines", "magazine"}, {"newspapers", "newspaper"}, {"videos", "video"}, {"podcasts", "podcast"}};
            for (String[] g : groups) {
                JsonArray items = new JsonArray();
                for (JsonObject c : cat.list(w[1], Catalog.type(g[1]).and(Catalog.keyword(keyword)))) items.add(book(s, cat, c, w, false));
                out.add(g[0], Js.obj("type", g[1], "displayType", "content", "title", g[0], "contentType", g[1], "contents", items));
            }
            return Reply.ok(out);
        });
        r.get("kiosk/search/keyword", q -> {
            String[] w = StoreRoutes.who(q);
            List<String> words = new ArrayList<>();
            s.searchCounts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> words.add(e.getKey()));
            Js.a(s.seed, "topKeywords").forEach(e -> {
                if (!words.contains(e.getAsString())) words.add(e.getAsString());
            });
            JsonArray cats = new JsonArray();
            for (JsonObject c : cat.categories(w[1], null)) cats.add(cat.categoryItem(c, w[1]));
            return Reply.ok(Js.obj("popularSearch", words, "categories", cats));
        });
        r.get("kiosk/dashboard", q -> {
            String[] w = StoreRoutes.who(q);
            List<JsonObject> all = cat.list(w[1], Catalog.type(null));
            all.sort(Comparator.comparingInt((JsonObject c) -> rents(s, Js.str(c, "contentUID"))).reversed());
            JsonArray top = new JsonArray();
            for (JsonObject c : StoreRoutes.first(all, 10)) top.add(book(s, cat, c, w, false));
            return Reply.ok(Js.obj("period", q.q("period"), "content", top));
        });
        // The library's own page for the period: one page, not a list. Its contents are the
        // library's most borrowed titles with their reading time, its loans the running ones.
        r.get("kiosk/dashboard/private", q -> {
            String[] w = StoreRoutes.who(q);
            List<JsonObject> all = cat.list(w[1], Catalog.type(null));
            all.sort(Comparator.comparingInt((JsonObject c) -> rents(s, Js.str(c, "contentUID"))).reversed());
            JsonArray contents = new JsonArray();
            for (JsonObject c : StoreRoutes.first(all, 10)) {
                JsonObject o = book(s, cat, c, w, false);
                o.addProperty("readTime", readTime(s, Js.str(c, "contentUID")));
                contents.add(o);
            }
            JsonArray loans = new JsonArray();
            for (JsonObject l : s.licenses.values()) {
                JsonObject c = s.contents.get(Js.str(l, "contentUID"));
                if (c == null || !w[1].equals(Js.str(l, "clientUID")) || !l.has("active") || !l.get("active").getAsBoolean()) continue;
                JsonObject o = book(s, cat, c, w, false);
                o.addProperty("clientUID", w[1]);
                o.addProperty("expireDate", Js.lng(l, "expireDate", 0));
                o.addProperty("bookingCount", s.waiting.getOrDefault(Js.str(c, "contentUID"), List.of()).size());
                loans.add(o);
            }
            JsonObject page = Js.obj("contentType", "all", "title", "all", "contents", contents, "loans", loans);
            return Reply.ok(Js.obj("period", q.q("period"), "pages", page));
        });
    }
}
