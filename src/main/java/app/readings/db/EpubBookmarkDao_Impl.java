package app.readings.db;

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
        readerRoomDatabase_Impl.b();
        EpubBookmarkDeleteAllQuery epubBookmarkDeleteAllQuery = this.deleteAllAdapter;
        // The statement from a() is passed back to c() in the finally, even if s() throws.
        c1.f_2 acquire = epubBookmarkDeleteAllQuery.a();
        readerRoomDatabase_Impl.c();
        try {
            acquire.s();
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
            epubBookmarkDeleteAllQuery.c(acquire);
        }
    }

    @Override
    public final void insert(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.b();
        // m() is reached only when e() returns normally; j() runs whether or not it does.
        readerRoomDatabase_Impl.c();
        try {
            this.insertAdapter.e(epubBookmark);
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
        }
    }

    @Override
    public final void update(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.b();
        // m() is reached only when e() returns normally; j() runs whether or not it does.
        readerRoomDatabase_Impl.c();
        try {
            this.updateAdapter.e(epubBookmark);
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
        }
    }

    @Override
    public final void remove(EpubBookmark epubBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.b();
        // m() is reached only when e() returns normally; j() runs whether or not it does.
        readerRoomDatabase_Impl.c();
        try {
            this.deleteAdapter.e(epubBookmark);
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
        }
    }

    @Override
    public final Y0.s_2 load(String str) {
        // Newest bookmarks come first. book_id = ? never matches a NULL book_id in SQL, so such
        // rows are never returned.
        Y0.q_2 acquire = Y0.q_2.c(1, "SELECT * FROM epub_bookmarks WHERE book_id = ? ORDER BY timestamp DESC");
        acquire.q(1, str);
        // The table listed here must stay the one the SELECT reads.
        return ((Y0.l_2) this.database).e.a(new String[]{"epub_bookmarks"}, new EpubBookmarkQueryCallable(this, acquire));
    }
}
