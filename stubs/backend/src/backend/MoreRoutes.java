/* Backend stand-in (stubs/backend): placeholder. */
package backend;

public final class MoreRoutes {
    private MoreRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
    }
}
