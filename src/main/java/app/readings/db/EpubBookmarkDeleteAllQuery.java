package app.readings.db;

public final class EpubBookmarkDeleteAllQuery extends Y0.u_2 {

    public EpubBookmarkDeleteAllQuery(Y0.l_2 database) {
        super(database);
    }

    // SQL that this statement runs
    @Override
    public final String b() {
        // No WHERE clause: this empties the table for every book, not just one.
        return "DELETE FROM epub_bookmarks";
    }
}
