/* Backend stand-in (stubs/backend): the signed-in member: QR card, profile, devices, password and e-mail changes by OTP,
   leaving a library or deleting the account, and logout. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class MemberRoutes {
    private MemberRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
        r.get("member/qrcode", q -> {
            JsonObject m = q.member();
            JsonObject c = q.client();
            long now = Tokens.now();
            String card = Js.str(c, "companyPrefix") + ":" + Js.str(m, "memberUID");
            return Reply.ok(Js.obj("clientPrefix", Js.str(c, "companyPrefix"), "clientName", Js.str(c, "clientName"),
                    "clientLogo", s.baseUrl + "files/logos/" + Js.str(c, "clientUID") + ".png", "clientExpireDate", now + 365L * 86400L,
                    "memberID", Js.str(m, "memberUID"), "staffID", Js.str(m, "staffID"), "memberName", Js.str(m, "name"),
                    "memberSurname", Js.str(m, "surname"), "email", Js.str(m, "email"), "base64QRCode", Media.code(card, true),
                    "base64Barcode", Media.code(Js.str(m, "memberUID"), false), "memberExpireDate", now + 365L * 86400L, "QRexpireDate", now + 300));
        });
        r.get("member/profiles", q -> {
            JsonObject m = q.member();
            return Reply.ok(Js.obj("name", Js.str(m, "name"), "surname", Js.str(m, "surname"), "email", Js.str(m, "email"),
                    "phoneNumber", Js.str(m, "phoneNumber"), "staffID", Js.str(m, "staffID"), "memberType", Js.str(m, "memberType")));
        });
        r.patch("member/profiles", q -> {
            JsonObject m = q.member();
            for (String k : new String[]{"name", "surname", "staffID"}) if (q.b(k) != null) m.addProperty(k, q.b(k));
            return Reply.ok(Js.obj("userToken", s.tokens.issue(m, q.client(), Js.bool(q.claims(), "isSsoLogin"))));
        });
        r.get("member/devices", q -> Reply.ok(Js.obj("devices", Session.deviceList(s, q.memberUID(), Session.deviceUid(q)))));
        r.delete("member/devices", q -> {
            String memberUID = q.memberUID();
            for (JsonObject d : new ArrayList<>(Session.devicesOf(s, memberUID).values())) {
                if (Js.str(d, "devicetoken", "").equals(q.b("deviceToken"))) {
                    Session.dropDevice(s, memberUID, d);
                    return Reply.done();
                }
            }
            throw ApiError.notFound("device");
        });
        r.post("member/password/otp", q -> {
            JsonObject m = q.member();
            return Reply.ok(SignInRoutes.otpRecord(s.newOtp("password", Js.str(m, "memberUID"), Js.str(m, "userID"), Js.str(m, "email"))));
        });
        r.post("member/password/verifyOTP", q -> {
            JsonObject m = q.member();
            JsonObject o = s.useOtp(q.b("referenceCode"), q.b("otp"), false, "password");
            if (!Js.str(m, "memberUID").equals(Js.str(o, "uid"))) throw ApiError.bad("103", "Invalid OTP reference");
            return Reply.ok(Session.memberData(s, q, m, q.client(), Js.bool(q.claims(), "isSsoLogin")));
        });
        r.patch("member/password", q -> SignInRoutes.changePassword(s, q, q.member()));
        r.post("member/email/requestotp", q -> {
            JsonObject m = q.member();
            String email = q.b("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("107", "Enter a valid e-mail address");
            JsonObject other = s.memberByUserID(email);
            if (other != null && other != m) throw ApiError.bad("109", "This e-mail address is already used");
            return Reply.ok(SignInRoutes.otpRecord(s.newOtp("email", Js.str(m, "memberUID"), Js.str(m, "userID"), email)));
        });
        r.post("member/email/verifyotp", q -> {
            JsonObject m = q.member();
            JsonObject o = s.useOtp(q.b("referenceCode"), q.b("otp"), true, "email");
            if (!Js.str(m, "memberUID").equals(Js.str(o, "uid"))) throw ApiError.bad("103", "Invalid OTP reference");
            m.addProperty("email", Js.str(o, "email"));
            return Reply.ok(Js.obj("userToken", s.tokens.issue(m, q.client(), Js.bool(q.claims(), "isSsoLogin"))));
        });
        r.delete("member/delete", q -> {
            JsonObject m = q.member();
            if (!Js.str(m, "password", "").equals(q.b("password"))) throw new ApiError(400, "101", "Incorrect password");
            for (JsonObject l : s.activeLicenses(Js.str(m, "memberUID"))) l.addProperty("active", false);
            s.members.remove(Js.str(m, "memberUID"));
            for (JsonObject d : new ArrayList<>(Session.devicesOf(s, Js.str(m, "memberUID")).values())) Session.dropDevice(s, Js.str(m, "memberUID"), d);
            return Reply.done();
        });
        r.delete("member/delete/client", q -> {
            JsonObject m = q.member();
            if (!Js.str(m, "password", "").equals(q.b("password"))) throw new ApiError(400, "101", "Incorrect password");
            String clientUID = q.b("clientUID") == null ? Js.str(q.claims(), "clientId") : q.b("clientUID");
            com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : Js.a(m, "clients")) if (!e.getAsString().equals(clientUID)) kept.add(e);
            if (kept.size() == 0) throw ApiError.bad("113", "This is your only library; delete the account instead");
            m.add("clients", kept);
            for (JsonObject l : s.activeLicenses(Js.str(m, "memberUID"))) if (clientUID.equals(Js.str(l, "clientUID"))) l.addProperty("active", false);
            s.revoked.add(Js.str(q.claims(), "jti"));
            return Reply.ok(Session.memberData(s, q, m, Session.homeClient(s, m), false));
        });
        r.patch("member/logout", q -> {
            JsonObject claims = q.claims();
            s.revoked.add(Js.str(claims, "jti"));
            Session.devicesOf(s, Js.str(claims, "memberUID")).remove(Session.deviceUid(q));
            return Reply.done();
        });
    }
}
