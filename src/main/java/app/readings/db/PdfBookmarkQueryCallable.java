/*
 * Runs the PDF bookmark query on behalf of LiveData and builds one PdfBookmark per cursor row. It
 * opens a transaction, runs the held query, and looks up the six column indexes by name before
 * reading. The commit happens only after all rows are read, and the cursor and transaction are
 * closed in finally blocks even on error.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.reading4.PdfBookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PdfBookmarkQueryCallable implements Callable<List<PdfBookmark>> {

    public final /* synthetic */ PdfBookmarkDao_Impl dao;

    public final /* synthetic */ RoomSQLiteQuery query;

    public PdfBookmarkQueryCallable(PdfBookmarkDao_Impl pdfBookmarkDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = pdfBookmarkDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<PdfBookmark> call() throws Exception {
        PdfBookmarkDao_Impl pdfBookmarkDao_Impl = this.dao;
        RoomDatabase roomDatabase = pdfBookmarkDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(roomDatabase, this.query, false, null);
            try {
                // A column missing from the result throws here, before any row is read.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "book_id");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "book_title");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "page_bookmark");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "progression");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // book_id and book_title may be null; page_bookmark is read as int,
                    // progression as float and timestamp as long, in the constructor's argument
                    // order.
                    arrayList.add(new PdfBookmark(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getInt(columnIndex4), query.getFloat(columnIndex5), query.getLong(columnIndex6)));
                }
                // Skipped when reading throws, so endTransaction then rolls back.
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
        // This is the only release of the query, which keeps it bound for every re-run by the
        // LiveData.
        this.query.release();
    }
}
