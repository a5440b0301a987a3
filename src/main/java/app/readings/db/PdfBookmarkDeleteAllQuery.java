/*
 * Shared statement that deletes every row of pdf_bookmarks; PdfBookmarkDao_Impl.clearAll acquires,
 * runs and releases it.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PdfBookmarkDeleteAllQuery extends SharedSQLiteStatement {
    public PdfBookmarkDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    // SQL that this statement runs
    @Override
    public final String createQuery() {
        return "DELETE FROM pdf_bookmarks";
    }
}
