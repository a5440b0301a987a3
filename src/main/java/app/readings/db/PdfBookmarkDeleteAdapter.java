/*
 * Room deletion adapter that removes one PDF bookmark row, matched only by its id.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.reading4.PdfBookmark;

public final class PdfBookmarkDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public PdfBookmarkDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String createQuery() {
        return "DELETE FROM `pdf_bookmarks` WHERE `id` = ?";
    }

    // Binds the bookmark's id to the statement
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The id fills the single placeholder; an id that matches no row deletes nothing.
        statement.bindLong(1, ((PdfBookmark) obj).id);
    }
}
