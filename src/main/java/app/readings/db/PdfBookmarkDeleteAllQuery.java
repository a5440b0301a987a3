package app.readings.db;

public final class PdfBookmarkDeleteAllQuery extends Y0.u_2 {
    public PdfBookmarkDeleteAllQuery(Y0.l_2 database) {
        super(database);
    }

    // SQL that this statement runs
    @Override
    public final String b() {
        // No WHERE clause: this removes PDF bookmarks of every book.
        return "DELETE FROM pdf_bookmarks";
    }
}
