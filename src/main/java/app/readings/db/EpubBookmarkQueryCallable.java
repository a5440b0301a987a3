/*
 * Runs the EPUB bookmark query on behalf of LiveData and turns each cursor row into an
 * EpubBookmark. It opens a transaction, runs the query, looks up the thirteen column indexes by
 * name once, and then reads every row into a list sized to the row count. The transaction is
 * committed only after all rows are read, and the cursor and transaction are closed in finally
 * blocks even on error. The held query is released only when this object is finalized, so every
 * re-run by the LiveData reuses the same bound query.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.reading4.EpubBookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EpubBookmarkQueryCallable implements Callable<List<EpubBookmark>> {

    public final /* synthetic */ EpubBookmarkDao_Impl dao;

    public final /* synthetic */ RoomSQLiteQuery query;

    public EpubBookmarkQueryCallable(EpubBookmarkDao_Impl epubBookmarkDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = epubBookmarkDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<EpubBookmark> call() throws Exception {
        EpubBookmarkDao_Impl epubBookmarkDao_Impl = this.dao;
        RoomDatabase roomDatabase = epubBookmarkDao_Impl.database;
        roomDatabase.beginTransaction();
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        try {
            Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
            try {
                // getColumnIndexOrThrow throws when a column is absent from the result, so a
                // renamed or dropped column fails here before any row is read rather than yielding
                // misplaced values.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "book_id");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "publication_id");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "resource_index");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "resource_href");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "resource_type");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "resource_title");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "position");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "progression");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "locator_text_after");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "locator_text_before");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "locator_text_highlight");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                // The list is sized to the row count; an empty result gives an empty list, not
                // null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // Arguments follow the column order: text columns are checked with isNull and
                    // become null, id and position are read as int, resource_index and timestamp
                    // as long, and progression as float although it is bound as a double on write.
                    arrayList.add(new EpubBookmark(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.isNull(columnIndex5) ? null : query.getString(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.isNull(columnIndex7) ? null : query.getString(columnIndex7), query.getInt(columnIndex8), query.getFloat(columnIndex9), query.isNull(columnIndex10) ? null : query.getString(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.isNull(columnIndex12) ? null : query.getString(columnIndex12), query.getLong(columnIndex13)));
                }
                // Reached only after the loop finishes; an exception while reading skips it, so
                // endTransaction rolls back.
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final void finalize() {
        // Returns the query to Room's pool; because this is the only release, the query stays
        // bound for as long as the LiveData may call this callable again.
        this.query.release();
    }
}
