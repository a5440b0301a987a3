/* Backend stand-in (stubs/backend): the catalogue computed from the state: which items a library shows, each item in
   the app's content keys (with the caller's rental status, free copies, queue), categories, and paging by
   lastEvaluatedKey. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class Catalog {
    private final State s;

    public Catalog(State s) {
        this.s = s;
    }

    public static boolean isElectronic(String contentType) {
        return !"bibliography".equals(contentType) && !"equipment".equals(contentType);
    }

    public static boolean isMedia(String contentType) {
        return "video".equals(contentType) || "podcast".equals(contentType) || "audioBook".equals(contentType);
    }

    public String cover(String uid) {
        return s.baseUrl + "files/covers/" + uid + ".png";
    }

    public JsonObject content(String contentUID) {
        JsonObject c = contentUID == null ? null : s.contents.get(contentUID);
        if (c == null) throw ApiError.notFound("content " + contentUID);
        return c;
    }

    /** Items of one library, newest first, filtered. */
    public List<JsonObject> list(String clientUID, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.contents.values()) if (s.inClient(c, clientUID) && (filter == null || filter.test(c))) out.add(c);
        out.sort(Comparator.comparingLong((JsonObject c) -> Js.lng(c, "uploadDate", 0)).reversed());
        return out;
    }

    public static Predicate<JsonObject> type(String contentType) {
        if (contentType == null || contentType.isEmpty()) return c -> isElectronic(Js.str(c, "contentType"));
        return c -> contentType.equalsIgnoreCase(Js.str(c, "contentType"));
    }

    public static Predicate<JsonObject> free() {
        return c -> Js.bool(c, "free");
    }

    public static Predicate<JsonObject> keyword(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        return c -> {
            if (k.isEmpty()) return true;
            StringBuilder text = new StringBuilder();
            for (String f : new String[]{"title", "description", "isbn", "callNumber"}) text.append(Js.str(c, f, "")).append(' ');
            for (JsonElement t : Js.a(c, "tags")) text.append(t.getAsString()).append(' ');
            return text.toString().toLowerCase(Locale.ROOT).contains(k);
        };
    }

    public JsonObject category(int catId) {
        for (JsonObject c : s.categories) if (Js.num(c, "catId", -1) == catId) return c;
        return null;
    }

    public JsonObject subcategory(JsonObject cat, int subcatId) {
        for (JsonElement e : Js.a(cat, "subcats")) if (Js.num(e.getAsJsonObject(), "subcatId", -1) == subcatId) return e.getAsJsonObject();
        return null;
    }

    /** Category as an item of ListCategories* and CategoryListResponse. */
    public JsonObject categoryItem(JsonObject cat, String clientUID) {
        int id = Js.num(cat, "catId", 0);
        int total = list(clientUID, c -> Js.num(c, "catId", -1) == id).size();
        return Js.obj("catId", id, "catIndex", id, "catName", Js.str(cat, "catName"), "coverImage", cover("category-" + id),
                "iconImage", cover("category-" + id), "status", 1, "bgColor", Js.str(cat, "bgColor"),
                "percentage", total == 0 ? 0.0 : 100.0, "categoryType", "content", "contentType", Js.str(cat, "contentType"),
                "categoryUID", String.valueOf(id), "categoryName", Js.str(cat, "catName"), "licenseType", "Rent", "amount", total);
    }

    public List<JsonObject> categories(String clientUID, String contentType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : s.categories) {
            if (!s.inClient(cat, clientUID)) continue;
            String t = Js.str(cat, "contentType");
            if (contentType != null && !contentType.isEmpty() ? !contentType.equalsIgnoreCase(t) : !isElectronic(t)) continue;
            out.add(cat);
        }
        return out;
    }

    private static String date(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneOffset.UTC).toLocalDate().toString();
    }

    /** One item in the app's content keys; memberUID (may be null) gives the caller's status. */
    public JsonObject item(JsonObject c, String memberUID, String clientUID) {
        String uid = Js.str(c, "contentUID");
        String type = Js.str(c, "contentType");
        JsonObject o = new JsonObject();
        o.addProperty("contentUID", uid);
        o.addProperty("clientUID", clientUID);
        o.addProperty("contentType", type);
        o.addProperty("title", Js.str(c, "title"));
        o.addProperty("description", Js.str(c, "description"));
        String coverUrl = Js.str(c, "coverImage", cover(uid));
        o.addProperty("coverImage", coverUrl);
        o.addProperty("coverImageWebp", coverUrl);
        o.addProperty("imagePath", coverUrl);
        JsonObject w = s.writers.get(Js.str(c, "writerUID"));
        JsonObject p = s.publishers.get(Js.str(c, "publisherUID"));
        o.addProperty("writerUID", Js.str(c, "writerUID"));
        o.addProperty("writerName", Js.str(w, "name"));
        o.addProperty("authorName", Js.str(w, "name"));
        o.addProperty("publisherUID", Js.str(c, "publisherUID"));
        o.addProperty("publisherName", Js.str(p, "name"));
        o.addProperty("creatorUID", Js.str(c, "publisherUID"));
        o.addProperty("creatorName", Js.str(p, "name"));
        JsonObject cat = category(Js.num(c, "catId", -1));
        JsonObject sub = cat == null ? null : subcategory(cat, Js.num(c, "subcatId", -1));
        o.addProperty("catId", Js.num(c, "catId", 0));
        o.addProperty("catName", Js.str(cat, "catName"));
        o.addProperty("categoryUID", Js.str(c, "catId"));
        o.addProperty("categoryName", Js.str(cat, "catName"));
        o.addProperty("subcatId", Js.num(c, "subcatId", 0));
        o.addProperty("subcatName", Js.str(sub, "subcatName"));
        o.addProperty("subcategoryUID", Js.str(c, "subcatId"));
        o.addProperty("subcategoryName", Js.str(sub, "subcatName"));
        o.addProperty("language", Js.str(c, "language", "en"));
        long upload = Js.lng(c, "uploadDate", 0);
        o.addProperty("uploadDate", upload);
        o.addProperty("publicationDate", date(upload));
        o.addProperty("status", 1);
        o.addProperty("pageCount", Js.num(c, "pageCount", 0));
        o.addProperty("rentalPeriod", Js.lng(c, "rentalPeriod", 0));
        o.addProperty("anonymousRentalPeriod", Js.lng(c, "rentalPeriod", 0));
        o.addProperty("view", s.views.getOrDefault(uid, 0));
        List<String> queue = s.queue(uid);
        o.addProperty("waitingAmount", queue.size());
        o.addProperty("waitingQueue", memberUID == null ? 0 : queue.indexOf(memberUID) + 1);
        int total = 0;
        for (JsonObject l : s.licenses.values()) if (uid.equals(Js.str(l, "contentUID"))) total++;
        o.addProperty("totalRent", total);
        if (isElectronic(type)) {
            o.add("tags", Js.a(c, "tags"));
            o.addProperty("fileType", Js.str(c, "fileType", isMedia(type) ? type : "epub"));
            o.addProperty("fileSize", 0.05);
            o.addProperty("licenseType", Js.str(c, "licenseType", Js.bool(c, "free") ? "Free" : "Rent"));
            int concurrent = Js.num(c, "concurrent", 1);
            int active = s.activeCount(uid);
            o.addProperty("concurrent", concurrent);
            o.addProperty("activeLicense", active);
            o.addProperty("remainConcurrent", Math.max(0, concurrent - active));
            JsonObject held = memberUID == null ? null : s.activeLicense(memberUID, uid);
            // a video the member holds is ready to play (the video page plays on "Play")
            String status = held != null ? ("video".equals(type) ? "Play" : "Rented") : queue.contains(memberUID) ? "WaitingListed" : concurrent - active > 0 ? "Rent" : "WaitingList";
            o.addProperty("rentalStatus", status);
            if (held != null) {
                o.addProperty("licenseUID", Js.str(held, "licenseUID"));
                o.addProperty("startDate", Js.lng(held, "startDate", 0));
                o.addProperty("expireDate", Js.lng(held, "expireDate", 0));
            }
            if (isMedia(type)) {
                JsonArray eps = episodes(c);
                o.addProperty("channelName", Js.str(c, "channelName"));
                o.addProperty("channelImage", cover(uid));
                o.addProperty("duration", Js.str(c, "duration"));
                o.addProperty("episodeAmount", eps.size());
                o.add("episodes", eps);
                if ("video".equals(type)) o.addProperty("playlist", s.baseUrl + "files/media/" + uid + ".m3u8");
            }
        } else {
            JsonArray tags = new JsonArray();
            for (JsonElement t : Js.a(c, "tags")) tags.add(Js.obj("tag", t.getAsString(), "uid", "tag-" + t.getAsString()));
            o.add("tags", tags);
            int onShelf = 0, amount = 0;
            for (JsonElement ie : Js.a(c, "items")) {
                amount++;
                if (Js.num(ie.getAsJsonObject(), "status", 0) == 1) onShelf++;
            }
            o.addProperty("bookAmount", amount);
            o.addProperty("concurrent", amount);
            o.addProperty("remainConcurrent", onShelf);
            o.addProperty("onShelf", onShelf > 0);
            o.addProperty("totalBooking", queue.size());
            boolean booked = memberUID != null && queue.contains(memberUID);
            o.addProperty("rentalStatus", booked ? "Booked" : "Booking");
            o.addProperty("borrowStatus", booked ? "Booked" : onShelf > 0 ? "Available" : "Borrowed");
            // a printed book opens by store/bibliography/{uid}, a device by store/equipment/{uid}
            o.addProperty("licenseType", "bibliography".equals(type) ? "Bibliography" : "Equipment");
            o.addProperty("extendTimeLimit", 1);
            o.addProperty("extendTimeAmount", 0);
            for (String f : new String[]{"isbn", "callNumber", "deweyType", "deweyName", "deweyNumber", "bibliographyUID", "bibliographyType"}) {
                o.addProperty(f, Js.str(c, f));
            }
            // a printed book the seed gives no bibliographyUID (a "copies" entry's titles) is its own: the lists tell books apart by it
            if ("bibliography".equals(type)) o.addProperty("bibliographyUID", Js.str(c, "bibliographyUID", uid));
            o.addProperty("dewey", Js.str(c, "deweyNumber"));
            o.addProperty("deweyColor", "#8D6E63");
            o.addProperty("volume", Js.num(c, "volume", 1));
            o.addProperty("frontCoverWebp", cover(uid));
            o.addProperty("backCover", cover(uid + "-back"));
            o.addProperty("backCoverWebp", cover(uid + "-back"));
            o.add("covers", Js.arr(List.of(cover(uid), cover(uid + "-back"))));
            o.addProperty("insertDate", upload);
            o.addProperty("updatedDate", upload);
        }
        return o;
    }

    public JsonArray episodes(JsonObject c) {
        JsonArray out = new JsonArray();
        String type = Js.str(c, "contentType");
        for (JsonElement e : Js.a(c, "episodes")) {
            JsonObject ep = e.getAsJsonObject();
            String id = Js.str(ep, "chapterUID");
            out.add(Js.obj("chapterUID", id, "title", Js.str(ep, "title"), "duration", Js.str(ep, "duration"),
                    "mediaLength", Js.num(ep, "mediaLength", 60), "track", Js.num(ep, "track", 1), "status", 1,
                    "description", Js.str(c, "description"), "uploadDate", Js.lng(c, "uploadDate", 0), "language", "en",
                    "contentType", "podcast".equals(type) ? "podcast_episode" : "audio_book_chapter",
                    "content", s.baseUrl + "files/media/" + id + ".wav", "fileSample", s.baseUrl + "files/media/" + id + ".wav"));
        }
        return out;
    }

    public JsonArray items(List<JsonObject> list, String memberUID, String clientUID) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) a.add(item(c, memberUID, clientUID));
        return a;
    }

    // ---- paging ----------------------------------------------------------------------------------------------

    /** Position to start from: a number, {lastPosition:n}, {contentUID:..} (the item after it), either JSON also as base64, or 0. */
    public static int offset(String key, List<JsonObject> list) {
        if (key == null || key.isEmpty() || key.equals("null")) return 0;
        String k = key.trim();
        try {
            return Math.max(0, Integer.parseInt(k));
        } catch (NumberFormatException ignored) {
            // not a plain number
        }
        try {
            JsonElement e = JsonParser.parseString(k);
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("lastPosition")) return Js.num(o, "lastPosition", 0);
                String uid = Js.str(o, "contentUID");
                for (int i = 0; i < list.size(); i++) if (Js.str(list.get(i), "contentUID").equals(uid)) return i + 1;
            }
        } catch (RuntimeException ignored) {
            // e.g. "{lastPosition=2.0}" from a Map's toString
        }
        if (k.matches("[A-Za-z0-9+/]+=*")) {
            // base64 of the key's JSON, as the private store's lists send it
            try {
                String json = new String(java.util.Base64.getDecoder().decode(k), java.nio.charset.StandardCharsets.UTF_8);
                if (json.startsWith("{")) return offset(json, list);
            } catch (IllegalArgumentException ignored) {
                // not base64
            }
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("lastPosition=([0-9]+)").matcher(k);
        if (m.find()) return Integer.parseInt(m.group(1));
        m = java.util.regex.Pattern.compile("contentUID=([^,}]+)").matcher(k);
        if (m.find()) {
            for (int i = 0; i < list.size(); i++) if (Js.str(list.get(i), "contentUID").equals(m.group(1).trim())) return i + 1;
        }
        return 0;
    }

    public enum KeyForm { STRING, POSITION, UID }

    /** One page of items (rendered) under listKey plus lastEvaluatedKey in the given form, absent on the last page. */
    public JsonObject page(List<JsonObject> list, String key, int limit, String listKey, KeyForm form, String memberUID, String clientUID) {
        int from = Math.min(offset(key, list), list.size());
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        JsonObject o = new JsonObject();
        o.add(listKey, items(list.subList(from, to), memberUID, clientUID));
        if (to < list.size()) {
            if (form == KeyForm.POSITION) o.add("lastEvaluatedKey", Js.obj("lastPosition", to));
            else if (form == KeyForm.UID) o.add("lastEvaluatedKey", Js.obj("contentUID", Js.str(list.get(to - 1), "contentUID"), "clientUID", clientUID));
            else o.addProperty("lastEvaluatedKey", String.valueOf(to));
        }
        return o;
    }
}
