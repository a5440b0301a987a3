/*
 * Room-backed store for PDF bookmarks in the pdf_bookmarks table, offering insert, remove,
 * clear-all and a live per-book query, with no update method. Each write asserts it is off the
 * main thread and runs inside a transaction that is committed only when the statement succeeds.
 * load returns LiveData that re-runs PdfBookmarkQueryCallable whenever the invalidation tracker
 * reports a change to pdf_bookmarks.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.reading4.PdfBookmark;
import com.melnetec.ebookreader.database.ReaderRoomDatabase_Impl;

public final class PdfBookmarkDao_Impl implements ProgressStore {

    public final ReaderRoomDatabase_Impl database;

    public final PdfBookmarkInsertionAdapter insertAdapter;

    public final PdfBookmarkDeleteAdapter deleteAdapter;

    public final PdfBookmarkDeleteAllQuery deleteAllAdapter;

    public PdfBookmarkDao_Impl(ReaderRoomDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new PdfBookmarkInsertionAdapter(database);
        this.deleteAdapter = new PdfBookmarkDeleteAdapter(database);
        this.deleteAllAdapter = new PdfBookmarkDeleteAllQuery(database);
    }

    @Override
    public final void clearAll() {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        PdfBookmarkDeleteAllQuery pdfBookmarkDeleteAllQuery = this.deleteAllAdapter;
        // The shared statement is acquired before the transaction begins and released in the
        // finally block, even when the delete throws.
        SupportSQLiteStatement acquire = pdfBookmarkDeleteAllQuery.acquire();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
            pdfBookmarkDeleteAllQuery.release(acquire);
        }
    }

    @Override
    public final LiveData load(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pdf_bookmarks WHERE book_id = ? ORDER BY timestamp DESC", 1);
        // A null book id is bound as SQL NULL; since book_id = NULL is never true in SQL, the
        // LiveData then delivers an empty list rather than throwing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The callable owns the acquired query and releases it when finalized, so it is not
        // released here.
        return ((RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"pdf_bookmarks"}, false, new PdfBookmarkQueryCallable(this, acquire));
    }

    // Inserts or replaces the given bookmark
    @Override
    public final void insert(PdfBookmark pdfBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            // An id of 0 is written as NULL by the adapter, while any other id replaces an
            // existing row with that id.
            this.insertAdapter.insert(pdfBookmark);
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
        }
    }

    // Deletes the given bookmark
    @Override
    public final void remove(PdfBookmark pdfBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            // Matches by id alone; the other fields of the passed bookmark are ignored.
            this.deleteAdapter.handle(pdfBookmark);
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
        }
    }
}
