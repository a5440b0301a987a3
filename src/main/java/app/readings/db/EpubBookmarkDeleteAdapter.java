package app.readings.db;

import app.reading4.EpubBookmark;

public final class EpubBookmarkDeleteAdapter extends Y0.d_2 {

    public EpubBookmarkDeleteAdapter(Y0.l_2 database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String b() {
        return "DELETE FROM `epub_bookmarks` WHERE `id` = ?";
    }

    // Binds the bookmark's id to the statement
    @Override
    public final void d(c1.f_2 statement, Object obj) {
        // Only the id is bound; every other field of the bookmark is ignored, and an id with no
        // matching row deletes nothing.
        statement.H(1, ((EpubBookmark) obj).id);
    }
}
