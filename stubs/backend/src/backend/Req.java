/* Backend stand-in (stubs/backend): one request as route handlers see it: method, path parameters, query, JSON body,
   headers and the signed-in member taken from the Bearer token. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final byte[] bodyBytes;
    public final Headers headers;
    public final State state;
    private JsonObject body;
    private JsonObject claims;

    Req(String method, String path, String rawQuery, byte[] bodyBytes, Headers headers, State state) {
        this.method = method;
        this.path = path;
        this.bodyBytes = bodyBytes;
        this.headers = headers;
        this.state = state;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(k, v);
            }
        }
    }

    public String p(String name) {
        return params.get(name);
    }

    public String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    public int qInt(String name, int dflt) {
        try {
            String v = q(name);
            return v == null ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** The JSON body, or an empty object when there is none or it is not an object. */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            if (bodyBytes.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(bodyBytes, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON (e.g. an uploaded image): body() stays empty
                }
            }
        }
        return body;
    }

    public String b(String name) {
        return Js.str(body(), name);
    }

    public String bearer() {
        String h = header("Authorization").trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    /** Claims of a valid, unexpired, not logged-out token, or 401 "jwt must be provided". */
    public JsonObject claims() {
        if (claims == null) {
            claims = state.tokens.verify(bearer(), false);
            if (claims == null || state.revoked.contains(Js.str(claims, "jti"))) {
                claims = null;
                throw ApiError.noJwt();
            }
        }
        return claims;
    }

    /** True when a valid token came with the request. */
    public boolean signedIn() {
        try {
            claims();
            return true;
        } catch (ApiError e) {
            return false;
        }
    }

    /** The member of the token (401 without one). */
    public JsonObject member() {
        JsonObject m = state.members.get(Js.str(claims(), "memberUID"));
        if (m == null) throw ApiError.noJwt();
        return m;
    }

    public String memberUID() {
        return Js.str(member(), "memberUID");
    }

    /** The library the token was issued for. */
    public JsonObject client() {
        JsonObject c = state.clients.get(Js.str(claims(), "clientId"));
        if (c == null) throw ApiError.noJwt();
        return c;
    }

    /** The library of a public route's {prefix}. */
    public JsonObject clientByPrefix(String prefix) {
        JsonObject c = state.clientByPrefix(prefix);
        if (c == null) throw ApiError.notFound("library " + prefix);
        return c;
    }

    public String base() {
        return state.baseUrl;
    }
}
