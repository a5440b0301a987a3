package app.readings.db;

import app.reading4.PdfBookmark;

public final class PdfBookmarkInsertionAdapter extends Y0.e_2 {

    public PdfBookmarkInsertionAdapter(Y0.l_2 database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String b() {
        // nullif turns an id of 0 into NULL, so a new bookmark goes in without an explicit id; a
        // non-zero id colliding with an existing row replaces it.
        return "INSERT OR REPLACE INTO `pdf_bookmarks` (`id`,`book_id`,`book_title`,`page_bookmark`,`progression`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    // Binds the bookmark's fields to the statement's parameters, null where a text field is missing
    @Override
    public final void d(c1.f_2 statement, Object obj) {
        PdfBookmark bookmark = (PdfBookmark) obj;

        // Parameter numbers follow the column order above: id 1 through timestamp 6.
        statement.H(1, bookmark.id);

        String str = bookmark.bookId;
        if (str == null) {
            statement.h0(2);
        } else {
            statement.q(2, str);
        }

        String str2 = bookmark.bookTitle;
        if (str2 == null) {
            statement.h0(3);
        } else {
            statement.q(3, str2);
        }

        statement.H(4, bookmark.pageBookmark);
        statement.y(5, bookmark.progression);
        statement.H(6, bookmark.timestamp);
    }
}
