/* Backend stand-in (stubs/backend): sets (subscriptions), sponsors and the reader's sponsor banner, catalogue polls
   with votes, and the settings menu's notifications. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoreRoutes {
    private MoreRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
        // ---- sets
        r.get("sets/{subscriptionType}/subscriptions", q -> Reply.ok(sets(s, cat, StoreRoutes.who(q)[1], q.p("subscriptionType"))));
        r.get("public/{prefix}/sets/{subscriptionType}/subscriptions", q -> Reply.ok(sets(s, cat, StoreRoutes.whoPublic(q, q.p("prefix"))[1],
                q.p("subscriptionType"))));
        r.get("sets/{setId}/contents", q -> Reply.ok(setContents(s, cat, q, StoreRoutes.who(q), q.p("setId"))));
        r.get("public/{prefix}/sets/{setId}/contents", q -> Reply.ok(setContents(s, cat, q, StoreRoutes.whoPublic(q, q.p("prefix")), q.p("setId"))));

        // ---- sponsors
        r.get("sponsor/sponsorList", q -> Reply.ok(sponsors(s, cat, StoreRoutes.who(q)[1], null)));
        r.get("sponsor/sponsorList/{sponsorType}", q -> Reply.ok(sponsors(s, cat, StoreRoutes.who(q)[1], q.p("sponsorType"))));
        r.get("public/{clientPrefix}/sponsor/sponsorList", q -> Reply.ok(sponsors(s, cat, StoreRoutes.whoPublic(q, q.p("clientPrefix"))[1], null)));
        r.get("public/{clientPrefix}/sponsor/sponsorList/{sponsorType}", q -> Reply.ok(sponsors(s, cat,
                StoreRoutes.whoPublic(q, q.p("clientPrefix"))[1], q.p("sponsorType"))));
        r.get("sponsor/detail/{sponsorId}", q -> {
            q.member();
            for (JsonElement e : Js.a(s.seed, "sponsors")) {
                JsonObject sp = e.getAsJsonObject();
                if (Js.str(sp, "sponsorUID").equals(q.p("sponsorId"))) {
                    JsonObject o = sp.deepCopy();
                    o.remove("clients");
                    o.addProperty("coverImage", s.baseUrl + "files/sponsors/" + Js.str(sp, "sponsorUID") + ".png");
                    return Reply.ok(o);
                }
            }
            throw ApiError.notFound("sponsor");
        });
        r.get("sponsor/sponsorBanner", q -> {
            String client = StoreRoutes.who(q)[1];
            if (!Js.bool(s.clients.get(client), "isSponsoredClient")) return Reply.ok(Js.obj("bannerURL", Js.obj("mobile", null)));
            return Reply.ok(Js.obj("bannerURL", Js.obj("mobile", s.baseUrl + "files/banners/sponsor-" + client + ".png")));
        });

        // ---- polls
        r.get("catalogs/catalogsPoll", q -> {
            String[] w = StoreRoutes.who(q);
            JsonArray list = new JsonArray();
            for (JsonElement e : Js.a(s.seed, "polls")) {
                JsonObject p = e.getAsJsonObject();
                if (s.inClient(p, w[1])) list.add(poll(s, cat, p, w, null, 48));
            }
            return Reply.ok(Js.obj("catalogsPoll", list));
        });
        r.get("catalogs/{catalogId}/contents", q -> {
            String[] w = StoreRoutes.who(q);
            return Reply.ok(poll(s, cat, pollOf(s, q.p("catalogId")), w, q.q("lastEvaluatedKey"), q.qInt("limit", 48)));
        });
        r.get("catalogs/contents/{contentId}", q -> {
            String[] w = StoreRoutes.who(q);
            JsonObject c = cat.content(q.p("contentId"));
            JsonObject o = cat.item(c, w[0], w[1]);
            for (JsonElement e : Js.a(s.seed, "polls")) {
                JsonObject p = e.getAsJsonObject();
                if (Js.has(Js.a(p, "contents"), Js.str(c, "contentUID"))) {
                    boolean voted = voted(s, Js.str(p, "uid"), w[0]).contains(Js.str(c, "contentUID"));
                    o.addProperty("isVoted", voted);
                    o.addProperty("voteAction", voted ? "Vote" : "Unvote");
                    o.addProperty("catalogUID", Js.str(p, "uid"));
                }
            }
            return Reply.ok(o);
        });
        r.post("catalogs/vote", q -> {
            String memberUID = q.memberUID();
            JsonObject p = pollOf(s, q.b("catalogUID"));
            long now = Tokens.now();
            if (now > Js.lng(p, "voteEndDate", Long.MAX_VALUE)) throw ApiError.bad("301", "Voting has closed");
            Set<String> mine = voted(s, Js.str(p, "uid"), memberUID);
            Set<String> next = new HashSet<>(mine);
            for (JsonElement e : Js.a(q.body(), "listContents")) {
                JsonObject v = e.getAsJsonObject();
                String uid = Js.str(v, "contentUID");
                if (!Js.has(Js.a(p, "contents"), uid)) throw ApiError.notFound("content " + uid + " in this poll");
                if ("Vote".equalsIgnoreCase(Js.str(v, "voteAction"))) next.add(uid);
                else next.remove(uid);
            }
            int max = Js.num(p, "concurrent", 1);
            if (next.size() > max) throw ApiError.bad("302", "You can vote for at most " + max + " titles");
            mine.clear();
            mine.addAll(next);
            return Reply.done();
        });

        // ---- settings menu
        r.get("menu/notification", q -> {
            String memberUID = q.memberUID();
            JsonObject c = q.client();
            int waitingCount = 0;
            for (List<String> queue : s.waiting.values()) if (queue.contains(memberUID)) waitingCount++;
            int expiring = 0;
            for (JsonObject l : s.activeLicenses(memberUID)) if (Js.lng(l, "expireDate", 0) - Tokens.now() < 2 * 86400L) expiring++;
            JsonArray n = new JsonArray();
            n.add(Js.obj("type", "WaitingList", "amount", waitingCount));
            n.add(Js.obj("type", "Bookshelf", "amount", expiring));
            return Reply.ok(Js.obj("notification", n, "userSurveyUrl", Js.str(c, "userSurveyUrl"), "isSponsoredClient", Js.bool(c, "isSponsoredClient")));
        });
    }

    static JsonObject sets(State s, Catalog cat, String clientUID, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Js.a(s.seed, "sets")) {
            JsonObject set = e.getAsJsonObject();
            if (!s.inClient(set, clientUID)) continue;
            if (type != null && !type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(Js.str(set, "subscriptionType"))) continue;
            list.add(Js.obj("uid", Js.str(set, "uid"), "title", Js.str(set, "title"), "imagePath", cat.cover(Js.str(set, "uid")),
                    "subscriptionType", Js.str(set, "subscriptionType")));
        }
        return Js.obj("sets", list);
    }

    static JsonObject setContents(State s, Catalog cat, Req q, String[] w, String setId) {
        for (JsonElement e : Js.a(s.seed, "sets")) {
            JsonObject set = e.getAsJsonObject();
            if (!Js.str(set, "uid").equals(setId) || !s.inClient(set, w[1])) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : Js.a(set, "contents")) {
                JsonObject c = s.contents.get(id.getAsString());
                if (c != null && s.inClient(c, w[1])) list.add(c);
            }
            JsonObject page = cat.page(list, q.q("lastEvaluatedKey"), q.qInt("limit", 48), "contents", Catalog.KeyForm.STRING, w[0], w[1]);
            page.addProperty("title", Js.str(set, "title"));
            return page;
        }
        throw ApiError.notFound("set " + setId);
    }

    static JsonObject sponsors(State s, Catalog cat, String clientUID, String type) {
        JsonArray all = new JsonArray(), main = new JsonArray(), second = new JsonArray();
        for (JsonElement e : Js.a(s.seed, "sponsors")) {
            JsonObject sp = e.getAsJsonObject();
            if (!s.inClient(sp, clientUID)) continue;
            String t = Js.str(sp, "sponsorType");
            // The app asks by its section labels, MainSponsor and SecondarySponsor; the main list also carries the
            // secondary sponsors, which the app shows under their own heading.
            boolean asked = type == null || type.replaceFirst("(?i)Sponsor$", "").equalsIgnoreCase(t);
            if (!asked && !"MainSponsor".equalsIgnoreCase(type)) continue;
            JsonObject o = Js.obj("sponsorUID", Js.str(sp, "sponsorUID"), "sponsorType", t, "name", Js.str(sp, "name"), "email", Js.str(sp, "email"),
                    "coverImage", s.baseUrl + "files/sponsors/" + Js.str(sp, "sponsorUID") + ".png", "phone", Js.str(sp, "phone"),
                    "description", Js.str(sp, "description"), "status", 1);
            if (asked) all.add(o);
            ("main".equalsIgnoreCase(t) ? main : second).add(o);
        }
        return Js.obj("sponsorList", all, "mainSponsors", main, "secondarySponsors", second);
    }

    static Set<String> voted(State s, String pollUID, String memberUID) {
        return s.votes.computeIfAbsent(pollUID, k -> new HashMap<>()).computeIfAbsent(memberUID == null ? "" : memberUID, k -> new HashSet<>());
    }

    static JsonObject pollOf(State s, String uid) {
        for (JsonElement e : Js.a(s.seed, "polls")) if (Js.str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        throw ApiError.notFound("poll " + uid);
    }

    static JsonObject poll(State s, Catalog cat, JsonObject p, String[] w, String key, int limit) {
        String uid = Js.str(p, "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : Js.a(p, "contents")) if (s.contents.containsKey(id.getAsString())) list.add(s.contents.get(id.getAsString()));
        JsonObject page = cat.page(list, key, limit, "contents", Catalog.KeyForm.STRING, w[0], w[1]);
        Set<String> mine = voted(s, uid, w[0]);
        for (JsonElement e : page.getAsJsonArray("contents")) {
            JsonObject o = e.getAsJsonObject();
            boolean v = mine.contains(Js.str(o, "contentUID"));
            o.addProperty("isVoted", v);
            o.addProperty("voteAction", v ? "Vote" : "Unvote");
            int count = 0;
            for (Set<String> votes : s.votes.get(uid).values()) if (votes.contains(Js.str(o, "contentUID"))) count++;
            o.addProperty("voteAmount", count);
        }
        if (!p.has("voteStartDate")) {
            long now = Tokens.now();
            p.addProperty("voteStartDate", now - 86400L);
            p.addProperty("voteEndDate", now + Js.lng(p, "voteDays", 30) * 86400L);
        }
        page.addProperty("uid", uid);
        page.addProperty("title", Js.str(p, "title"));
        page.addProperty("isVoted", !mine.isEmpty());
        page.addProperty("bgColor", Js.str(p, "bgColor"));
        page.addProperty("coverImage", cat.cover(uid));
        page.addProperty("voteStartDate", Js.lng(p, "voteStartDate", 0));
        page.addProperty("voteEndDate", Js.lng(p, "voteEndDate", 0));
        page.addProperty("concurrent", Js.num(p, "concurrent", 1));
        page.addProperty("activeConcurrent", mine.size());
        return page;
    }
}
