package app.readings.db;

import app.reading4.PdfBookmark;

public final class PdfBookmarkDeleteAdapter extends Y0.d_2 {

    public PdfBookmarkDeleteAdapter(Y0.l_2 database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String b() {
        return "DELETE FROM `pdf_bookmarks` WHERE `id` = ?";
    }

    // Binds the bookmark's id to the statement
    @Override
    public final void d(c1.f_2 statement, Object obj) {
        // Only the id is bound; an id with no matching row deletes nothing.
        statement.H(1, ((PdfBookmark) obj).id);
    }
}
