/* Backend stand-in (stubs/backend): sign-in, token refresh, library lists, SSO (a local sign-in page), forgotten
   password OTP, QR codes, public registration with OTP, and the application/* texts. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SignInRoutes {
    private SignInRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
        r.post("signin/password", q -> {
            JsonObject m = s.memberByUserID(q.b("userID"));
            if (m == null || Js.bool(m, "deleted")) throw new ApiError(404, "102", "No member with this user ID");
            if (!Js.str(m, "password", "").equals(q.b("password"))) throw new ApiError(400, "101", "Incorrect password");
            JsonObject client = Session.homeClient(s, m);
            Session.checkDeviceLimit(s, q, m, client);
            return Reply.ok(Session.memberData(s, q, m, client, false));
        });
        r.get("signin/refactorToken", q -> Reply.ok(Session.memberClients(s, q.member(), Js.str(q.claims(), "clientId"))));
        // companyPrefix: the app sends a library's prefix or its clientUID (a switch from the client list or a push).
        r.get("signin/refreshToken", q -> {
            JsonObject claims = s.tokens.verify(q.bearer(), true);
            if (claims == null || s.revoked.contains(Js.str(claims, "jti"))) throw new ApiError(401, "909", "Session can no longer be refreshed");
            JsonObject m = s.members.get(Js.str(claims, "memberUID"));
            if (m == null) throw new ApiError(401, "909", "Member no longer exists");
            String prefix = q.q("companyPrefix");
            JsonObject client = prefix == null ? s.clients.get(Js.str(claims, "clientId")) : s.clients.containsKey(prefix) ? s.clients.get(prefix) : s.clientByPrefix(prefix);
            if (client == null || !Js.has(Js.a(m, "clients"), Js.str(client, "clientUID"))) throw new ApiError(400, "909", "Not a member of this library");
            return Reply.ok(Session.memberData(s, q, m, client, Js.bool(claims, "isSsoLogin")));
        });
        r.patch("signin/notification", q -> {
            JsonObject d = Session.devicesOf(s, q.memberUID()).get(Session.deviceUid(q));
            if (d != null) d.addProperty("notificationToken", q.b("notificationToken"));
            return Reply.done();
        });
        r.get("signin/clients/new", q -> {
            boolean pub = !"private".equalsIgnoreCase(q.q("libraryType"));
            String prefix = q.q("prefix");
            JsonObject member = q.q("memberUID") == null ? null : s.members.get(q.q("memberUID"));
            JsonArray list = new JsonArray();
            for (JsonObject c : s.clients.values()) {
                if (prefix != null && !prefix.equalsIgnoreCase(Js.str(c, "companyPrefix"))) continue;
                if (prefix == null && Js.bool(c, "isPublic") != pub) continue;
                if (member != null && s.inClient(member, Js.str(c, "clientUID"))) continue;
                list.add(Session.clientEntry(s, c, member, null));
            }
            return Reply.ok(Js.obj("clients", list));
        });
        r.post("signin/clients/qr", q -> {
            JsonObject qr = s.tokens.verify(q.b("qrCodeToken"), false);
            JsonObject c = qr == null ? null : s.clients.get(Js.str(qr, "clientUID"));
            if (c == null) throw ApiError.bad("106", "QR code is not valid or has expired");
            JsonArray list = new JsonArray();
            list.add(Session.clientEntry(s, c, null, null));
            return Reply.ok(Js.obj("clients", list));
        });
        r.delete("signin/devices", q -> {
            String memberUID = q.b("memberUID");
            String token = q.b("deviceToken");
            for (JsonObject d : Session.devicesOf(s, memberUID).values()) {
                if (Js.str(d, "devicetoken", "").equals(token)) {
                    Session.dropDevice(s, memberUID, d);
                    return Reply.done();
                }
            }
            throw ApiError.notFound("device");
        });

        // ---- forgotten password
        r.post("signin/forgotPassword", q -> {
            JsonObject m = s.memberByUserID(q.b("userID"));
            if (m == null) throw new ApiError(404, "102", "No member with this user ID");
            JsonObject o = s.newOtp("password", Js.str(m, "memberUID"), Js.str(m, "userID"), Js.str(m, "email"));
            return Reply.ok(Js.obj("uid", Js.str(o, "uid"), "referenceCode", Js.str(o, "referenceCode"),
                    "expireDate", o.get("expireDate"), "transactionDate", o.get("transactionDate")));
        });
        r.post("signin/verifyPasswordOTP", q -> {
            JsonObject o = s.useOtp(q.b("referenceCode"), q.b("otp"), false, "password");
            JsonObject m = s.members.get(Js.str(o, "uid"));
            if (m == null || (q.b("uid") != null && !q.b("uid").equals(Js.str(o, "uid")))) throw ApiError.bad("103", "Invalid OTP reference");
            return Reply.ok(Session.memberData(s, q, m, Session.homeClient(s, m), false));
        });
        r.patch("signin/changePasswordOTP", q -> changePassword(s, q, null));

        // ---- SSO through a local sign-in page
        r.get("signin/sso", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.clients.values()) if (Js.bool(c, "sso")) list.add(Session.clientEntry(s, c, null, null));
            return Reply.ok(Js.obj("clients", list));
        });
        r.get("signin/sso/{clientId}", q -> {
            JsonObject c = s.clients.get(q.p("clientId"));
            if (c == null) c = s.clientByPrefix(q.p("clientId"));
            if (c == null || !Js.bool(c, "sso")) throw ApiError.notFound("SSO library");
            JsonObject env = Js.obj("status", true, "message", "success", "errorCode", "", "clientName", Js.str(c, "clientName"),
                    "data", Js.obj("ssoUrl", s.baseUrl + "sso/login/" + Js.str(c, "clientUID"), "redirectUrl", s.baseUrl + "sso/callback"));
            return Reply.json(200, env);
        });
        r.get("sso/login/{clientId}", q -> Reply.html("<html><body><h3>Sign in</h3><form method='get' action='" + s.baseUrl + "sso/authorize'>"
                + "<input type='hidden' name='clientUID' value='" + q.p("clientId") + "'/>User ID <input name='userID'/><br/>"
                + "Password <input name='password' type='password'/><br/><button type='submit'>Sign in</button></form></body></html>"));
        r.get("sso/authorize", q -> {
            JsonObject m = s.memberByUserID(q.q("userID"));
            if (m == null || !Js.str(m, "password", "").equals(q.q("password")) || !s.inClient(m, q.q("clientUID"))) {
                return Reply.html("<html><body><p>Wrong user ID or password.</p><a href='" + s.baseUrl + "sso/login/" + q.q("clientUID")
                        + "'>Try again</a></body></html>");
            }
            String code = UUID.randomUUID().toString();
            s.ssoCodes.put(code, Js.str(m, "memberUID") + " " + q.q("clientUID"));
            String to = s.baseUrl + "sso/callback?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) + "&client_info=" + q.q("clientUID");
            return Reply.html("<html><head><meta http-equiv='refresh' content='0; url=" + to + "'/></head><body><a href='" + to + "'>Continue</a></body></html>");
        });
        r.get("sso/callback", q -> Reply.html("<html><body>Signed in.</body></html>"));
        r.post("signin/sso", q -> ssoSignIn(s, q, q.b("code") != null ? q.b("code") : q.b("accessToken")));
        r.post("signin/sso/auth/token", q -> ssoSignIn(s, q, q.b("accessToken")));
        r.get("member/preLogout", q -> {
            JsonObject c = q.client();
            JsonObject env = Js.obj("status", true, "message", "success", "errorCode", "", "clientName", Js.str(c, "clientName"),
                    "data", Js.obj("ssoUrl", s.baseUrl + "sso/logout", "redirectUrl", s.baseUrl + "sso/callback"));
            return Reply.json(200, env);
        });
        r.get("sso/logout", q -> Reply.html("<html><body>Signed out.</body></html>"));

        // ---- QR codes
        r.get("public/{clientPrefix}/qrcode/token/{qrcodeUID}", q -> {
            JsonObject c = q.clientByPrefix(q.p("clientPrefix"));
            for (JsonElement e : Js.a(s.seed, "qrcodes")) {
                JsonObject qr = e.getAsJsonObject();
                if (qr.get("qrcodeUID").getAsString().equals(q.p("qrcodeUID")) && Js.str(c, "clientUID").equals(Js.str(qr, "clientUID"))) {
                    return Reply.ok(Js.obj("qrcodeToken", qrToken(s, qr)));
                }
            }
            throw ApiError.notFound("QR code");
        });
        r.post("qrcode/validation", q -> {
            JsonObject qr = s.tokens.verify(q.b("qrcodeToken"), false);
            JsonObject c = qr == null ? null : s.clients.get(Js.str(qr, "clientUID"));
            if (c == null) throw ApiError.bad("106", "QR code is not valid or has expired");
            JsonObject reg = Js.o(q.body(), "registerData");
            JsonObject m;
            if (Js.bool(qr, "anonymousLogin")) {
                m = Js.obj("memberUID", s.newId("guest"), "userID", "", "name", "Guest", "surname", "", "role", "anonymous",
                        "isAnonymous", true, "clients", Js.arr(java.util.List.of(Js.str(c, "clientUID"))));
                s.members.put(Js.str(m, "memberUID"), m);
            } else if (reg != null) {
                m = s.memberByUserID(Js.str(reg, "userID"));
                if (m == null) {
                    m = newMember(s, Js.str(reg, "userID"), Js.str(reg, "password"), Js.str(reg, "name"), Js.str(reg, "surname"), Js.str(reg, "staffID"));
                } else if (!Js.str(m, "password", "").equals(Js.str(reg, "password"))) {
                    throw new ApiError(400, "101", "Incorrect password");
                }
                Session.join(m, Js.str(c, "clientUID"));
            } else {
                m = q.member();
                Session.join(m, Js.str(c, "clientUID"));
            }
            return Reply.ok(Session.memberData(s, q, m, c, false));
        });

        // ---- public registration
        r.post("public/{prefix}/register/request", q -> {
            JsonObject c = q.clientByPrefix(q.p("prefix"));
            String userID = q.b("userID");
            if (userID == null || userID.isBlank()) throw ApiError.bad("107", "Enter an e-mail address or phone number");
            JsonArray domains = Js.a(c, "registerDomain");
            if (domains.size() > 0 && s.memberByUserID(userID) == null) {
                boolean ok = false;
                for (JsonElement d : domains) ok |= userID.toLowerCase().endsWith("@" + d.getAsString().toLowerCase());
                if (!ok) throw ApiError.bad("108", "This library accepts only addresses of " + domains);
            }
            JsonObject m = s.memberByUserID(userID);
            JsonObject o = s.newOtp("register", m == null ? userID : Js.str(m, "memberUID"), userID, userID.contains("@") ? userID : null);
            return Reply.ok(otpRecord(o));
        });
        r.post("public/{prefix}/register/verify", q -> {
            q.clientByPrefix(q.p("prefix"));
            JsonObject o = s.useOtp(q.b("referenceCode"), q.b("otp"), false, "register");
            JsonObject m = s.memberByUserID(Js.str(o, "userID"));
            return Reply.ok(Js.obj("isNewAccount", m == null, "userID", Js.str(o, "userID"), "name", Js.str(m, "name"), "surname", Js.str(m, "surname"),
                    "memberUID", Js.str(m, "memberUID")));
        });
        r.post("public/{prefix}/register", q -> {
            JsonObject c = q.clientByPrefix(q.p("prefix"));
            String userID = q.b("userID");
            // The staff ID is checked before the OTP is used up, so a member can send it again with the same code.
            if (Js.bool(c, "requireEmployeeNumber") && (q.b("staffID") == null || q.b("staffID").isBlank())) throw ApiError.bad("110", "Staff ID is required");
            s.useOtpOfUser(userID, q.b("otp"), true, "register");
            JsonObject known = s.memberByUserID(userID);
            if (known != null && q.b("password") == null) {
                // Add a profile: an existing account (proved by the OTP) joins this library too.
                if (q.b("staffID") != null && !q.b("staffID").isBlank()) known.addProperty("staffID", q.b("staffID"));
                Session.join(known, Js.str(c, "clientUID"));
                return Reply.ok(Session.memberData(s, q, known, c, false));
            }
            if (known != null) throw ApiError.bad("109", "This user ID is already registered");
            String pw = q.b("password");
            if (pw == null || pw.length() < 6) throw ApiError.bad("111", "The password needs at least 6 characters");
            JsonObject m = newMember(s, userID, pw, q.b("name"), q.b("surname"), q.b("staffID"));
            Session.join(m, Js.str(c, "clientUID"));
            return Reply.ok(Session.memberData(s, q, m, c, false));
        });
        r.post("public/{prefix}/register/addStore", q -> {
            JsonObject c = q.clientByPrefix(q.p("prefix"));
            JsonObject m = s.members.get(q.b("memberUID"));
            if (m == null) throw new ApiError(404, "102", "No member with this ID");
            boolean needStaff = Js.bool(c, "requireEmployeeNumber");
            if (needStaff && (q.b("staffID") == null || q.b("staffID").isBlank())) {
                return Reply.ok(Js.obj("success", false, "requireEmployeeNumber", true));
            }
            if (q.b("staffID") != null && !q.b("staffID").isBlank()) m.addProperty("staffID", q.b("staffID"));
            Session.join(m, Js.str(c, "clientUID"));
            return Reply.ok(Js.obj("success", true, "requireEmployeeNumber", needStaff, "token", Session.memberData(s, q, m, c, false)));
        });

        // ---- application texts and the theme
        r.get("application/onBoarding", q -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement e : Js.a(s.seed, "onboards")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("url", s.baseUrl + "files/onboarding/" + (i++) + ".png");
                list.add(o);
            }
            return Reply.ok(Js.obj("onboards", list));
        });
        r.get("application/contactList", q -> {
            JsonObject c = q.signedIn() ? q.client() : s.clients.values().iterator().next();
            return Reply.ok(Js.obj("contactList", Js.o(c, "contactList")));
        });
        r.get("application/privacy", q -> Reply.ok(Js.obj("url", s.baseUrl + "pages/privacy", "privacy", s.baseUrl + "pages/privacy",
                "termOfUse", s.baseUrl + "pages/term")));
        r.get("application/term", q -> Reply.ok(Js.obj("url", s.baseUrl + "pages/term", "privacy", s.baseUrl + "pages/privacy",
                "termOfUse", s.baseUrl + "pages/term")));
        r.get("pages/privacy", q -> Reply.html("<html><body><h2>Privacy policy</h2><p>This test library keeps your name, e-mail and loans "
                + "to run the service.</p></body></html>"));
        r.get("pages/term", q -> Reply.html("<html><body><h2>Terms of use</h2><p>Borrowed items return themselves when the loan ends."
                + "</p></body></html>"));
        r.get("store/theme", q -> Reply.ok(Session.theme(s, q.client(), Js.bool(q.claims(), "isAnonymous"))));
        r.get("public/{clientPrefix}/theme", q -> Reply.ok(Session.theme(s, q.clientByPrefix(q.p("clientPrefix")), false)));
    }

    static Reply changePassword(State s, Req q, JsonObject signedIn) {
        JsonObject v = Js.o(q.body(), "verification");
        JsonObject o = s.useOtp(Js.str(v, "referenceCode"), Js.str(v, "otp"), true, "password");
        JsonObject m = s.members.get(Js.str(o, "uid"));
        if (m == null || (signedIn != null && m != signedIn)) throw ApiError.bad("103", "Invalid OTP reference");
        String pw = q.b("password");
        if (pw == null || pw.length() < 6) throw ApiError.bad("111", "The password needs at least 6 characters");
        m.addProperty("password", pw);
        return Reply.ok(Js.obj("updateTimestamp", Tokens.now()));
    }

    static JsonObject otpRecord(JsonObject o) {
        return Js.obj("uid", Js.str(o, "uid"), "userID", Js.str(o, "userID"), "email", Js.str(o, "email"), "referenceCode", Js.str(o, "referenceCode"),
                "transactionDate", o.get("transactionDate"), "expireDate", o.get("expireDate"));
    }

    static JsonObject newMember(State s, String userID, String password, String name, String surname, String staffID) {
        JsonObject m = Js.obj("memberUID", s.newId("member"), "userID", userID, "password", password, "name", name, "surname", surname,
                "email", userID != null && userID.contains("@") ? userID : "", "phoneNumber", userID != null && !userID.contains("@") ? userID : "",
                "staffID", staffID == null ? "" : staffID, "role", "member", "memberType", "member", "clients", new JsonArray());
        s.members.put(Js.str(m, "memberUID"), m);
        return m;
    }

    static String qrToken(State s, JsonObject qr) {
        JsonObject c = s.clients.get(Js.str(qr, "clientUID"));
        long now = Tokens.now();
        return s.tokens.sign(Js.obj("anonymousLogin", Js.bool(qr, "anonymousLogin"), "clientUID", Js.str(c, "clientUID"),
                "clientId", Js.str(c, "clientUID"), "clientPrefix", Js.str(c, "companyPrefix"), "name", Js.str(c, "clientName"),
                "qrcodeType", Js.str(qr, "qrcodeType"), "qrcodeUID", Js.str(qr, "qrcodeUID"), "iat", now, "exp", now + 600));
    }

    private static Reply ssoSignIn(State s, Req q, String code) {
        String who = code == null ? null : s.ssoCodes.get(code);
        if (who == null) throw new ApiError(400, "112", "Single sign-on code is not valid");
        String[] p = who.split(" ");
        JsonObject m = s.members.get(p[0]);
        JsonObject c = s.clients.get(p[1]);
        if (q.b("clientPrefix") != null && s.clientByPrefix(q.b("clientPrefix")) != null) c = s.clientByPrefix(q.b("clientPrefix"));
        Session.checkDeviceLimit(s, q, m, c);
        return Reply.ok(Session.memberData(s, q, m, c, true));
    }
}
