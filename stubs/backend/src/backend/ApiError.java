/* Backend stand-in (stubs/backend): an error answer of the stand-in, sent as HTTP <httpStatus> with the app's wrapper
   {status:false, errorCode, message, data}. Thrown by route handlers. */
package backend;

import com.google.gson.JsonElement;

public class ApiError extends RuntimeException {
    public final int httpStatus;
    public final String errorCode;
    public final JsonElement data;

    public ApiError(int httpStatus, String errorCode, String message) {
        this(httpStatus, errorCode, message, null);
    }

    public ApiError(int httpStatus, String errorCode, String message, JsonElement data) {
        super(message);
        this.httpStatus = httpStatus;
        this.errorCode = errorCode;
        this.data = data;
    }

    /** No or a bad/expired/logged-out token on a member route: the text the app checks for. */
    public static ApiError noJwt() {
        return new ApiError(401, "jwt must be provided", "jwt must be provided");
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, "404", what + " not found");
    }

    public static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }
}
