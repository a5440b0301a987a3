/*
 * Room insertion adapter that writes one PDF bookmark into pdf_bookmarks, replacing any existing
 * row with the same id.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import app.reading4.PdfBookmark;

public final class PdfBookmarkInsertionAdapter extends EntityInsertionAdapter {

    public PdfBookmarkInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so id 0 carries no explicit id value while id 4
        // writes or replaces row 4.
        return "INSERT OR REPLACE INTO `pdf_bookmarks` (`id`,`book_id`,`book_title`,`page_bookmark`,`progression`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    // Binds the bookmark's fields to the statement's parameters, null where a text field is missing
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        PdfBookmark bookmark = (PdfBookmark) obj;

        // Placeholder order must match the column list: 1 id, 2 book_id, 3 book_title, 4
        // page_bookmark, 5 progression, 6 timestamp.
        statement.bindLong(1, bookmark.id);

        String str = bookmark.bookId;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }

        String str2 = bookmark.bookTitle;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }

        statement.bindLong(4, bookmark.pageBookmark);
        statement.bindDouble(5, bookmark.progression);
        statement.bindLong(6, bookmark.timestamp);
    }
}
