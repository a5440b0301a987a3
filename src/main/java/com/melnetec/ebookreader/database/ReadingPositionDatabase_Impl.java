/*
 * Creates, checks and opens the readings table and serves its DAO. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 3. Its hooks pass create, destructive-migration and
 * open events on to the registered Room callbacks. Schema checks reuse the column and check
 * helpers of ReaderRoomDatabase_Impl, so both databases are compared the same way. The DAO is made
 * on first request and shared by every caller of this database instance.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.ReadingPositionDao_Impl;
import app.readings.db.PlaylistStore;

/**
 * Room's implementation of ReadingPositionDatabase (Room.databaseBuilder finds it by name): the
 * readings table at schema version 3, the same shape that MIGRATION_1_2 and MIGRATION_2_3 leave.
 */
public final class ReadingPositionDatabase_Impl extends ReadingPositionDatabase {

    /**
     * Built lazily by readingDao(); volatile for the double-checked locking there.
     */
    private volatile PlaylistStore readingDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version that RoomOpenHelper compares with the file's own version before
        // it creates, migrates or opens the database.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is a plain primary key without AUTOINCREMENT, so callers choose it, and a
                // second row with the same id needs an update or a replace. text_alignment is the
                // only column with a SQL default, so an insert that leaves it out stores 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `readings` (`id` INTEGER NOT NULL, `last_page` INTEGER NOT NULL, `content_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `chapter_position` REAL NOT NULL, `progression` REAL NOT NULL, `href` TEXT NOT NULL, `direction` TEXT NOT NULL, `display_rtl` INTEGER NOT NULL, `font_name` TEXT NOT NULL, `font_size` INTEGER NOT NULL, `line_height` INTEGER NOT NULL, `text_alignment` INTEGER NOT NULL DEFAULT 1, `page_margin` INTEGER NOT NULL, `page_mode` TEXT NOT NULL, `start_reading` INTEGER NOT NULL, `stop_reading` INTEGER NOT NULL, `file_type` TEXT NOT NULL, `theme` TEXT NOT NULL, `upload_id` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the table is dropped here; the callbacks then learn of the destructive
                // migration.
                db.execSQL("DROP TABLE IF EXISTS `readings`");
                List<? extends RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Called once when the file is first made, after createAllTables; with no
                // callbacks registered it does nothing.
                List<? extends RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the connection and starts change tracking before the callbacks' onOpen,
                // as ReaderRoomDatabase_Impl does.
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
                // Each column is notNull, and only id has key position 1. The map has to match the
                // CREATE statement column by column, or validation fails when the database opens.
                Map<String, TableInfo.Column> columns = new HashMap<>();
                columns.put("id", ReaderRoomDatabase_Impl.column("id", "INTEGER", true, 1));
                columns.put("last_page", ReaderRoomDatabase_Impl.column("last_page", "INTEGER", true, 0));
                columns.put("content_id", ReaderRoomDatabase_Impl.column("content_id", "TEXT", true, 0));
                columns.put("chapter_index", ReaderRoomDatabase_Impl.column("chapter_index", "INTEGER", true, 0));
                columns.put("chapter_position", ReaderRoomDatabase_Impl.column("chapter_position", "REAL", true, 0));
                columns.put("progression", ReaderRoomDatabase_Impl.column("progression", "REAL", true, 0));
                columns.put("href", ReaderRoomDatabase_Impl.column("href", "TEXT", true, 0));
                columns.put("direction", ReaderRoomDatabase_Impl.column("direction", "TEXT", true, 0));
                columns.put("display_rtl", ReaderRoomDatabase_Impl.column("display_rtl", "INTEGER", true, 0));
                columns.put("font_name", ReaderRoomDatabase_Impl.column("font_name", "TEXT", true, 0));
                columns.put("font_size", ReaderRoomDatabase_Impl.column("font_size", "INTEGER", true, 0));
                columns.put("line_height", ReaderRoomDatabase_Impl.column("line_height", "INTEGER", true, 0));
                columns.put("text_alignment", ReaderRoomDatabase_Impl.column("text_alignment", "INTEGER", true, 0));
                columns.put("page_margin", ReaderRoomDatabase_Impl.column("page_margin", "INTEGER", true, 0));
                columns.put("page_mode", ReaderRoomDatabase_Impl.column("page_mode", "TEXT", true, 0));
                columns.put("start_reading", ReaderRoomDatabase_Impl.column("start_reading", "INTEGER", true, 0));
                columns.put("stop_reading", ReaderRoomDatabase_Impl.column("stop_reading", "INTEGER", true, 0));
                columns.put("file_type", ReaderRoomDatabase_Impl.column("file_type", "TEXT", true, 0));
                columns.put("theme", ReaderRoomDatabase_Impl.column("theme", "TEXT", true, 0));
                columns.put("upload_id", ReaderRoomDatabase_Impl.column("upload_id", "TEXT", true, 0));
                columns.put("uploaded", ReaderRoomDatabase_Impl.column("uploaded", "INTEGER", true, 0));
                return ReaderRoomDatabase_Impl.check(db, "readings", columns);
            }
        }, "3c5e7a9b1d2f4e6a8c0b2d4f6a8c0e2a", "a2e0c8a6f4d2b0c8a6e4f2d1b9a7e5c3");
        // The helper opens the configured file name and routes its lifecycle events into the
        // delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only readings is tracked; there are no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "readings");
    }

    @Override
    public void clearAllTables() {
        // Follows the same steps as ReaderRoomDatabase_Impl.clearAllTables: a main-thread check, a
        // delete inside a transaction, then a checkpoint and VACUUM outside any transaction.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `readings`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, so the checkpoint happens even if the delete threw.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO needs no type converters.
        map.put(PlaylistStore.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public PlaylistStore readingDao() {
        // Double-checked locking, so each database instance builds at most one
        // ReadingPositionDao_Impl.
        if (readingDao == null) {
            synchronized (this) {
                if (readingDao == null) {
                    readingDao = new ReadingPositionDao_Impl(this);
                }
            }
        }
        return readingDao;
    }
}
