/* Backend stand-in (stubs/backend): a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the
   routes the app calls from in-memory state seeded from stubs/backend/seed.json. Not the real
   service: answers are computed from the requests and that state.
   In tests: BackendStub.start(0) (0 = a free port), BackendStub.baseUrl(), BackendStub.stop().
   Alone: main (port from -Dbackend.port, default 8089). Settings: backend.port, backend.seed, backend.token.ttl,
   backend.refresh.ttl, backend.otp.ttl (system properties). start() also sets elibrary.api.url, which the native
   library stand-in (stubs/native/native-lib.c) gives the app as its API address. */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class BackendStub {
    private static HttpServer server;
    private static State state;
    private static Router router;

    private BackendStub() {
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with fresh state; returns its base URL (ends in '/'). */
    public static synchronized String start(int port) {
        if (server != null) stop();
        try {
            state = State.load();
            router = new Router();
            Catalog catalog = new Catalog(state);
            FileRoutes.register(router, state, catalog);
            SignInRoutes.register(router, state, catalog);
            MemberRoutes.register(router, state, catalog);
            StoreRoutes.register(router, state, catalog);
            LicenseRoutes.register(router, state, catalog);
            LibraryRoutes.register(router, state, catalog);
            MoreRoutes.register(router, state, catalog);
            KioskRoutes.register(router, state, catalog);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendStub::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            state.tokens.baseUrl = state.baseUrl;
            System.setProperty("elibrary.api.url", state.baseUrl);
            return state.baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return state == null ? null : state.baseUrl;
    }

    public static int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The running stand-in's state (for tests that look at what the app did). */
    public static State state() {
        return state;
    }

    /** The code of the OTP issued last (any flow), or null. */
    public static String lastOtp() {
        synchronized (state) {
            return state.lastOtp == null ? null : Js.str(state.lastOtp, "otp");
        }
    }

    /** The code of the newest OTP issued for a user ID or e-mail address, or null. */
    public static String otpFor(String userIdOrEmail) {
        synchronized (state) {
            String code = null;
            for (JsonObject o : state.otps.values()) {
                if (userIdOrEmail.equalsIgnoreCase(Js.str(o, "userID", "")) || userIdOrEmail.equalsIgnoreCase(Js.str(o, "email", ""))) {
                    code = Js.str(o, "otp");
                }
            }
            return code;
        }
    }

    /** A single sign-on code for a member and library, as the local SSO page would hand the app's WebView (redirectUrl?code=). */
    public static String ssoCode(String userID, String clientPrefix) {
        synchronized (state) {
            JsonObject m = state.memberByUserID(userID);
            JsonObject c = state.clientByPrefix(clientPrefix);
            if (m == null || c == null) return null;
            String code = java.util.UUID.randomUUID().toString();
            state.ssoCodes.put(code, Js.str(m, "memberUID") + " " + Js.str(c, "clientUID"));
            return code;
        }
    }

    /** Makes every OTP issued so far expired (to test the expired-OTP answer). */
    public static void expireOtps() {
        synchronized (state) {
            for (JsonObject o : state.otps.values()) o.addProperty("expireDate", Tokens.now() - 1);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
            Req req = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders(), state);
            synchronized (state) {
                Router.Handler h = router.match(req);
                if (h == null) {
                    reply = Reply.error(new ApiError(404, "404", "No route " + req.method + " /" + path));
                } else {
                    try {
                        reply = h.handle(req);
                    } catch (ApiError e) {
                        reply = Reply.error(e);
                    }
                }
            }
            if (Boolean.getBoolean("backend.log")) System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.httpStatus);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(new ApiError(500, "500", "Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.httpStatus, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.bytes);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        System.setProperty("backend.log", System.getProperty("backend.log", "true"));
        String url = start(port);
        System.out.println("Backend stand-in listening at " + url + " (Ctrl-C stops it)");
        System.out.println("Members (userID / password): ");
        for (JsonObject m : state.members.values()) {
            System.out.println("  " + Js.str(m, "userID") + " / " + Js.str(m, "password") + "  role " + Js.str(m, "role"));
        }
        Thread.currentThread().join();
    }
}
