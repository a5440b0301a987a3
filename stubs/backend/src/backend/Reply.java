/* Backend stand-in (stubs/backend): what a route handler answers: the app's wrapper {status:true, message, errorCode,
   data} around computed data, or raw bytes (files, pages). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int httpStatus;
    public final String contentType;
    public final byte[] bytes;

    private Reply(int httpStatus, String contentType, byte[] bytes) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Reply ok(JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("status", true);
        env.addProperty("message", "success");
        env.addProperty("errorCode", "");
        env.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, env);
    }

    /** Success with no data (StatusResponseModel answers). */
    public static Reply done() {
        return ok(null);
    }

    public static Reply error(ApiError e) {
        JsonObject env = new JsonObject();
        env.addProperty("status", false);
        env.addProperty("message", e.getMessage());
        env.addProperty("errorCode", e.errorCode);
        if (e.data != null) env.add("data", e.data);
        return json(e.httpStatus, env);
    }

    public static Reply json(int httpStatus, JsonElement body) {
        return new Reply(httpStatus, "application/json; charset=utf-8", Js.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    public static Reply html(String html) {
        return raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
