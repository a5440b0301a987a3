/* Backend stand-in (stubs/backend): placeholder. */
package backend;

public final class KioskRoutes {
    private KioskRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
    }
}
