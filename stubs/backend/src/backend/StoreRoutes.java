/* Backend stand-in (stubs/backend): the e-content catalogue: categories, home pages, lists, details, publishers,
   writers and search, for a signed-in member (store/*, categories/*) and for public browsing (public/{prefix}/*). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.function.Predicate;

public final class StoreRoutes {
    private StoreRoutes() {
    }

    /** Who asks and for which library: {memberUID or null, clientUID}. */
    static String[] who(Req q) {
        return new String[]{q.memberUID(), Js.str(q.claims(), "clientId")};
    }

    static String[] whoPublic(Req q, String prefix) {
        JsonObject c = q.clientByPrefix(prefix);
        String member = q.signedIn() ? q.memberUID() : null;
        return new String[]{member, Js.str(c, "clientUID")};
    }

    static String listKey(String contentType) {
        return "video".equals(contentType) ? "videos" : "podcast".equals(contentType) ? "podcasts" : "ebooks";
    }

    static int catId(Req q, String name) {
        try {
            return Integer.parseInt(q.p(name));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("category " + q.p(name));
        }
    }

    public static void register(Router r, State s, Catalog cat) {
        // ---- categories
        r.get("categories/all", q -> Reply.ok(categories(s, cat, who(q)[1], q.q("contentType"), false)));
        r.get("categories/free/all", q -> Reply.ok(categories(s, cat, who(q)[1], q.q("contentType"), true)));
        r.get("categories/private", q -> Reply.ok(categories(s, cat, who(q)[1], q.q("contentType"), false)));
        r.get("categories/private/home", q -> {
            String client = who(q)[1];
            JsonArray home = new JsonArray();
            for (String type : new String[]{"ebook", "magazine", "audioBook", "podcast", "video"}) {
                JsonArray cats = new JsonArray();
                for (JsonObject c : cat.categories(client, type)) cats.add(cat.categoryItem(c, client));
                if (cats.size() > 0) home.add(Js.obj("title", type, "contentType", type, "category", cats));
            }
            return Reply.ok(Js.obj("home", home));
        });
        r.get("categories/private/{categoryId}", q -> {
            String[] w = who(q);
            JsonObject c = category(cat, catId(q, "categoryId"));
            String type = q.q("contentType");
            JsonArray subs = new JsonArray();
            for (JsonElement e : Js.a(c, "subcats")) {
                JsonObject sub = e.getAsJsonObject();
                int sid = Js.num(sub, "subcatId", 0);
                JsonArray items = cat.items(cat.list(w[1], inSub(Js.num(c, "catId", 0), sid).and(Catalog.type(type))), w[0], w[1]);
                JsonObject o = Js.obj("subcatId", sid, "subcatIndex", sid, "subcatName", Js.str(sub, "subcatName"), "status", 1,
                        "imagePath", cat.cover("subcat-" + sid), "ebooks", items);
                o.add(listKey(type), items);
                subs.add(o);
            }
            return Reply.ok(Js.obj("catId", Js.num(c, "catId", 0), "catIndex", Js.num(c, "catId", 0), "catName", Js.str(c, "catName"), "status", 1,
                    "imagePath", cat.cover("category-" + Js.str(c, "catId")), "subcats", subs));
        });
        r.get("store/categories/{categoryId}/contents", q -> Reply.ok(categoryContents(cat, who(q), catId(q, "categoryId"), false)));
        r.get("store/free/categories/{categoryId}/contents", q -> Reply.ok(categoryContents(cat, who(q), catId(q, "categoryId"), true)));

        // ---- home pages
        r.get("store/homepage", q -> Reply.ok(customHome(s, cat, who(q), false, null)));
        r.get("store/free/homepage", q -> Reply.ok(customHome(s, cat, who(q), true, null)));
        r.get("store/private/home", q -> {
            String[] w = who(q);
            String type = q.q("contentType");
            JsonArray home = new JsonArray();
            // One "new" section for each content type the library holds (its "See more" asks for that type's home).
            for (String t : type != null ? new String[]{type} : new String[]{"ebook", "magazine", "audioBook", "podcast", "video"}) {
                List<JsonObject> all = cat.list(w[1], Catalog.type(t));
                if (!all.isEmpty()) {
                    home.add(Js.obj("type", "NewContent", "title", type != null ? "New arrivals" : "New " + t + "s", "contentType", t,
                            "contents", cat.items(first(all, 10), w[0], w[1])));
                }
            }
            if (type == null || "ebook".equals(type)) home.add(bestSellers(s, cat, w, type == null));
            JsonArray cats = new JsonArray();
            for (JsonObject c : cat.categories(w[1], type)) cats.add(cat.categoryItem(c, w[1]));
            home.add(Js.obj("type", "Categories", "title", "Categories", "contentType", type, "category", cats));
            if (type != null) {
                // The home of one content type also lists all its titles (the app's "See more" there pages through store/private/listEbook).
                List<JsonObject> all = cat.list(w[1], Catalog.type(type));
                if (!all.isEmpty()) home.add(Js.obj("type", "AllContent", "title", "All " + type + "s", "contentType", type, "contents", cat.items(first(all, 20), w[0], w[1])));
            }
            for (JsonObject c : cat.categories(w[1], type)) {
                int id = Js.num(c, "catId", 0);
                List<JsonObject> in = cat.list(w[1], x -> Js.num(x, "catId", -1) == id);
                if (!in.isEmpty()) {
                    home.add(Js.obj("type", "CategoryContent", "title", Js.str(c, "catName"), "catId", id, "contentType", Js.str(c, "contentType"),
                            "contents", cat.items(first(in, 10), w[0], w[1])));
                }
            }
            return Reply.ok(Js.obj("banners", banners(s, w[1]), "home", home));
        });

        // ---- lists
        r.get("store/contents", q -> Reply.ok(pageOf(cat, q, who(q), Catalog.type(q.q("contentType") == null ? "ebook" : q.q("contentType")), 48)));
        r.get("store/free/contents", q -> Reply.ok(pageOf(cat, q, who(q),
                Catalog.type(q.q("contentType") == null ? "ebook" : q.q("contentType")).and(Catalog.free()), 48)));
        r.get("store/rentAbleContents", q -> {
            String[] w = who(q);
            // The app continues each of its content lists here, by the key alone: a key that names a writer's list continues it.
            JsonObject named = namedList(q.q("lastEvaluatedKey"));
            if (named != null) return Reply.ok(writerPage(s, cat, q, w, Js.str(named, "writerUID"), Js.bool(named, "free"), named.toString()));
            return Reply.ok(pageOf(cat, q, w, Catalog.type(null).and(rentable(s)), 48));
        });
        r.get("store/private/listEbook", q -> {
            String[] w = who(q);
            String type = q.q("contentType") == null ? "ebook" : q.q("contentType");
            List<JsonObject> list = cat.list(w[1], Catalog.type(type));
            return Reply.ok(cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", 48), listKey(type), Catalog.KeyForm.UID, w[0], w[1]));
        });
        r.get("store/private/categories/{categoryId}/{subcategoryId}", q -> {
            String[] w = who(q);
            String type = q.q("contentType");
            List<JsonObject> list = cat.list(w[1], inSub(catId(q, "categoryId"), catId(q, "subcategoryId")).and(Catalog.type(type)));
            return Reply.ok(cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", 48), listKey(type), Catalog.KeyForm.POSITION, w[0], w[1]));
        });
        r.get("store/categories/{categoryUID}/subcategories/{subcategoryUID}/contents", q -> Reply.ok(pageOf(cat, q, who(q),
                inSub(catId(q, "categoryUID"), catId(q, "subcategoryUID")), 48)));
        r.get("store/free/categories/{categoryId}/subcategories/{subcategoryId}/contents", q -> Reply.ok(pageOf(cat, q, who(q),
                inSub(catId(q, "categoryId"), catId(q, "subcategoryId")).and(Catalog.free()), 48)));
        r.get("store/private/authors", q -> {
            String name = q.q("writerName") == null ? "" : q.q("writerName").toLowerCase(Locale.ROOT);
            return Reply.ok(pageOf(cat, q, who(q), c -> Js.str(s.writers.get(Js.str(c, "writerUID")), "name", "").toLowerCase(Locale.ROOT).contains(name), 48));
        });
        r.get("store/private/creators/{creatorId}", q -> {
            String[] w = who(q);
            String id = q.p("creatorId");
            List<JsonObject> list = cat.list(w[1], c -> (id.equals(Js.str(c, "publisherUID")) || id.equals(Js.str(c, "writerUID"))) && E_STORE.test(c));
            return Reply.ok(cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", 48), "ebooks", Catalog.KeyForm.POSITION, w[0], w[1]));
        });
        r.get("store/publishers/{publisherUID}/contents", q -> Reply.ok(pageOf(cat, q, who(q), field("publisherUID", q.p("publisherUID")).and(E_STORE), 48)));
        // A publisher's free titles come whole: the app asks this list with no page key.
        r.get("store/free/publishers/{publisherUID}/contents", q -> Reply.ok(pageOf(cat, q, who(q),
                field("publisherUID", q.p("publisherUID")).and(Catalog.free()), 0)));
        r.get("store/writers/{writerUID}/contents", q -> Reply.ok(writerPage(s, cat, q, who(q), q.p("writerUID"), false, q.q("lastEvaluatedKey"))));
        r.get("store/free/writers/{writerUID}/contents", q -> Reply.ok(writerPage(s, cat, q, who(q), q.p("writerUID"), true, q.q("lastEvaluatedKey"))));

        // ---- details
        r.get("store/contents/{contentId}", q -> Reply.ok(detail(s, cat, who(q), q.p("contentId"), false)));
        r.get("store/private/contents/{contentId}", q -> Reply.ok(detail(s, cat, who(q), q.p("contentId"), false)));
        r.get("store/free/contents/{contentId}/detail", q -> Reply.ok(detail(s, cat, who(q), q.p("contentId"), true)));

        // ---- search
        r.post("store/contents/search", q -> {
            String[] w = who(q);
            String keyword = q.b("keyword") == null ? "" : q.b("keyword").trim();
            if (!keyword.isEmpty()) s.searchCounts.merge(keyword.toLowerCase(Locale.ROOT), 1, Integer::sum);
            Predicate<JsonObject> f = Catalog.keyword(keyword).or(c -> !keyword.isEmpty()
                    && (Js.str(s.writers.get(Js.str(c, "writerUID")), "name", "") + " " + Js.str(s.publishers.get(Js.str(c, "publisherUID")), "name", ""))
                    .toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
            if ("Free".equalsIgnoreCase(q.b("licenseType"))) f = f.and(Catalog.free());
            List<JsonObject> list = cat.list(w[1], f);
            JsonObject page = cat.page(list, q.b("lastEvaluatedKey"), Js.num(q.body(), "limit", 50), "contents", Catalog.KeyForm.STRING, w[0], w[1]);
            for (JsonElement e : Js.a(page, "contents")) e.getAsJsonObject().add("tags", Js.a(cat.content(Js.str(e.getAsJsonObject(), "contentUID")), "tags")); // read as ContentModel: plain strings
            page.addProperty("licenseType", q.b("licenseType") == null ? "Rent" : q.b("licenseType")); // the tab these results fill
            return Reply.ok(page);
        });

        // ---- public browsing (no sign-in)
        r.get("public/{p}/contents", q -> Reply.ok(pageOf(cat, q, whoPublic(q, q.p("p")), Catalog.type(q.q("contentType") == null ? "ebook" : q.q("contentType")), 48)));
        r.get("public/{p}/free/contents", q -> Reply.ok(pageOf(cat, q, whoPublic(q, q.p("p")),
                Catalog.type(q.q("contentType") == null ? "ebook" : q.q("contentType")).and(Catalog.free()), 48)));
        r.get("public/{p}/rentable/contents", q -> Reply.ok(pageOf(cat, q, whoPublic(q, q.p("p")),
                Catalog.type(q.q("contentType") == null ? "ebook" : q.q("contentType")).and(rentable(s)), 48)));
        r.get("public/{p}/categories/all", q -> Reply.ok(categories(s, cat, whoPublic(q, q.p("p"))[1], q.q("contentType"), false)));
        r.get("public/{p}/categories/free/all", q -> Reply.ok(categories(s, cat, whoPublic(q, q.p("p"))[1], q.q("contentType"), true)));
        r.get("public/{p}/homepage", q -> Reply.ok(customHome(s, cat, whoPublic(q, q.p("p")), false, null)));
        r.get("public/{p}/free/homepage", q -> Reply.ok(customHome(s, cat, whoPublic(q, q.p("p")), true, q.q("contentType"))));
        r.get("public/{p}/categories/{categoryId}/contents", q -> Reply.ok(categoryContents(cat, whoPublic(q, q.p("p")), catId(q, "categoryId"), false)));
        r.get("public/{p}/free/categories/{categoryId}/contents", q -> Reply.ok(categoryContents(cat, whoPublic(q, q.p("p")), catId(q, "categoryId"), true)));
        r.get("public/{p}/categories/{c}/subcategories/{sc}/contents", q -> Reply.ok(pageOf(cat, q, whoPublic(q, q.p("p")),
                inSub(catId(q, "c"), catId(q, "sc")), 48)));
        r.get("public/{p}/free/categories/{c}/subcategories/{sc}/contents", q -> Reply.ok(pageOf(cat, q, whoPublic(q, q.p("p")),
                inSub(catId(q, "c"), catId(q, "sc")).and(Catalog.free()), 48)));
    }

    /**
     * The library's most borrowed e-books (by their licences), each row with a button for what the member can do now, in the
     * labels the screen that asks reads: the store tab (no contentType) borrows on ContinueRead, joins the waiting list on
     * LoanStart and leaves it on BookingCancel; a content type's home (HomeContents) borrows on Rent, joins on Return and
     * leaves on Download. A title the member holds stays Rented.
     */
    static JsonObject bestSellers(State s, Catalog cat, String[] w, boolean storeTab) {
        Map<String, Integer> rents = new HashMap<>();
        for (JsonObject l : s.licenses.values()) rents.merge(Js.str(l, "contentUID"), 1, Integer::sum);
        List<JsonObject> best = new ArrayList<>(cat.list(w[1], Catalog.type("ebook").and(c -> rents.containsKey(Js.str(c, "contentUID")))));
        best.sort(Comparator.comparing((JsonObject c) -> rents.get(Js.str(c, "contentUID"))).reversed());
        Map<String, String> labels = storeTab ? Map.of("Rent", "ContinueRead", "WaitingList", "LoanStart", "WaitingListed", "BookingCancel")
                : Map.of("WaitingList", "Return", "WaitingListed", "Download");
        JsonArray rows = cat.items(first(best, 10), w[0], w[1]);
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("rentalStatus", labels.getOrDefault(Js.str(o, "rentalStatus"), Js.str(o, "rentalStatus")));
        }
        return Js.obj("type", "BestSeller", "title", "Most borrowed", "contentType", "ebook", "contents", rows);
    }

    static Predicate<JsonObject> inSub(int catId, int subcatId) {
        return c -> Js.num(c, "catId", -1) == catId && Js.num(c, "subcatId", -1) == subcatId;
    }

    /** A writer named by its uid or by its number (writerID, as the kiosk's content entries give it). */
    static String writerUid(State s, String id) {
        for (JsonObject w : s.writers.values()) if (id != null && id.equals(Js.str(w, "writerID"))) return Js.str(w, "uid");
        return id;
    }

    /**
     * A page of a writer's titles (on the free store its free ones) from [key]; its lastEvaluatedKey names the list it
     * continues ({"lastPosition", "writerUID", "free"} as JSON text), since the app asks the next page of store/rentAbleContents.
     */
    static JsonObject writerPage(State s, Catalog cat, Req q, String[] w, String writer, boolean free, String key) {
        List<JsonObject> list = cat.list(w[1], field("writerUID", writerUid(s, writer)).and(free ? Catalog.free() : E_STORE));
        JsonObject page = cat.page(list, key, q.qInt("limit", 48), "ebooks", Catalog.KeyForm.POSITION, w[0], w[1]);
        if (page.has("lastEvaluatedKey")) {
            JsonObject next = page.getAsJsonObject("lastEvaluatedKey");
            next.addProperty("writerUID", writer);
            next.addProperty("free", free);
            page.addProperty("lastEvaluatedKey", next.toString());
        }
        return page;
    }

    /** The writer's list a key names (the app sends its first back as base64 of the key's JSON string, later ones as they came), or null for a plain key. */
    static JsonObject namedList(String key) {
        if (key == null) return null;
        try {
            JsonElement e = JsonParser.parseString(key.startsWith("{") ? key : new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8));
            if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            if (e.isJsonObject() && e.getAsJsonObject().has("writerUID")) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // a plain offset key
        }
        return null;
    }

    /** The e-book store's lists (writer, publisher, creator) hold electronic titles only, not printed books or devices. */
    static final Predicate<JsonObject> E_STORE = c -> Catalog.isElectronic(Js.str(c, "contentType"));

    static Predicate<JsonObject> field(String key, String value) {
        return c -> value != null && value.equals(Js.str(c, key));
    }

    static Predicate<JsonObject> rentable(State s) {
        return c -> Catalog.isElectronic(Js.str(c, "contentType")) && Js.num(c, "concurrent", 1) - s.activeCount(Js.str(c, "contentUID")) > 0;
    }

    static List<JsonObject> first(List<JsonObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    static JsonObject category(Catalog cat, int id) {
        JsonObject c = cat.category(id);
        if (c == null) throw ApiError.notFound("category " + id);
        return c;
    }

    /** {ebooks, lastEvaluatedKey} of a filtered list, paged by the request's limit and lastEvaluatedKey. */
    static JsonObject pageOf(Catalog cat, Req q, String[] w, Predicate<JsonObject> f, int dflt) {
        List<JsonObject> list = cat.list(w[1], f);
        return cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", dflt), "ebooks", Catalog.KeyForm.STRING, w[0], w[1]);
    }

    static JsonObject categories(State s, Catalog cat, String clientUID, String contentType, boolean freeOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject c : cat.categories(clientUID, contentType)) {
            int id = Js.num(c, "catId", 0);
            if (freeOnly && cat.list(clientUID, x -> Js.num(x, "catId", -1) == id && Js.bool(x, "free")).isEmpty()) continue;
            list.add(cat.categoryItem(c, clientUID));
        }
        return Js.obj("categories", list);
    }

    static JsonObject categoryContents(Catalog cat, String[] w, int id, boolean freeOnly) {
        JsonObject c = category(cat, id);
        JsonArray subs = new JsonArray();
        for (JsonElement e : Js.a(c, "subcats")) {
            JsonObject sub = e.getAsJsonObject();
            int sid = Js.num(sub, "subcatId", 0);
            Predicate<JsonObject> f = inSub(id, sid);
            if (freeOnly) f = f.and(Catalog.free());
            subs.add(Js.obj("subcatId", sid, "subcatIndex", sid, "subcatName", Js.str(sub, "subcatName"), "subcategoryUID", String.valueOf(sid),
                    "subcategoryName", Js.str(sub, "subcatName"), "status", 1, "imagePath", cat.cover("subcat-" + sid),
                    "ebooks", listed(cat.items(cat.list(w[1], f), w[0], w[1]), freeOnly)));
        }
        return Js.obj("catId", id, "catIndex", id, "catName", Js.str(c, "catName"), "categoryUID", String.valueOf(id), "categoryName", Js.str(c, "catName"),
                "imagePath", cat.cover("category-" + id), "status", 1, "subcats", subs);
    }

    static JsonArray banners(State s, String clientUID) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Js.a(s.seed, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!s.inClient(b, clientUID)) continue;
            out.add(Js.obj("bannerType", Js.str(b, "bannerType"), "type", Js.str(b, "bannerType"), "value", Js.str(b, "value"),
                    "subValue", Js.str(b, b.has("subValue") ? "subValue" : "value"), "imageUrl", s.baseUrl + "files/banners/" + Js.str(b, "bannerUID") + ".png",
                    "licenseType", Js.str(b, "licenseType")));
        }
        return out;
    }

    /**
     * A store's section offers its titles as that store does: the rent store's (free titles too) for rent, the free
     * store's free. The app opens a section's titles in one details pager with the tapped title's licenseType.
     */
    static JsonArray listed(JsonArray items, boolean freeOnly) {
        for (JsonElement e : items) e.getAsJsonObject().addProperty("licenseType", freeOnly ? "Free" : "Rent");
        return items;
    }

    /** ListCustomHomeResponseModel.Data: banners and sections computed from the catalogue. */
    static JsonObject customHome(State s, Catalog cat, String[] w, boolean freeOnly, String contentType) {
        Predicate<JsonObject> base = Catalog.type(contentType);
        if (freeOnly) base = base.and(Catalog.free());
        List<JsonObject> all = cat.list(w[1], base);
        JsonArray home = new JsonArray();
        home.add(Js.obj("title", "New arrivals", "description", "Added lately", "segmentType", "NewContent", "displayType", "contentWithDetail",
                "segmentContents", listed(cat.items(first(all, 10), w[0], w[1]), freeOnly)));
        List<JsonObject> rent = new ArrayList<>();
        for (JsonObject c : all) if (rentable(s).test(c)) rent.add(c);
        home.add(Js.obj("title", "Ready to borrow", "description", "A copy is free now", "segmentType", "RentableContent",
                "displayType", "RentAbleContent", "segmentContents", listed(cat.items(first(rent, 10), w[0], w[1]), freeOnly)));
        JsonArray cats = categories(s, cat, w[1], contentType, freeOnly).getAsJsonArray("categories");
        home.add(Js.obj("title", "Browse categories", "description", "", "segmentType", "Category", "displayType", "allCategory", "category", cats,
                "segmentContents", cats));
        JsonArray sets = new JsonArray();
        for (JsonElement e : Js.a(s.seed, "sets")) {
            JsonObject set = e.getAsJsonObject();
            if (s.inClient(set, w[1])) {
                sets.add(Js.obj("uid", Js.str(set, "uid"), "title", Js.str(set, "title"), "imagePath", cat.cover(Js.str(set, "uid")),
                        "subscriptionType", Js.str(set, "subscriptionType")));
            }
        }
        if (sets.size() > 0) {
            home.add(Js.obj("title", "Sets", "description", "", "segmentType", "SubscriptionContent", "displayType", "ContentSet",
                    "subscriptions", sets, "segmentContents", sets, "subscriptionType", "ebook"));
        }
        JsonArray sponsors = new JsonArray();
        if (Js.bool(s.clients.get(w[1]), "isSponsoredClient")) {
            for (JsonElement e : MoreRoutes.sponsors(s, cat, w[1], "main").getAsJsonArray("mainSponsors")) {
                JsonObject sp = e.getAsJsonObject();
                sponsors.add(Js.obj("title", Js.str(sp, "name"), "sponsorUID", Js.str(sp, "sponsorUID"), "coverImage", Js.str(sp, "coverImage")));
            }
        }
        if (sponsors.size() > 0) {
            home.add(Js.obj("title", "Our sponsors", "description", "", "segmentType", "MainSponsor", "displayType", "MainSponsor", "segmentContents", sponsors));
        }
        home.add(Js.obj("title", "Everything", "description", "", "segmentType", "AllContent", "displayType", "AllContent",
                "segmentContents", listed(cat.items(first(all, 20), w[0], w[1]), freeOnly)));
        return Js.obj("banners", banners(s, w[1]), "home", home);
    }

    static JsonObject detail(State s, Catalog cat, String[] w, String contentId, boolean freeOnly) {
        JsonObject c = cat.content(contentId);
        if (!s.inClient(c, w[1]) || (freeOnly && !Js.bool(c, "free"))) throw ApiError.notFound("content " + contentId);
        JsonObject o = cat.item(c, w[0], w[1]);
        int id = Js.num(c, "catId", -1);
        List<JsonObject> related = cat.list(w[1], x -> Js.num(x, "catId", -1) == id && x != c);
        o.add("relatedContents", cat.items(first(related, 6), w[0], w[1]));
        return o;
    }
}
