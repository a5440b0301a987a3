/* Backend stand-in (stubs/backend): route table "METHOD a/{x}/b" -> handler, matched segment by segment; literal
   segments win over {parameters} so e.g. "store/contents/search" beats "store/contents/{contentId}". */
package backend;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            // ties (e.g. store/{contentType}/all and store/equipment/{id}) go to the route whose last segment is literal
            this.literals = n * 2 + (parts[parts.length - 1].startsWith("{") ? 0 : 1);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    public void patch(String pattern, Handler h) {
        add("PATCH", pattern, h);
    }

    public void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    public void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    /** Finds the best route for the request and fills its path parameters; null if none. */
    public Handler match(Req r) {
        String[] segs = r.path.split("/");
        Route best = null;
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.parts.length != segs.length) continue;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                ok = rt.parts[i].startsWith("{") ? !segs[i].isEmpty() : rt.parts[i].equals(segs[i]);
            }
            if (ok && (best == null || rt.literals > best.literals)) best = rt;
        }
        if (best == null) return null;
        for (int i = 0; i < segs.length; i++) {
            String p = best.parts[i];
            if (p.startsWith("{")) r.params.put(p.substring(1, p.length() - 1), java.net.URLDecoder.decode(segs[i], java.nio.charset.StandardCharsets.UTF_8));
        }
        return best.handler;
    }
}
