package app.readings.db;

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
        readerRoomDatabase_Impl.b();
        PdfBookmarkDeleteAllQuery pdfBookmarkDeleteAllQuery = this.deleteAllAdapter;
        // The statement from a() is passed back to c() in the finally, even if s() throws.
        c1.f_2 acquire = pdfBookmarkDeleteAllQuery.a();
        readerRoomDatabase_Impl.c();
        try {
            acquire.s();
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
            pdfBookmarkDeleteAllQuery.c(acquire);
        }
    }

    @Override
    public final Y0.s_2 load(String str) {
        Y0.q_2 acquire = Y0.q_2.c(1, "SELECT * FROM pdf_bookmarks WHERE book_id = ? ORDER BY timestamp DESC");
        // A null book id is bound as NULL, and book_id = NULL matches no row in SQL, so the list
        // is then empty.
        if (str == null) {
            acquire.h0(1);
        } else {
            acquire.q(1, str);
        }
        // The table listed here must stay the one the SELECT reads.
        return ((Y0.l_2) this.database).e.a(new String[]{"pdf_bookmarks"}, new PdfBookmarkQueryCallable(this, acquire));
    }

    // Deletes the given bookmark
    @Override
    public final void insert(PdfBookmark pdfBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.b();
        readerRoomDatabase_Impl.c();
        try {
            this.deleteAdapter.e(pdfBookmark);
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
        }
    }

    // Inserts or replaces the given bookmark
    @Override
    public final void remove(PdfBookmark pdfBookmark) {
        ReaderRoomDatabase_Impl readerRoomDatabase_Impl = this.database;
        readerRoomDatabase_Impl.b();
        readerRoomDatabase_Impl.c();
        try {
            this.insertAdapter.e(pdfBookmark);
            readerRoomDatabase_Impl.m();
        } finally {
            readerRoomDatabase_Impl.j();
        }
    }
}
