package app.readings.db;

import android.database.Cursor;

import app.reading4.EpubBookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EpubBookmarkQueryCallable implements Callable<List<EpubBookmark>> {

    public final /* synthetic */ EpubBookmarkDao_Impl dao;

    public final /* synthetic */ Y0.q_2 query;

    public EpubBookmarkQueryCallable(EpubBookmarkDao_Impl epubBookmarkDao_Impl, Y0.q_2 roomSQLiteQuery) {
        this.dao = epubBookmarkDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<EpubBookmark> call() throws Exception {
        EpubBookmarkDao_Impl epubBookmarkDao_Impl = this.dao;
        Y0.l_2 roomDatabase = epubBookmarkDao_Impl.database;
        roomDatabase.c();
        Y0.q_2 roomSQLiteQuery = this.query;
        try {
            Cursor query = Y0.o_2.c(roomDatabase, roomSQLiteQuery);
            try {
                int columnIndex = C4.b_2.b(query, "id");
                int columnIndex2 = C4.b_2.b(query, "book_id");
                int columnIndex3 = C4.b_2.b(query, "publication_id");
                int columnIndex4 = C4.b_2.b(query, "resource_index");
                int columnIndex5 = C4.b_2.b(query, "resource_href");
                int columnIndex6 = C4.b_2.b(query, "resource_type");
                int columnIndex7 = C4.b_2.b(query, "resource_title");
                int columnIndex8 = C4.b_2.b(query, "position");
                int columnIndex9 = C4.b_2.b(query, "progression");
                int columnIndex10 = C4.b_2.b(query, "locator_text_after");
                int columnIndex11 = C4.b_2.b(query, "locator_text_before");
                int columnIndex12 = C4.b_2.b(query, "locator_text_highlight");
                int columnIndex13 = C4.b_2.b(query, "timestamp");
                // Sized from the row count; an empty result gives an empty list, never null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // Arguments must follow the EpubBookmark constructor order. Numeric columns
                    // are read without an isNull check; only the text columns can come back as
                    // null.
                    arrayList.add(new EpubBookmark(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.isNull(columnIndex5) ? null : query.getString(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.isNull(columnIndex7) ? null : query.getString(columnIndex7), query.getInt(columnIndex8), query.getFloat(columnIndex9), query.isNull(columnIndex10) ? null : query.getString(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.isNull(columnIndex12) ? null : query.getString(columnIndex12), query.getLong(columnIndex13)));
                }
                // Reached only after every row was read without an exception; j() runs in the
                // outer finally in every case.
                roomDatabase.m();
                return arrayList;
            } finally {
                // The cursor is closed before the outer finally, on both normal return and
                // exception.
                query.close();
            }
        } finally {
            roomDatabase.j();
        }
    }

    /**
     * Runs only when the callable is garbage-collected, so the query stays held as long as this
     * callable is reachable.
     */
    public final void finalize() {
        this.query.v();
    }
}
