/*
 * Room-backed store for EPUB bookmarks in the epub_bookmarks table. Each write method asserts it
 * is off the main thread, then runs one adapter's statement inside a transaction that is committed
 * only when the statement returns normally; endTransaction in the finally block rolls back
 * otherwise. The four adapters are built once in the constructor over the same database and reused
 * for every call. load does not query directly: it returns LiveData that re-runs
 * EpubBookmarkQueryCallable whenever the invalidation tracker reports a change to epub_bookmarks.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.reading4.EpubBookmark;
import com.melnetec.ebookreader.database.ReaderRoomDatabase_Impl;

public final class EpubBookmarkDao_Impl implements BookmarkStore {

    public final ReaderRoomDatabase_Impl database;

    public final EpubBookmarkInsertionAdapter insertAdapter;

    public final EpubBookmarkDeleteAdapter deleteAdapter;

    public final EpubBookmarkUpdateAdapter updateAdapter;

    public final EpubBookmarkDeleteAllQuery deleteAllAdapter;

    public EpubBookmarkDao_Impl(ReaderRoomDatabase_Impl readerRoomDatabase_Impl) {
        this.database = readerRoomDatabase_Impl;
        this.insertAdapter = new EpubBookmarkInsertionAdapter(readerRoomDatabase_Impl);
        this.deleteAdapter = new EpubBookmarkDeleteAdapter(readerRoomDatabase_Impl);
        this.updateAdapter = new EpubBookmarkUpdateAdapter(readerRoomDatabase_Impl);
        this.deleteAllAdapter = new EpubBookmarkDeleteAllQuery(readerRoomDatabase_Impl);
    }

    @Override
    public final void clearAll() {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        // Room rejects this call on the main thread unless the database was built to allow
        // main-thread queries.
        readerRoomDatabase_Impl.assertNotMainThread();
        EpubBookmarkDeleteAllQuery epubBookmarkDeleteAllQuery = this.deleteAllAdapter;
        // The delete-all statement is compiled once and shared; acquire hands it out, and the
        // finally block returns it even when the delete throws.
        SupportSQLiteStatement acquire = epubBookmarkDeleteAllQuery.acquire();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
            // deletion back.
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
            epubBookmarkDeleteAllQuery.release(acquire);
        }
    }

    @Override
    public final void insert(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            // The insertion adapter uses INSERT OR REPLACE, so a bookmark whose id already exists
            // overwrites the stored row instead of failing.
            this.insertAdapter.insert(epubBookmark);
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void update(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            // Updates the row whose id equals the bookmark's id; when no row matches, nothing
            // changes and no error is raised.
            this.updateAdapter.handle(epubBookmark);
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final void remove(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.assertNotMainThread();
        readerRoomDatabase_Impl.beginTransaction();
        try {
            // Matches by id alone, so the other fields of the passed bookmark need not equal the
            // stored ones.
            this.deleteAdapter.handle(epubBookmark);
            readerRoomDatabase_Impl.setTransactionSuccessful();
        } finally {
            readerRoomDatabase_Impl.endTransaction();
        }
    }

    @Override
    public final LiveData load(String str) {
        // The query has one parameter, the book id, and returns that book's bookmarks newest first
        // by timestamp.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM epub_bookmarks WHERE book_id = ? ORDER BY timestamp DESC", 1);
        acquire.bindString(1, str);
        // The callable takes ownership of the acquired query and releases it when finalized, which
        // is why it is not released here.
        return ((RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"epub_bookmarks"}, false, new EpubBookmarkQueryCallable(this, acquire));
    }
}
