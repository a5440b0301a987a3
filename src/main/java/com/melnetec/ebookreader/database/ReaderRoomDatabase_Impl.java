/*
 * Builds and checks the SQLite schema of the bookmark database at version 1 and serves its two
 * DAOs. createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop, validate and
 * open the two tables and pass each event on to the registered Room callbacks. The static column
 * and check helpers describe a table's expected shape and compare it with what the file holds;
 * ReadingPositionDatabase_Impl reuses them. Each DAO is made on first request, one per database
 * instance.
 */
package com.melnetec.ebookreader.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.readings.db.BookmarkStore;
import app.readings.db.EpubBookmarkDao_Impl;
import app.readings.db.PdfBookmarkDao_Impl;
import app.readings.db.ProgressStore;

/**
 * Room's implementation of ReaderRoomDatabase (Room.databaseBuilder finds it by name): creates
 * the epub_bookmarks and pdf_bookmarks tables, checks them on open and hands out the two DAOs.
 */
public final class ReaderRoomDatabase_Impl extends ReaderRoomDatabase {

    /**
     * Made on first request by epubBookmarkDao(); volatile, so a thread that skips the lock still
     * sees the fully built instance.
     */
    private volatile BookmarkStore epubBookmarkDao;

    private volatile ProgressStore pdfBookmarkDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; the two strings are handed to RoomOpenHelper as the
        // schema's identity hashes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps a repeat call from failing on a table that is already there.
                // Both tables use AUTOINCREMENT ids, so SQLite does not reuse the id of a deleted
                // row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epub_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` TEXT NOT NULL, `publication_id` TEXT NOT NULL, `resource_index` INTEGER NOT NULL, `resource_href` TEXT NOT NULL, `resource_type` TEXT NOT NULL, `resource_title` TEXT NOT NULL, `position` INTEGER NOT NULL, `progression` REAL NOT NULL, `locator_text_after` TEXT, `locator_text_before` TEXT, `locator_text_highlight` TEXT, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` TEXT NOT NULL, `book_title` TEXT NOT NULL, `page_bookmark` INTEGER NOT NULL, `progression` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `epub_bookmarks`");
                db.execSQL("DROP TABLE IF EXISTS `pdf_bookmarks`");
                // Runs after both tables are gone, telling each callback that a destructive
                // migration threw the data away.
                callbacks(db, false);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                callbacks(db, true);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection and the invalidation tracker are set up before the callbacks run,
                // so a callback's onOpen already has a working database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Primary key position 1 marks id as the only key column, and 0 marks each other
                // column as outside the key. The three locator_text columns are the only ones
                // allowed to be null.
                Map<String, TableInfo.Column> epub = new HashMap<>();
                epub.put("id", column("id", "INTEGER", true, 1));
                epub.put("book_id", column("book_id", "TEXT", true, 0));
                epub.put("publication_id", column("publication_id", "TEXT", true, 0));
                epub.put("resource_index", column("resource_index", "INTEGER", true, 0));
                epub.put("resource_href", column("resource_href", "TEXT", true, 0));
                epub.put("resource_type", column("resource_type", "TEXT", true, 0));
                epub.put("resource_title", column("resource_title", "TEXT", true, 0));
                epub.put("position", column("position", "INTEGER", true, 0));
                epub.put("progression", column("progression", "REAL", true, 0));
                epub.put("locator_text_after", column("locator_text_after", "TEXT", false, 0));
                epub.put("locator_text_before", column("locator_text_before", "TEXT", false, 0));
                epub.put("locator_text_highlight", column("locator_text_highlight", "TEXT", false, 0));
                epub.put("timestamp", column("timestamp", "INTEGER", true, 0));
                RoomOpenHelper.ValidationResult result = check(db, "epub_bookmarks", epub);
                // Stops at the first mismatch, so a bad epub_bookmarks table is reported without
                // pdf_bookmarks being checked.
                if (!result.isValid) {
                    return result;
                }
                Map<String, TableInfo.Column> pdf = new HashMap<>();
                pdf.put("id", column("id", "INTEGER", true, 1));
                pdf.put("book_id", column("book_id", "TEXT", true, 0));
                pdf.put("book_title", column("book_title", "TEXT", true, 0));
                pdf.put("page_bookmark", column("page_bookmark", "INTEGER", true, 0));
                pdf.put("progression", column("progression", "REAL", true, 0));
                pdf.put("timestamp", column("timestamp", "INTEGER", true, 0));
                return check(db, "pdf_bookmarks", pdf);
            }
        }, "6b1c0a5e3f2d4c7a9e8b1d2f3a4c5e6f", "0f9e8d7c6b5a49382716a5b4c3d2e1f0");
        // The helper opens the configured file name and gets the RoomOpenHelper as its callback,
        // so create, upgrade and open events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    /**
     * Shared by onCreate (created true) and dropAllTables (created false); does nothing when no
     * callbacks were registered.
     */
    private void callbacks(SupportSQLiteDatabase db, boolean created) {
        List<? extends RoomDatabase.Callback> list = mCallbacks;
        if (list != null) {
            for (RoomDatabase.Callback callback : list) {
                if (created) {
                    callback.onCreate(db);
                } else {
                    callback.onDestructiveMigration(db);
                }
            }
        }
    }

    /**
     * Describes one expected column with no default value; primaryKeyPosition counts from 1 within
     * the key and is 0 for a column outside it.
     */
    public static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition) {
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }

    public static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase db, String table, Map<String, TableInfo.Column> columns) {
        // The expected table has empty foreign-key and index sets and is compared with what
        // TableInfo.read finds in the file; on a mismatch the message prints both shapes.
        TableInfo expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
        TableInfo existing = TableInfo.read(db, table);
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks changes to both tables; the two empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "epub_bookmarks", "pdf_bookmarks");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `epub_bookmarks`");
            db.execSQL("DELETE FROM `pdf_bookmarks`");
            setTransactionSuccessful();
        } finally {
            // Once the transaction has ended, a full WAL checkpoint writes pending pages into the
            // main file and VACUUM reclaims the freed space. VACUUM is skipped while an outer
            // transaction is still open, because SQLite refuses to run it inside one.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // Empty lists, because neither DAO needs a type converter.
        map.put(BookmarkStore.class, Collections.<Class<?>>emptyList());
        map.put(ProgressStore.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public BookmarkStore epubBookmarkDao() {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
        // inside the lock stops two threads from each building a DAO.
        if (epubBookmarkDao == null) {
            synchronized (this) {
                if (epubBookmarkDao == null) {
                    epubBookmarkDao = new EpubBookmarkDao_Impl(this);
                }
            }
        }
        return epubBookmarkDao;
    }

    @Override
    public ProgressStore pdfBookmarkDao() {
        // Same lazy, single-instance pattern as epubBookmarkDao().
        if (pdfBookmarkDao == null) {
            synchronized (this) {
                if (pdfBookmarkDao == null) {
                    pdfBookmarkDao = new PdfBookmarkDao_Impl(this);
                }
            }
        }
        return pdfBookmarkDao;
    }
}
