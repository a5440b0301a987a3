/* Backend stand-in (stubs/backend): placeholder. */
package backend;

public final class LibraryRoutes {
    private LibraryRoutes() {
    }

    public static void register(Router r, State s, Catalog cat) {
    }
}
