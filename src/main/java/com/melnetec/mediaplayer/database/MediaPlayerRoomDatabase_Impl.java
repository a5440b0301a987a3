/*
 * Builds and checks the SQLite database that stores listening sessions in one table.
 * createOpenHelper hands Room a delegate that creates, drops, validates and opens that table, then
 * passes the wrapped helper to the configured factory. Registered callbacks hear of each create,
 * open and destructive migration. The media DAO is built lazily, once per database instance, and
 * clearAllTables empties the table inside a transaction before checkpointing and vacuuming.
 */
package com.melnetec.mediaplayer.database;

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

import dao.MediaDao;
import dao.MediaDao_Impl;

/**
 * Room's implementation of MediaPlayerRoomDatabase (Room.databaseBuilder finds it by name): one
 * listening_sessions table at schema version 1.
 */
public final class MediaPlayerRoomDatabase_Impl extends MediaPlayerRoomDatabase {

    /**
     * Volatile so that the double-checked creation in getMediaDao makes a fully built DAO visible
     * to other threads.
     */
    private volatile MediaDao mediaDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that is compared with the version
        // stored in the database file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // upload_id is the primary key, so a second session with the same upload id
                // collides with the stored row; no column accepts null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `listening_sessions` (`start_listening` INTEGER NOT NULL, `stop_listening` INTEGER NOT NULL, `license_id` TEXT NOT NULL, `content_id` TEXT NOT NULL, `episode_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `upload_id` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`upload_id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `listening_sessions`");
                // Reads the callbacks list once; it is null when no callbacks were registered,
                // which is why every loop checks it first.
                List<? extends RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker is set up before the
                // callbacks run, so their queries and observers find both ready.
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
                // These expected columns must equal what TableInfo.read finds in the file. A
                // change in a column's name, type or NOT NULL flag, or a primary key other than
                // upload_id at position 1, makes validation fail with both descriptions in the
                // message.
                Map<String, TableInfo.Column> columns = new HashMap<>();
                columns.put("start_listening", column("start_listening", "INTEGER", true, 0));
                columns.put("stop_listening", column("stop_listening", "INTEGER", true, 0));
                columns.put("license_id", column("license_id", "TEXT", true, 0));
                columns.put("content_id", column("content_id", "TEXT", true, 0));
                columns.put("episode_id", column("episode_id", "TEXT", true, 0));
                columns.put("position", column("position", "INTEGER", true, 0));
                columns.put("upload_id", column("upload_id", "TEXT", true, 1));
                columns.put("uploaded", column("uploaded", "INTEGER", true, 0));
                return check(db, "listening_sessions", columns);
            }
        }, "5d7f9b1c3e5a7c9e1b3d5f7a9c1e3b5d", "d5b3e1c9a7f5d3b1e9c7a5e3c1b9f7d5");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    /**
     * primaryKeyPosition is 0 for a column outside the key and counts from 1 inside it, so
     * upload_id gets 1; no default value is declared.
     */
    private static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition) {
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }

    private static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase db, String table, Map<String, TableInfo.Column> columns) {
        // No foreign keys or indices are expected, so an index present in the file also makes the
        // tables unequal and the check fail.
        TableInfo expected = new TableInfo(table, columns, new java.util.HashSet<TableInfo.ForeignKey>(), new java.util.HashSet<TableInfo.Index>());
        TableInfo existing = TableInfo.read(db, table);
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables are mapped; listening_sessions is the only table observers can
        // watch.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "listening_sessions");
    }

    @Override
    public void clearAllTables() {
        // The delete, checkpoint and vacuum all run on the calling thread, which must not be the
        // main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `listening_sessions`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A full WAL checkpoint writes the deletion into the main file. VACUUM then compacts
            // it, but only when no outer transaction is open, because SQLite refuses VACUUM inside
            // one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO needs no type converters, hence the empty list.
        map.put(MediaDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public MediaDao getMediaDao() {
        // The first null check skips the lock once the DAO exists; the second, taken under the
        // lock, stops two threads from each building one.
        if (mediaDao == null) {
            synchronized (this) {
                if (mediaDao == null) {
                    mediaDao = new MediaDao_Impl(this);
                }
            }
        }
        return mediaDao;
    }
}
