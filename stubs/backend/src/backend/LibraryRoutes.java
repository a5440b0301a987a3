/* Backend stand-in (stubs/backend): the physical library: printed books (bibliography) and lendable equipment in the
   store (lists, details, MARC, bookings, loans), the librarian's cataloguing and item status by barcode, presigned
   cover/scan uploads, and branch check-in. A scanned page's upload removed after its reading also clears the page's node
   in the realtime database (the Firebase stand-in, stubs/android; see FileRoutes). */
package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * register adds each route to the router as a lambda over the shared State and Catalog, so loans,
 * booking queues, item records, upload slots and check-ins sit in State collections that later
 * requests read back. Listing routes build a Predicate from physical, narrow it for each route,
 * and hand it to bibPage, where Catalog filters the contents and pages the matches under "ebooks",
 * 48 to a page unless limit is given. Borrowing sets the first copy with status 1 to status 2 and
 * adds a loan due at start plus the content's rentalPeriod (14 * 86400 by default). loanState
 * rounds the overdue days up and charges 5 per day: a time 1 past due gives (1 + 86399) / 86400 =
 * 1 day and a fine of 5. Covers need calls in order: slot records an upload slot, the file must
 * then reach uploads, and only after that can setCovers copy the slot's url onto a record.
 */
public final class LibraryRoutes {
    private LibraryRoutes() {
    }

    static Predicate<JsonObject> physical(String contentType) {
        String t = contentType == null ? "bibliography" : contentType;
        return c -> t.equalsIgnoreCase(Js.str(c, "contentType"));
    }

    static JsonObject bibPage(Catalog cat, Req q, String[] w, Predicate<JsonObject> f, String title) {
        List<JsonObject> list = cat.list(w[1], f);
        JsonObject o = cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", 48), "ebooks", Catalog.KeyForm.STRING, w[0], w[1]);
        o.addProperty("title", title);
        return o;
    }

    static int onShelf(JsonObject c) {
        int n = 0;
        for (JsonElement e : Js.a(c, "items")) if (Js.num(e.getAsJsonObject(), "status", 0) == 1) n++;
        return n;
    }

    static void requireLibrarian(Req q) {
        JsonObject m = q.member();
        if (!"admin".equals(Js.str(m, "role")) || !Js.bool(m, "isBibliography")) throw new ApiError(403, "401", "Only verified librarians can do this");
    }

