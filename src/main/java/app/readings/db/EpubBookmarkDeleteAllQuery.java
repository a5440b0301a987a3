/*
 * Shared statement that empties the epub_bookmarks table; EpubBookmarkDao_Impl.clearAll acquires,
 * runs and releases it.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EpubBookmarkDeleteAllQuery extends SharedSQLiteStatement {

    public EpubBookmarkDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    // SQL that this statement runs
    @Override
    public final String createQuery() {
        return "DELETE FROM epub_bookmarks";
    }
}
