/* Backend stand-in (stubs/backend): what sign-in answers share: the member data (token, theme, devices, libraries),
   library entries, the device record kept from the request headers and the device limit. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Session {
    private Session() {
    }

    /** A library as ClientsRegisterResponseModel.ClientRegister. */
    public static JsonObject clientEntry(State s, JsonObject c, JsonObject member, String currentClientUID) {
        String uid = Js.str(c, "clientUID");
        int count = 0;
        for (JsonObject x : s.contents.values()) if (s.inClient(x, uid)) count++;
        String memberUID = Js.str(member, "memberUID");
        int lic = 0, booking = 0;
        if (memberUID != null) {
            for (JsonObject l : s.activeLicenses(memberUID)) if (uid.equals(Js.str(l, "clientUID"))) lic++;
            for (Map.Entry<String, java.util.List<String>> e : s.waiting.entrySet()) {
                if (e.getValue().contains(memberUID) && s.inClient(s.contents.get(e.getKey()), uid)) booking++;
            }
        }
        JsonArray domains = Js.a(c, "registerDomain");
        return Js.obj("isPublic", Js.bool(c, "isPublic"), "logoImages", s.baseUrl + "files/logos/" + uid + ".png", "clientUID", uid,
                "clientName", Js.str(c, "clientName"), "displayName", Js.str(c, "displayName"), "companyPrefix", Js.str(c, "companyPrefix"),
                "registerDomain", domains, "registerByPhoneNumber", false, "emailDomainRegister", domains.size() > 0,
                "requireEmployeeNumber", Js.bool(c, "requireEmployeeNumber"), "contentCountInClientText", count + " items",
                "isCurrentClient", uid.equals(currentClientUID), "expireDate", Tokens.now() + 365L * 86400L, "booking", booking,
                "license", lic, "status", Js.str(c, "storeStatus", "active"), "strictPdpa", Js.bool(c, "strictPdpa"),
                "latitude", c.get("latitude"), "longitude", c.get("longitude"));
    }

    /** ClientsRegister* data {clients[]} of a member's libraries. */
    public static JsonObject memberClients(State s, JsonObject member, String currentClientUID) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Js.a(member, "clients")) {
            JsonObject c = s.clients.get(e.getAsString());
            if (c != null) list.add(clientEntry(s, c, member, currentClientUID));
        }
        return Js.obj("clients", list);
    }

    public static Map<String, JsonObject> devicesOf(State s, String memberUID) {
        return s.devices.computeIfAbsent(memberUID, k -> new LinkedHashMap<>());
    }

    public static JsonObject device(JsonObject d, String currentUid) {
        JsonObject o = d.deepCopy();
        o.remove("jti");
        o.addProperty("isCurrentDevice", Js.str(d, "deviceuid", "").equals(currentUid));
        return o;
    }

    public static JsonArray deviceList(State s, String memberUID, String currentUid) {
        JsonArray a = new JsonArray();
        for (JsonObject d : devicesOf(s, memberUID).values()) a.add(device(d, currentUid));
        return a;
    }

    /** 401 "004" with the member's devices when the request's device is new and the library's limit is reached. */
    public static void checkDeviceLimit(State s, Req r, JsonObject member, JsonObject client) {
        Map<String, JsonObject> devs = devicesOf(s, Js.str(member, "memberUID"));
        String uid = deviceUid(r);
        int max = Js.num(client, "maxDevices", 3);
        if (!devs.containsKey(uid) && devs.size() >= max) {
            throw new ApiError(401, "004", "This account is signed in on " + devs.size() + " devices (limit " + max + "). Remove one to continue.",
                    Js.obj("memberUID", Js.str(member, "memberUID"), "devices", deviceList(s, Js.str(member, "memberUID"), uid)));
        }
    }

    public static String deviceUid(Req r) {
        String uid = r.header("deviceuid");
        return uid.isEmpty() ? "unknown-device" : uid;
    }

    /** Signs the member in on the request's device for a library: records the device, issues the token, builds MemberDataModel. */
    public static JsonObject memberData(State s, Req r, JsonObject member, JsonObject client, boolean sso) {
        String memberUID = Js.str(member, "memberUID");
        String token = s.tokens.issue(member, client, sso);
        String jti = Js.str(s.tokens.verify(token, false), "jti");
        Map<String, JsonObject> devs = devicesOf(s, memberUID);
        String uid = deviceUid(r);
        JsonObject d = devs.get(uid);
        if (d == null) {
            d = Js.obj("deviceuid", uid, "devicetoken", UUID.randomUUID().toString(), "regisDate", Tokens.now());
            devs.put(uid, d);
        }
        for (String h : new String[]{"devicename", "devicemodel", "os", "osversion", "appid", "appname", "appversion"}) d.addProperty(h, r.header(h));
        String notification = r.b("notificationToken");
        if (notification != null) d.addProperty("notificationToken", notification);
        d.addProperty("jti", jti);
        return Js.obj("userToken", token, "firebaseToken", "", "memberUID", memberUID,
                "client", Js.obj("themes", Js.o(client, "themeColors")),
                "devices", deviceList(s, memberUID, uid),
                "clients", Js.a(memberClients(s, member, Js.str(client, "clientUID")), "clients"));
    }

    /** First library of a member (where a sign-in without a library lands). */
    public static JsonObject homeClient(State s, JsonObject member) {
        for (JsonElement e : Js.a(member, "clients")) {
            JsonObject c = s.clients.get(e.getAsString());
            if (c != null) return c;
        }
        throw ApiError.bad("105", "This account belongs to no library");
    }

    public static void join(JsonObject member, String clientUID) {
        JsonArray cl = Js.a(member, "clients");
        if (!Js.has(cl, clientUID)) cl.add(clientUID);
        member.add("clients", cl);
    }

    /** Ends every session of the member on one device (its token stops working). */
    public static void dropDevice(State s, String memberUID, JsonObject device) {
        String jti = Js.str(device, "jti");
        if (jti != null) s.revoked.add(jti);
        devicesOf(s, memberUID).remove(Js.str(device, "deviceuid"));
    }

    /** The theme of a library as GetClientThemeForWebResponseModel.Data. */
    public static JsonObject theme(State s, JsonObject c, boolean anonymous) {
        return Js.obj("clientName", Js.str(c, "clientName"), "companyPrefix", Js.str(c, "companyPrefix"), "contactList", Js.o(c, "contactList"),
                "isAnonymous", anonymous, "isPrivateLibrary", Js.bool(c, "isPrivateLibrary"), "isPublicRegister", Js.bool(c, "isPublicRegister"),
                "logoImages", s.baseUrl + "files/logos/" + Js.str(c, "clientUID") + ".png", "registerDomain", Js.a(c, "registerDomain"),
                "showClientLogo", Js.bool(c, "showClientLogo"), "storeStatus", Js.str(c, "storeStatus"), "storeType", Js.str(c, "storeType"),
                "theme", Js.o(c, "themeColors"));
    }
}
