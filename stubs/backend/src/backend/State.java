/* Backend stand-in (stubs/backend): all state, in memory. Seeded at start from stubs/backend/seed.json (setting
   backend.seed); then changed by the requests: members, devices, tokens logged out, OTPs, licences, waiting lists,
   reading options and statistics, votes, uploads, item statuses and check-ins. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {
    public final JsonObject seed;
    public final Tokens tokens = new Tokens();
    public String baseUrl = "http://127.0.0.1/";
    final SecureRandom random = new SecureRandom();

    public final Map<String, JsonObject> clients = new LinkedHashMap<>();
    public final Map<String, JsonObject> members = new LinkedHashMap<>();
    public final Map<String, JsonObject> contents = new LinkedHashMap<>();
    public final Map<String, JsonObject> publishers = new LinkedHashMap<>();
    public final Map<String, JsonObject> writers = new LinkedHashMap<>();
    public final List<JsonObject> categories = new ArrayList<>();

    /** memberUID -> deviceuid -> device record. */
    public final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    /** jti of tokens ended by logout or a device removal. */
    public final Set<String> revoked = new HashSet<>();
    /** referenceCode -> OTP record {uid, userID, email, otp, referenceCode, purpose, expireDate, used, ...}. */
    public final Map<String, JsonObject> otps = new LinkedHashMap<>();
    public JsonObject lastOtp;
    /** licenseUID -> licence {licenseUID, memberUID, contentUID, clientUID, licenseType, startDate, expireDate, returnDate, active}. */
    public final Map<String, JsonObject> licenses = new LinkedHashMap<>();
    /** contentUID -> queue of memberUIDs. */
    public final Map<String, List<String>> waiting = new HashMap<>();
    /** licenseUID -> {locator, readingOption}. */
    public final Map<String, JsonObject> readingOptions = new HashMap<>();
    /** reading time records {memberUID, licenseUID, contentUID, startDate, endDate, ...}. */
    public final List<JsonObject> readings = new ArrayList<>();
    public final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    public final Map<String, Integer> readingGoals = new HashMap<>();
    /** pollUID -> memberUID -> voted contentUIDs. */
    public final Map<String, Map<String, Set<String>>> votes = new HashMap<>();
    /** fileUID -> uploaded bytes; fileName -> fileUID. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, JsonObject> uploadSlots = new HashMap<>();
    /** barcode/itemCode -> physical item {itemCode, barcode, branchUID, status, contentUID, memberBorrow}. */
    public final Map<String, JsonObject> items = new LinkedHashMap<>();
    public final List<JsonObject> checkins = new ArrayList<>();
    /** physical loans {loanUID, memberUID, contentUID, itemCode, startDate, expireDate, returnDate, extendCount}. */
    public final List<JsonObject> borrows = new ArrayList<>();
    public final List<JsonObject> bibDrafts = new ArrayList<>();
    /** Covers stored under a new ISBN's record id before the record is created. */
    public final Map<String, JsonObject> newBibs = new HashMap<>();
    public final Map<String, Integer> views = new HashMap<>();
    public final Map<String, String> ssoCodes = new HashMap<>();

    public State(JsonObject seed) {
        this.seed = seed;
        JsonObject themes = Js.o(seed, "themes");
        for (JsonElement e : Js.a(seed, "clients")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("themeColors", Js.o(themes, Js.str(c, "theme")));
            clients.put(Js.str(c, "clientUID"), c);
        }
        for (JsonElement e : Js.a(seed, "members")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            members.put(Js.str(m, "memberUID"), m);
            // Devices a member is already signed in on at start (one at its library's limit shows the device choice).
            for (JsonElement d : Js.a(m, "devices")) devices.computeIfAbsent(Js.str(m, "memberUID"), k -> new LinkedHashMap<>())
                    .put(Js.str(d.getAsJsonObject(), "deviceuid"), d.getAsJsonObject());
            m.remove("devices");
        }
        for (JsonElement e : Js.a(seed, "publishers")) publishers.put(Js.str(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
        for (JsonElement e : Js.a(seed, "writers")) writers.put(Js.str(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
        for (JsonElement e : Js.a(seed, "categories")) categories.add(e.getAsJsonObject());
        long now = Tokens.now();
        for (JsonElement e : Js.a(seed, "contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("uploadDate", now - Js.lng(c, "uploadDays", 0) * 86400L);
            // An entry with "copies": n stands for n titles alike, numbered 1..n, each a day older than the last.
            if (!c.has("copies")) contents.put(Js.str(c, "contentUID"), c);
            for (int i = 1; i <= Js.num(c, "copies", 0); i++) {
                JsonObject copy = c.deepCopy();
                copy.addProperty("contentUID", Js.str(c, "contentUID") + "-" + i);
                copy.addProperty("title", Js.str(c, "title") + " " + i);
                copy.addProperty("uploadDate", Js.lng(c, "uploadDate", now) - i * 86400L);
                contents.put(Js.str(copy, "contentUID"), copy);
            }
            for (JsonElement ie : Js.a(c, "items")) {
                JsonObject item = ie.getAsJsonObject();
                item.addProperty("contentUID", Js.str(c, "contentUID"));
                items.put(Js.str(item, "barcode"), item);
                items.put(Js.str(item, "itemCode"), item);
            }
        }
        // Licences a member already holds at start (their shelf): as a rent makes them, started startDays ago.
        for (JsonElement e : Js.a(seed, "licenses")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject c = contents.get(Js.str(s, "contentUID"));
            long start = now - Js.lng(s, "startDays", 0) * 86400L;
            JsonObject l = Js.obj("licenseUID", "lic-" + UUID.randomUUID(), "memberUID", Js.str(s, "memberUID"), "contentUID", Js.str(s, "contentUID"),
                    "clientUID", Js.str(s, "clientUID"), "licenseType", Js.str(s, "licenseType", "Rent"), "startDate", start,
                    "expireDate", start + Js.lng(c, "rentalPeriod", 14 * 86400L), "active", true);
            licenses.put(Js.str(l, "licenseUID"), l);
        }
        // Printed books a member has on loan at start, as a borrow at the counter makes them, started startDays ago.
        for (JsonElement e : Js.a(seed, "borrows")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject item = items.get(Js.str(b, "barcode"));
            LibraryRoutes.borrow(this, contents.get(Js.str(item, "contentUID")), item, members.get(Js.str(b, "memberUID")));
            JsonObject loan = borrows.get(borrows.size() - 1);
            long shift = Js.lng(b, "startDays", 0) * 86400L;
            loan.addProperty("startDate", Js.lng(loan, "startDate", now) - shift);
            loan.addProperty("expireDate", Js.lng(loan, "expireDate", now) - shift);
        }
    }

    /** Reads the seed file: setting backend.seed, else stubs/backend/seed.json from the working directory or its parent. */
    public static State load() {
        String set = System.getProperty("backend.seed", System.getenv("BACKEND_SEED"));
        List<Path> tries = new ArrayList<>();
        if (set != null && !set.isEmpty()) tries.add(Paths.get(set));
        tries.add(Paths.get("stubs/backend/seed.json"));
        tries.add(Paths.get("../stubs/backend/seed.json"));
        for (Path p : tries) {
            if (Files.isRegularFile(p)) {
                try {
                    return new State(JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + p, e);
                }
            }
        }
        throw new IllegalStateException("seed file not found (set -Dbackend.seed=.../stubs/backend/seed.json); tried " + tries);
    }

    public String newId(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 13);
    }

    public JsonObject clientByPrefix(String prefix) {
        for (JsonObject c : clients.values()) if (Js.str(c, "companyPrefix", "").equalsIgnoreCase(prefix)) return c;
        return null;
    }

    public JsonObject memberByUserID(String userID) {
        if (userID == null) return null;
        for (JsonObject m : members.values()) {
            if (userID.equalsIgnoreCase(Js.str(m, "userID", "")) || userID.equalsIgnoreCase(Js.str(m, "email", ""))
                    || userID.equals(Js.str(m, "phoneNumber"))) return m;
        }
        return null;
    }

    public boolean inClient(JsonObject anything, String clientUID) {
        return Js.has(Js.a(anything, "clients"), clientUID);
    }

    // ---- OTP -------------------------------------------------------------------------------------------------

    public static long otpTtl() {
        return Long.getLong("backend.otp.ttl", 300L);
    }

    /** A new six-digit OTP with its reference code, valid for backend.otp.ttl seconds. */
    public JsonObject newOtp(String purpose, String uid, String userID, String email) {
        long now = Tokens.now();
        JsonObject o = Js.obj("uid", uid, "userID", userID, "email", email,
                "referenceCode", Integer.toString(0x10000 + random.nextInt(0xEFFFF), 36).toUpperCase(),
                "otp", String.format("%06d", random.nextInt(1_000_000)), "purpose", purpose,
                "transactionDate", now, "expireDate", now + otpTtl(), "used", false);
        otps.put(Js.str(o, "referenceCode"), o);
        lastOtp = o;
        if (Boolean.getBoolean("backend.log")) System.out.println("[backend] OTP " + Js.str(o, "otp") + " ref " + Js.str(o, "referenceCode") + " for " + userID + " (" + purpose + ")");
        return o;
    }

    /** Checks an OTP (code, reference, one of the purposes); consume marks it used. Errors: wrong "103", expired "104". */
    public JsonObject useOtp(String referenceCode, String otp, boolean consume, String... purposes) {
        JsonObject o = referenceCode == null ? null : otps.get(referenceCode);
        if (o == null || !java.util.Arrays.asList(purposes).contains(Js.str(o, "purpose")) || Js.bool(o, "used")) {
            throw ApiError.bad("103", "Invalid OTP reference");
        }
        if (Tokens.now() >= Js.lng(o, "expireDate", 0)) throw ApiError.bad("104", "OTP has expired");
        if (!Js.str(o, "otp", "").equals(otp)) throw ApiError.bad("103", "Incorrect OTP");
        if (consume) o.addProperty("used", true);
        return o;
    }

    /** The newest unused OTP of a purpose for a user ID, checked as useOtp does. */
    public JsonObject useOtpOfUser(String userID, String otp, boolean consume, String purpose) {
        JsonObject found = null;
        for (JsonObject o : otps.values()) {
            if (purpose.equals(Js.str(o, "purpose")) && userID != null && userID.equalsIgnoreCase(Js.str(o, "userID", "")) && !Js.bool(o, "used")) found = o;
        }
        return useOtp(found == null ? null : Js.str(found, "referenceCode"), otp, consume, purpose);
    }

    // ---- licences --------------------------------------------------------------------------------------------

    /** Ends licences past their expiry (they go to the history). */
    public void expireLicenses() {
        long now = Tokens.now();
        for (JsonObject l : licenses.values()) {
            if (Js.bool(l, "active") && Js.lng(l, "expireDate", 0) <= now) {
                l.addProperty("active", false);
                l.addProperty("returnDate", Js.lng(l, "expireDate", now));
            }
        }
    }

    public List<JsonObject> activeLicenses(String memberUID) {
        expireLicenses();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : licenses.values()) {
            if (Js.bool(l, "active") && (memberUID == null || memberUID.equals(Js.str(l, "memberUID")))) out.add(l);
        }
        return out;
    }

    public JsonObject activeLicense(String memberUID, String contentUID) {
        for (JsonObject l : activeLicenses(memberUID)) if (contentUID.equals(Js.str(l, "contentUID"))) return l;
        return null;
    }

    public int activeCount(String contentUID) {
        int n = 0;
        for (JsonObject l : activeLicenses(null)) if (contentUID.equals(Js.str(l, "contentUID"))) n++;
        return n;
    }

    public List<String> queue(String contentUID) {
        return waiting.computeIfAbsent(contentUID, k -> new ArrayList<>());
    }

    public JsonArray asArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