    public static void register(Router r, State s, Catalog cat) {
        r.get("store/{contentType}/homepage", q -> {
            String[] w = StoreRoutes.who(q);
            String type = q.p("contentType");
            List<JsonObject> all = cat.list(w[1], physical(type));
            JsonArray home = new JsonArray();
            home.add(Js.obj("title", "New on the shelves", "description", "", "segmentType", "NewContent", "displayType", "contentWithDetail",
                    "segmentContents", cat.items(StoreRoutes.first(all, 10), w[0], w[1])));
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject c : all) if (onShelf(c) > 0) free.add(c);
            if (Boolean.parseBoolean(q.q("enableRentAble"))) {
                home.add(Js.obj("title", "On the shelf now", "description", "", "segmentType", "RentableContent", "displayType", "RentAbleContent",
                        "segmentContents", cat.items(StoreRoutes.first(free, 10), w[0], w[1])));
            }
            JsonArray cats = new JsonArray();
            for (JsonObject c : cat.categories(w[1], type)) cats.add(cat.categoryItem(c, w[1]));
            home.add(Js.obj("title", "Categories", "description", "", "segmentType", "Category", "displayType", "allCategory", "category", cats));
            home.add(Js.obj("title", "Everything", "description", "", "segmentType", "AllContent", "displayType", "AllContent",
                    "segmentContents", cat.items(StoreRoutes.first(all, 20), w[0], w[1])));
            return Reply.ok(Js.obj("banners", new JsonArray(), "home", home));
        });
        r.get("store/{contentType}/all", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical(q.p("contentType")), "All")));
        r.get("store/{contentType}/rentable", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q),
                physical(q.p("contentType")).and(c -> onShelf(c) > 0), "On the shelf")));
        r.get("store/bibliography/new", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical("bibliography"), "New")));
        r.get("store/{contentType}/tag/{tagUID}", q -> {
            String tag = q.p("tagUID").replaceFirst("^tag-", "");
            return Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical(q.p("contentType")).and(c -> Js.has(Js.a(c, "tags"), tag)), tag));
        });
        r.get("store/bibliography/dewey", q -> {
            String type = q.q("deweyType"), number = q.q("deweyNumber");
            return Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical("bibliography").and(c -> (type == null || type.equals(Js.str(c, "deweyType")))
                    && (number == null || Js.str(c, "deweyNumber", "").startsWith(number))), number == null ? "Dewey" : number));
        });
        r.get("store/bibliography/classification", q -> {
            String type = q.q("deweyType"), number = q.q("deweyNumber"), catUID = q.q("categoryUID");
            return Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical("bibliography").and(c -> (type == null || type.equals(Js.str(c, "deweyType")))
                    && (number == null || Js.str(c, "deweyNumber", "").startsWith(number)) && (catUID == null || catUID.equals(Js.str(c, "catId")))),
                    "Classification"));
        });
        r.get("store/bibliography/publisher/{publisherUID}", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q),
                physical("bibliography").and(StoreRoutes.field("publisherUID", q.p("publisherUID"))), Js.str(s.publishers.get(q.p("publisherUID")), "name"))));
        r.get("store/bibliography/writer/{writerUID}", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q),
                physical("bibliography").and(StoreRoutes.field("writerUID", q.p("writerUID"))), Js.str(s.writers.get(q.p("writerUID")), "name"))));
        r.get("store/bibliography/{bibliographyUID}/set", q -> Reply.ok(bibPage(cat, q, StoreRoutes.who(q),
                StoreRoutes.field("bibliographyUID", q.p("bibliographyUID")), "Set")));
        r.get("store/bibliography/{bibliographyUID}", q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject c = q.q("contentUID") != null ? cat.content(q.q("contentUID")) : byBib(s, q.p("bibliographyUID"));
            return Reply.ok(physicalDetail(s, cat, c, w));
        });
        r.get("store/{contentType}/{bibId}/marc", q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject c = q.q("contentUID") != null ? cat.content(q.q("contentUID")) : byBib(s, q.p("bibId"));
            JsonObject o = cat.item(c, w[0], w[1]);
            o.add("tags", Js.a(c, "tags")); // read as ContentModel, whose tags are plain strings
            JsonArray marc = new JsonArray();
            for (JsonElement e : Js.a(c, "marc")) {
                JsonObject m = e.getAsJsonObject();
                marc.add(Js.obj("tag", Js.str(m, "tag"), "ind1", " ", "ind2", " ", "subfield", Js.str(m, "value")));
            }
            o.add("marc", marc);
            return Reply.ok(o);
        });
        r.get("store/equipment/{contentUID}", q -> Reply.ok(physicalDetail(s, cat, cat.content(q.p("contentUID")), StoreRoutes.who(q))));
        r.get("store/equipment/all/categories", q -> Reply.ok(StoreRoutes.categories(s, cat, StoreRoutes.who(q)[1], "equipment", false)));
        r.get("store/equipment/categories/{categoryUID}", q -> {
            String catUID = q.p("categoryUID"), sub = q.q("subcategoryUID");
            return Reply.ok(bibPage(cat, q, StoreRoutes.who(q), physical("equipment").and(c -> catUID.equals(Js.str(c, "catId"))
                    && (sub == null || sub.equals(Js.str(c, "subcatId")))), Js.str(cat.category(Js.num(Js.obj("id", catUID), "id", -1)), "catName", "")));
        });

        // ---- the member's physical loans and bookings
        r.get("store/library/bookshelf", q -> {
            String[] w = StoreRoutes.who(q);
            JsonArray bib = new JsonArray(), equip = new JsonArray();
            for (JsonObject b : s.borrows) {
                if (!w[0].equals(Js.str(b, "memberUID")) || b.has("returnDate")) continue;
                JsonObject c = s.contents.get(Js.str(b, "contentUID"));
                JsonObject o = loanItem(cat, c, b, w);
                loanState(s, c, w[0], o);
                ("equipment".equals(Js.str(c, "contentType")) ? equip : bib).add(o);
            }
            return Reply.ok(Js.obj("bibliography", Js.obj("contents", bib), "equipment", Js.obj("contents", equip)));
        });
        r.get("store/bibliography/booking", q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject page = bibPage(cat, q, w, c -> !Catalog.isElectronic(Js.str(c, "contentType")) && s.queue(Js.str(c, "contentUID")).contains(w[0]),
                    "Bookings");
            // read as BookingData, whose items' tags (ContentModel) are plain strings; bookId: the booking (the member's place in
            // that item's queue), which the waiting list's cancel sends back as masterUID
            for (JsonElement e : Js.a(page, "ebooks")) {
                JsonObject item = e.getAsJsonObject();
                item.add("tags", Js.a(cat.content(Js.str(item, "contentUID")), "tags"));
                item.addProperty("bookId", Js.str(item, "contentUID"));
            }
            return Reply.ok(page);
        });
        r.get("store/library/borrow/history", q -> {
            String[] w = StoreRoutes.who(q);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : s.borrows) if (w[0].equals(Js.str(b, "memberUID"))) mine.add(b);
            mine.sort(Comparator.comparingLong((JsonObject b) -> Js.lng(b, "startDate", 0)).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject b : mine.subList(0, Math.min(mine.size(), q.qInt("limit", 100)))) list.add(loanItem(cat, s.contents.get(Js.str(b, "contentUID")), b, w));
            return Reply.ok(Js.obj("ebooks", list));
        });
        r.post("store/library/circulation/{action}", q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject c = cat.content(q.b("contentUID") != null ? q.b("contentUID") : q.b("masterUID")); // the waiting list's cancel: masterUID, the bookId
            String uid = Js.str(c, "contentUID");
            String action = q.p("action");
            JsonObject loan = null;
            for (JsonObject b : s.borrows) if (w[0].equals(Js.str(b, "memberUID")) && uid.equals(Js.str(b, "contentUID")) && !b.has("returnDate")) loan = b;
            switch (action) {
                case "Borrow": {
                    if (loan != null) throw ApiError.bad("201", "You already borrow this item");
                    JsonObject item = null;
                    for (JsonElement e : Js.a(c, "items")) if (item == null && Js.num(e.getAsJsonObject(), "status", 0) == 1) item = e.getAsJsonObject();
                    if (item == null) throw ApiError.bad("202", "No copy is on the shelf; book it instead");
                    borrow(s, c, item, s.members.get(w[0]));
                    s.queue(uid).remove(w[0]);
                    break;
                }
                case "Booking":
                    if (s.queue(uid).contains(w[0])) throw ApiError.bad("204", "Already booked");
                    s.queue(uid).add(w[0]);
                    break;
                case "Booked":
                    s.queue(uid).remove(w[0]);
                    break;
                case "Extendable": {
                    if (loan == null) throw ApiError.bad("905", "You do not borrow this item");
                    if (Js.num(loan, "extendCount", 0) >= 1 || !s.queue(uid).isEmpty()) throw ApiError.bad("303", "This loan cannot be extended");
                    loan.addProperty("expireDate", Js.lng(loan, "expireDate", 0) + Js.lng(c, "rentalPeriod", 14 * 86400L));
                    loan.addProperty("extendCount", Js.num(loan, "extendCount", 0) + 1);
                    break;
                }
                default:
                    throw ApiError.bad("304", "Unknown action " + action);
            }
            JsonObject o = cat.item(c, w[0], w[1]);
            if (loan != null || "Borrow".equals(action)) o.addProperty("rentalStatus", "Extendable".equals(action) ? "UnExtendAble" : "Extendable");
            return Reply.ok(Js.obj("rentalStatus", Js.str(o, "rentalStatus"), "extendTimeLimit", 1,
                    "extendTimeAmount", loan == null ? 0 : Js.num(loan, "extendCount", 0)));
        });

        // ---- branches and check-in
        r.get("bibliography/branch/all", q -> {
            JsonObject c = q.client();
            JsonArray list = new JsonArray();
            for (JsonElement e : Js.a(c, "branches")) {
                JsonObject b = e.getAsJsonObject();
                list.add(Js.obj("uid", Js.str(b, "branchUID"), "branchUID", Js.str(b, "branchUID"), "name", Js.str(b, "name"), "label", Js.str(b, "name"), "value", Js.str(b, "branchUID")));
            }
            return Reply.ok(Js.obj("branches", list));
        });
        r.get("member/bibliography/checkin/branches", q -> {
            q.member();
            String lat = q.q("latitude"), lng = q.q("longitude");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.clients.values()) {
                if (!s.inClient(q.member(), Js.str(c, "clientUID"))) continue;
                for (JsonElement e : Js.a(c, "branches")) {
                    JsonObject b = e.getAsJsonObject();
                    double d = lat == null || lng == null ? 0 : km(Double.parseDouble(lat), Double.parseDouble(lng), b);
                    list.add(Js.obj("clientUID", Js.str(c, "clientUID"), "branchUID", Js.str(b, "branchUID"), "name", Js.str(b, "name"),
                            "distance", Math.round(d * 100) / 100.0));
                }
            }
            list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return Reply.ok(Js.obj("branches", s.asArray(list)));
        });
        r.post("member/bibliography/checkin/application", q -> {
            JsonObject m = q.member();
            JsonObject branch = null;
            for (JsonObject c : s.clients.values()) {
                for (JsonElement e : Js.a(c, "branches")) if (Js.str(e.getAsJsonObject(), "branchUID").equals(q.b("branchUID"))) branch = e.getAsJsonObject();
            }
            if (branch == null) throw ApiError.notFound("branch");
            double d = km(Double.parseDouble(Js.str(q.body(), "latitude", "0")), Double.parseDouble(Js.str(q.body(), "longitude", "0")), branch);
            if (q.body().has("latitude") && d > 1.0) throw ApiError.bad("305", "You are too far from " + Js.str(branch, "name") + " to check in");
            JsonObject rec = Js.obj("memberUID", Js.str(m, "memberUID"), "branchUID", Js.str(branch, "branchUID"), "branchName", Js.str(branch, "name"),
                    "checkinDate", Tokens.now(), "status", "checkin");
            s.checkins.add(rec);
            return Reply.ok(rec);
        });

        // ---- librarian: presets, item status by barcode
        r.get("bibliography/preset/itemstatus", q -> {
            q.member();
            return Reply.ok(Js.obj("presets", Js.a(s.seed, "itemStatusPresets")));
        });
        r.get("bibliography/scan/{barcode}", q -> {
            requireLibrarian(q);
            return Reply.ok(itemStatus(s, cat, item(s, q.p("barcode"))));
        });
        r.patch("bibliography/scan/{barcode}", q -> {
            requireLibrarian(q);
            JsonObject item = item(s, q.p("barcode"));
            if (q.q("status") != null) {
                int status = q.qInt("status", 1);
                boolean known = false;
                for (JsonElement e : Js.a(s.seed, "itemStatusPresets")) known |= Js.num(e.getAsJsonObject(), "value", -1) == status;
                if (!known) throw ApiError.bad("306", "Unknown status " + status);
                if (status == 1) {
                    for (JsonObject b : s.borrows) {
                        if (Js.str(item, "itemCode").equals(Js.str(b, "itemCode")) && !b.has("returnDate")) b.addProperty("returnDate", Tokens.now());
                    }
                    item.remove("memberBorrow");
                }
                item.addProperty("status", status);
            }
            if (q.q("branchUID") != null) item.addProperty("branchUID", q.q("branchUID"));
            return Reply.ok(itemStatus(s, cat, item));
        });

        // ---- librarian: cataloguing
        r.get("bibliography/scan/validate/{isbn}", q -> {
            requireLibrarian(q);
            String isbn = q.p("isbn").replace("-", "");
            if (!isbn.matches("\\d{9}[\\dX]|\\d{13}")) throw ApiError.bad("307", "Not a valid ISBN");
            JsonObject found = null;
            for (JsonObject c : s.contents.values()) if (isbn.equals(Js.str(c, "isbn"))) found = c;
            if (found == null) return Reply.ok(Js.obj("isbnStatus", "new"));
            String uid = Js.str(found, "contentUID");
            return Reply.ok(Js.obj("isbnStatus", "exist",
                    "frontCover", Js.obj("fileUID", uid, "image", Js.str(found, "coverImage"), "imageWebp", Js.str(found, "coverImage")),
                    "backCover", Js.obj("fileUID", uid + "-back", "image", Js.str(found, "backCoverImage"), "imageWebp", Js.str(found, "backCoverImage"))));
        });
        r.get("bibliography/new/generate/callnumber", q -> {
            requireLibrarian(q);
            String dewey = q.q("deweyNumber"), title = q.q("title"), author = q.q("authorName");
            if (dewey == null || author == null || title == null) throw ApiError.bad("308", "Dewey number, title and author are needed");
            String[] names = author.trim().split("\\s+");
            String last = names[names.length - 1];
            String cutter = last.substring(0, 1).toUpperCase(Locale.ROOT) + (100 + Math.abs(last.toLowerCase(Locale.ROOT).hashCode()) % 900)
                    + title.trim().substring(0, 1).toUpperCase(Locale.ROOT);
            return Reply.ok(Js.obj("line1", dewey, "line2", cutter, "line3", "", "line4", "", "line5", "", "line6", "", "callNumber", dewey + " " + cutter));
        });
        r.get("bibliography/search/autocomplete/author", q -> Reply.ok(autocomplete(q, names(s.writers.values()))));
        r.get("bibliography/search/autocomplete/keywords", q -> {
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject c : s.contents.values()) for (JsonElement t : Js.a(c, "tags")) words.add(t.getAsString());
            return Reply.ok(autocomplete(q, new ArrayList<>(words)));
        });
        r.get("bibliography/search/autocomplete/set", q -> {
            List<String> sets = new ArrayList<>();
            for (JsonElement e : Js.a(s.seed, "sets")) sets.add(Js.str(e.getAsJsonObject(), "title"));
            return Reply.ok(autocomplete(q, sets));
        });
        r.get("bibliography/search/autocomplete/publisher", q -> {
            requireLibrarian(q);
            String k = q.q("keyword") == null ? "" : q.q("keyword").toLowerCase(Locale.ROOT);
            JsonArray items = new JsonArray();
            for (JsonObject p : s.publishers.values()) {
                if (Js.str(p, "name", "").toLowerCase(Locale.ROOT).contains(k)) {
                    items.add(Js.obj("name", Js.str(p, "name"), "uid", Js.str(p, "uid"), "countryName", Js.str(p, "countryName"),
                            "subdivisionName", Js.str(p, "subdivisionName")));
                }
            }
            return Reply.ok(Js.obj("items", items));
        });
        r.post("bibliography/validate/create", q -> {
            requireLibrarian(q);
            JsonObject b = q.body();
            validateBib(s, b);
            return Reply.ok(Js.obj("isDraft", Js.str(b, "coverImage") == null));
        });
        r.post("bibliography/create", q -> {
            requireLibrarian(q);
            JsonObject raw = Js.o(q.body(), "rawBib");
            if (raw == null) throw ApiError.bad("309", "rawBib is missing");
            boolean draft = Js.bool(q.body(), "isDraft");
            if (draft) {
                JsonObject d = raw.deepCopy();
                d.addProperty("draftUID", s.newId("draft"));
                s.bibDrafts.add(d);
                return Reply.ok(Js.obj("isDraft", true));
            }
            validateBib(s, raw);
            createBib(s, q.client(), raw);
            return Reply.ok(Js.obj("isDraft", false));
        });
        r.patch("bibliography/cover/upload/{isbn}", q -> {
            requireLibrarian(q);
            JsonObject found = null;
            for (JsonObject c : s.contents.values()) if (q.p("isbn").equals(Js.str(c, "isbn"))) found = c;
            // A new ISBN's record has the id the app makes for it ("ID_<millis>") until it is created.
            if (found == null && q.p("isbn").startsWith("ID_")) found = s.newBibs.computeIfAbsent(q.p("isbn"), id -> Js.obj("bibCode", id));
            if (found == null) throw ApiError.notFound("book with ISBN " + q.p("isbn"));
            setCovers(s, found, q.body());
            return Reply.done();
        });
        r.patch("bibliography/item/cover/upload/{itemCode}", q -> {
            requireLibrarian(q);
            setCovers(s, item(s, q.p("itemCode")), q.body());
            return Reply.done();
        });
        r.get("bibliography/cover/presigned/{fileType}", q -> {
            requireLibrarian(q);
            return Reply.ok(Js.obj("presigned", slot(s, q.p("fileType"), null)));
        });
        r.get("bibliography/scan/upload/{fileType}", q -> {
            requireLibrarian(q);
            return Reply.ok(Js.obj("presigned", slot(s, q.p("fileType"), "scans/" + q.memberUID())));
        });
        r.delete("bibliography/scan/upload/process/{fileUID}", q -> {
            requireLibrarian(q);
            JsonObject slot = s.uploadSlots.remove(q.p("fileUID"));
            if (slot == null) throw ApiError.notFound("upload");
            s.uploads.remove(q.p("fileUID"));
            // the page's realtime node (FileRoutes.read) goes with it
            if (Js.str(slot, "realtimeNode") != null) FirebaseDatabase.getInstance().getReference(Js.str(slot, "realtimeNode")).setValue(null);
            return Reply.done();
        });
    }

    static List<String> names(java.util.Collection<JsonObject> list) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : list) out.add(Js.str(o, "name"));
        return out;
    }

    static JsonObject autocomplete(Req q, List<String> all) {
        String k = q.q("keyword") == null ? "" : q.q("keyword").toLowerCase(Locale.ROOT);
        List<String> hits = new ArrayList<>();
        for (String a : all) if (a != null && a.toLowerCase(Locale.ROOT).contains(k)) hits.add(a);
        int from = Math.min(hits.size(), Math.max(0, q.qInt("lastEvaluatedKey", 0)));
        int to = Math.min(hits.size(), from + q.qInt("limit", 20));
        JsonObject o = Js.obj("items", hits.subList(from, to));
        if (to < hits.size()) o.addProperty("lastEvaluatedKey", String.valueOf(to));
        return o;
    }

    static JsonObject byBib(State s, String bibUID) {
        for (JsonObject c : s.contents.values()) if (bibUID.equals(Js.str(c, "bibliographyUID")) || bibUID.equals(Js.str(c, "contentUID"))) return c;
        throw ApiError.notFound("bibliography " + bibUID);
    }

    static JsonObject item(State s, String code) {
        JsonObject i = code == null ? null : s.items.get(code);
        if (i == null) throw ApiError.notFound("item " + code);
        return i;
    }

    static JsonObject physicalDetail(State s, Catalog cat, JsonObject c, String[] w) {
        if (!s.inClient(c, w[1])) throw ApiError.notFound("content " + Js.str(c, "contentUID"));
        JsonObject o = cat.item(c, w[0], w[1]);
        o.add("tagList", o.get("tags")); // the details page's tag rows: the tag objects
        o.add("tags", Js.a(c, "tags")); // read as ContentModel, whose tags are plain strings
        o.addProperty("bookId", Js.str(c, "contentUID")); // a device's page posts it back as the circulation's contentUID
        loanState(s, c, w[0], o);
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject x : cat.list(w[1], StoreRoutes.field("bibliographyUID", Js.str(c, "bibliographyUID")))) if (x != c) same.add(x);
        o.add("relatedContents", cat.items(StoreRoutes.first(same, 6), w[0], w[1]));
        JsonArray copies = new JsonArray();
        for (JsonElement e : Js.a(c, "items")) {
            JsonObject st = itemStatus(s, cat, e.getAsJsonObject());
            if (!o.has("itemCode")) o.addProperty("itemCode", Js.str(st, "itemCode")); // the page's own code: the unit on loan (loanState), else the first
            copies.add(Js.obj("itemCode", Js.str(st, "itemCode"), "callNumber", Js.str(c, "callNumber"),
                    "itemStatus", Js.str(Js.o(st, "status"), "name"), "locationName", Js.str(st, "branchName")));
        }
        o.add("itemList", copies);
        return o;
    }

    static JsonObject loanItem(Catalog cat, JsonObject c, JsonObject b, String[] w) {
        JsonObject o = cat.item(c, w[0], w[1]);
        o.add("tags", Js.a(c, "tags")); // the history list reads items as ContentModel, whose tags are plain strings
        o.addProperty("startDate", Js.lng(b, "startDate", 0));
        o.addProperty("expireDate", Js.lng(b, "expireDate", 0));
        o.addProperty("licenseUID", Js.str(b, "loanUID"));
        o.addProperty("extendTimeAmount", Js.num(b, "extendCount", 0));
        o.addProperty("rentalStatus", b.has("returnDate") ? "Returned" : Js.num(b, "extendCount", 0) >= 1 ? "UnExtendAble" : "Extendable");
        if (b.has("returnDate")) o.add("returnDate", b.get("returnDate"));
        return o;
    }

    /** A late loan's fine per day overdue, in baht. */
    static final int FINE_PER_DAY = 5;

    /**
     * The member's open loan of c, if any, over its item o: the unit lent (itemCode), due date (returnDate), borrowStatus Borrowed or LateReturn
     * with the days overdue and the fine, and whether it can be extended (once, while nobody is waiting for the book).
     */
    static void loanState(State s, JsonObject c, String memberUID, JsonObject o) {
        String uid = Js.str(c, "contentUID");
        for (JsonObject b : s.borrows) {
            if (!uid.equals(Js.str(b, "contentUID")) || !Js.str(b, "memberUID").equals(memberUID) || b.has("returnDate")) continue;
            long due = Js.lng(b, "expireDate", 0);
            int overdue = (int) Math.max(0, (Tokens.now() - due + 86399) / 86400);
            int extended = Js.num(b, "extendCount", 0);
            o.addProperty("licenseUID", Js.str(b, "loanUID"));
            o.addProperty("itemCode", Js.str(b, "itemCode"));
            o.addProperty("startDate", Js.lng(b, "startDate", 0));
            o.addProperty("expireDate", due);
            o.addProperty("returnDate", due);
            o.addProperty("borrowStatus", overdue > 0 ? "LateReturn" : "Borrowed");
            o.addProperty("overDueDay", overdue);
            o.addProperty("fine", overdue * FINE_PER_DAY);
            o.addProperty("extendTimeLimit", 1);
            o.addProperty("extendTimeAmount", extended);
            o.addProperty("rentalStatus", extended >= 1 || !s.queue(uid).isEmpty() ? "UnExtendAble" : "Extendable");
        }
    }

    static void borrow(State s, JsonObject c, JsonObject item, JsonObject m) {
        long now = Tokens.now();
        item.addProperty("status", 2);
        item.add("memberBorrow", Js.obj("memberUID", Js.str(m, "memberUID"), "name", Js.str(m, "name") + " " + Js.str(m, "surname", ""),
                "email", Js.str(m, "email")));
        s.borrows.add(Js.obj("loanUID", s.newId("loan"), "memberUID", Js.str(m, "memberUID"), "contentUID", Js.str(c, "contentUID"),
                "itemCode", Js.str(item, "itemCode"), "startDate", now, "expireDate", now + Js.lng(c, "rentalPeriod", 14 * 86400L), "extendCount", 0));
    }

    static JsonObject itemStatus(State s, Catalog cat, JsonObject item) {
        JsonObject c = s.contents.get(Js.str(item, "contentUID"));
        int status = Js.num(item, "status", 1);
        JsonObject preset = null;
        for (JsonElement e : Js.a(s.seed, "itemStatusPresets")) if (Js.num(e.getAsJsonObject(), "value", -1) == status) preset = e.getAsJsonObject();
        String branchUID = Js.str(item, "branchUID");
        String branchName = null;
        for (JsonObject cl : s.clients.values()) {
            for (JsonElement e : Js.a(cl, "branches")) if (Js.str(e.getAsJsonObject(), "branchUID").equals(branchUID)) branchName = Js.str(e.getAsJsonObject(), "name");
        }
        String uid = Js.str(c, "contentUID");
        return Js.obj("contentUID", uid, "title", Js.str(c, "title"), "status", Js.obj("status", status, "name", Js.str(preset, "label"),
                        "colorTag", Js.str(preset, "colorTag")), "itemCode", Js.str(item, "itemCode"), "coverImage", Js.str(item, "coverImage",
                        Js.str(c, "coverImage")), "coverImageWebp", Js.str(item, "coverImage", Js.str(c, "coverImage")), "insertDate", Js.lng(c, "uploadDate", 0),
                "updatedDate", Tokens.now(), "isbn", Js.str(c, "isbn"), "branchName", branchName, "branchUID", branchUID,
                "locationName", branchName, "locationUID", branchUID, "contentType", Js.str(c, "contentType"),
                "bibliographyUID", Js.str(c, "bibliographyUID"), "bibliographyType", Js.str(c, "bibliographyType"),
                "memberBorrow", Js.o(item, "memberBorrow"), "callNumber", Js.str(c, "callNumber"),
                "writerName", Js.str(s.writers.get(Js.str(c, "writerUID")), "name"), "deweyColor", "#8D6E63", "volume", Js.num(c, "volume", 1));
    }

    static void validateBib(State s, JsonObject b) {
        if (Js.str(b, "title", "").isBlank()) throw ApiError.bad("310", "Title is required");
        String isbn = Js.str(b, "isbn", "").replace("-", "");
        if (!isbn.isEmpty() && !isbn.matches("\\d{9}[\\dX]|\\d{13}")) throw ApiError.bad("307", "Not a valid ISBN");
        if (Js.str(b, "authorName", "").isBlank()) throw ApiError.bad("311", "Author is required");
    }

    static void createBib(State s, JsonObject client, JsonObject raw) {
        String uid = s.newId("bib");
        String writerUID = null;
        for (JsonObject w : s.writers.values()) if (Js.str(w, "name", "").equalsIgnoreCase(Js.str(raw, "authorName"))) writerUID = Js.str(w, "uid");
        if (writerUID == null) {
            writerUID = s.newId("writer");
            s.writers.put(writerUID, Js.obj("uid", writerUID, "name", Js.str(raw, "authorName")));
        }
        JsonObject line = Js.o(raw, "callNumber");
        StringBuilder call = new StringBuilder();
        if (line != null) for (int i = 1; i <= 6; i++) if (!Js.str(line, "line" + i, "").isEmpty()) call.append(call.length() > 0 ? " " : "").append(Js.str(line, "line" + i));
        String itemCode = "ITM-" + UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.ROOT);
        JsonObject branch = Js.a(client, "branches").size() > 0 ? Js.a(client, "branches").get(0).getAsJsonObject() : new JsonObject();
        JsonObject item = Js.obj("itemCode", itemCode, "barcode", itemCode, "branchUID", Js.str(branch, "branchUID"), "status", 1, "contentUID", uid);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject c = Js.obj("contentUID", uid, "contentType", "bibliography", "title", Js.str(raw, "title"), "description", Js.str(raw, "description", ""),
                "writerUID", writerUID, "publisherUID", Js.str(raw, "publisherUID"), "catId", 6, "subcatId", 61,
                "clients", Js.arr(List.of(Js.str(client, "clientUID"))), "isbn", Js.str(raw, "isbn"), "deweyNumber", Js.str(raw, "deweyNumber"),
                "callNumber", call.toString(), "bibliographyUID", uid, "bibliographyType", "book", "volume", 1, "rentalPeriod", 14 * 86400L,
                "uploadDate", Tokens.now(), "tags", new JsonArray(), "items", items);
        // the uploaded covers the request names (coverImage.frontCover / backCover; the slot's file name in fileName)
        JsonObject covers = Js.o(raw, "coverImage");
        setCovers(s, c, Js.obj("frontCover", Js.str(Js.o(covers, "frontCover"), "fileName"), "backCover", Js.str(Js.o(covers, "backCover"), "fileName")));
        s.contents.put(uid, c);
        s.items.put(itemCode, item);
    }

    static void setCovers(State s, JsonObject target, JsonObject body) {
        for (String k : new String[]{"frontCover", "backCover"}) {
            String fileUID = Js.str(body, k);
            if (fileUID == null) continue;
            fileUID = fileUID.replaceFirst("\\.[^.]*$", ""); // the app sends the slot's fileName, "<fileUID>.<type>"
            JsonObject slot = s.uploadSlots.get(fileUID);
            if (slot == null || !s.uploads.containsKey(fileUID)) throw ApiError.bad("312", "The " + k + " file was not uploaded");
            target.addProperty("frontCover".equals(k) ? "coverImage" : "backCoverImage", Js.str(slot, "url"));
        }
    }

    static JsonObject slot(State s, String fileType, String realtime) {
        String fileUID = UUID.randomUUID().toString();
        String ext = fileType == null || fileType.isEmpty() ? "jpg" : fileType.toLowerCase(Locale.ROOT);
        String fileName = fileUID + "." + ext;
        JsonObject o = Js.obj("url", s.baseUrl + "uploads/" + fileUID + "/" + fileName, "fileName", fileName, "fileUID", fileUID,
                "realtimeNode", realtime == null ? null : realtime + "/" + fileUID);
        s.uploadSlots.put(fileUID, o.deepCopy());
        return o;
    }

    /** Great-circle distance in km from a point to a branch's coordinates. */
    static double km(double lat, double lng, JsonObject branch) {
        double lat2 = Double.parseDouble(Js.str(branch, "latitude", "0")), lng2 = Double.parseDouble(Js.str(branch, "longitude", "0"));
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
