/*
 * Implements the app's Room database over three tables, licenses, readings and passwords, each
 * keyed by license_id. createOpenHelper hands Room a delegate that creates, drops, opens and
 * validates the schema at version 4, and wraps it in the configured SQLite helper factory.
 * createInvalidationTracker watches the same three tables, and clearAllTables empties them in one
 * transaction. Three getters lazily build one DAO each and cache it in a volatile field; the field
 * names do not match the DAO each holds, so follow the getter, not the field name.
 */
package com.telvatix.elibrary.android.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.license.LicenseDao;
import app.license.LicenseDaoImpl;
import app.license.PasswordDao;
import app.license.PasswordDaoImpl;
import app.license.ReadingDao;

import reading.ReadingDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Caches the PasswordDaoImpl returned by getReadingDao; volatile so the unlocked first read in
     * the getter sees a fully built instance.
     */
    public volatile PasswordDaoImpl licenseDao;
    /**
     * Caches the LicenseDaoImpl returned by getLicenseDao.
     */
    public volatile LicenseDaoImpl readingDao;
    /**
     * Caches the ReadingDaoImpl returned by getPlaybackDao.
     */
    public volatile ReadingDaoImpl passwordDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so only the three real tables named below are tracked; a
        // write to any of them notifies observers registered for that table name.
        HashMap shadowTables = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "licenses", "readings", "passwords");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version this delegate creates and validates.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // All 21 columns are NOT NULL with license_id as primary key, so a second row for
                // the same license needs a replace or other conflict strategy; dates and
                // timestamps are INTEGER and progression is REAL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `licenses` (`license_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `content_type` TEXT NOT NULL, `content_id` TEXT NOT NULL, `cover_image` TEXT NOT NULL, `cover_image_webp` TEXT NOT NULL, `creator_id` TEXT NOT NULL, `expire_date` INTEGER NOT NULL, `file_type` TEXT NOT NULL, `licence_type` TEXT NOT NULL, `member_id` TEXT NOT NULL, `register_date` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `title` TEXT NOT NULL, `channel` TEXT NOT NULL, `duration` TEXT NOT NULL, `playlist` TEXT NOT NULL, `client_id` TEXT NOT NULL, `download_timestamp` INTEGER NOT NULL, `last_reading` INTEGER NOT NULL, `progression` REAL NOT NULL, PRIMARY KEY(`license_id`))");
                // readings repeats several license columns, adds downloaded as an INTEGER, and has
                // its own license_id key with no foreign key to licenses.
                db.execSQL("CREATE TABLE IF NOT EXISTS `readings` (`license_id` TEXT NOT NULL, `content_id` TEXT NOT NULL, `cover_image` TEXT NOT NULL, `file_type` TEXT NOT NULL, `licence_type` TEXT NOT NULL, `last_reading` INTEGER NOT NULL, `expire_date` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `duration` TEXT NOT NULL, `playlist` TEXT NOT NULL, `progression` REAL NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`license_id`))");
                // passwords holds an algorithm and a salt per license_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `passwords` (`license_id` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `salt` TEXT NOT NULL, PRIMARY KEY(`license_id`))");
                // Room's bookkeeping table stores the schema identity hash in a single fixed row,
                // replaced rather than duplicated when the tables are created again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e876cac045ffda44c9fcc92cef10d0a')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the three tables; the loop after only casts each registered callback, so
                // none of them is told about the drop.
                db.execSQL("DROP TABLE IF EXISTS `licenses`");
                db.execSQL("DROP TABLE IF EXISTS `readings`");
                db.execSQL("DROP TABLE IF EXISTS `passwords`");
                AppDatabase_Impl database = AppDatabase_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) database.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs once the tables exist; the loop only type-checks each callback and calls
                // none of its methods.
                AppDatabase_Impl database = AppDatabase_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) database.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker initialized before any
                // callback's onOpen, so callbacks already see a usable database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations and removes Room's FTS sync triggers from db.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected shape of each table and compares it with TableInfo.read from
                // the file. Tables are checked in the order licenses, readings, passwords, and the
                // first mismatch returns a failure with Expected and Found text. In each Column,
                // true means NOT NULL and the fourth argument is the primary-key position, 1 only
                // for license_id.
                HashMap licenseColumns = new HashMap<>(21);
                licenseColumns.put("license_id", new TableInfo.Column("license_id", "TEXT", true, 1, null, 1));
                licenseColumns.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, 1));
                licenseColumns.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
                licenseColumns.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, 1));
                licenseColumns.put("cover_image", new TableInfo.Column("cover_image", "TEXT", true, 0, null, 1));
                licenseColumns.put("cover_image_webp", new TableInfo.Column("cover_image_webp", "TEXT", true, 0, null, 1));
                licenseColumns.put("creator_id", new TableInfo.Column("creator_id", "TEXT", true, 0, null, 1));
                licenseColumns.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0, null, 1));
                licenseColumns.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
                licenseColumns.put("licence_type", new TableInfo.Column("licence_type", "TEXT", true, 0, null, 1));
                licenseColumns.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, 1));
                licenseColumns.put("register_date", new TableInfo.Column("register_date", "INTEGER", true, 0, null, 1));
                licenseColumns.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
                licenseColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                licenseColumns.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
                licenseColumns.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                licenseColumns.put("playlist", new TableInfo.Column("playlist", "TEXT", true, 0, null, 1));
                licenseColumns.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 0, null, 1));
                licenseColumns.put("download_timestamp", new TableInfo.Column("download_timestamp", "INTEGER", true, 0, null, 1));
                licenseColumns.put("last_reading", new TableInfo.Column("last_reading", "INTEGER", true, 0, null, 1));
                licenseColumns.put("progression", new TableInfo.Column("progression", "REAL", true, 0, null, 1));
                HashSet licenseForeignKeys = new HashSet<>(0);
                HashSet licenseIndices = new HashSet<>(0);
                TableInfo licenseInfo = new TableInfo("licenses", licenseColumns, licenseForeignKeys, licenseIndices);
                TableInfo licenseExisting = TableInfo.read(db, "licenses");
                // equals compares the table name, columns, foreign keys and indices; the expected
                // key and index sets are empty.
                if (!licenseInfo.equals(licenseExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "licenses(com.telvatix.elibrary.android.room.entities.License).\n Expected:\n" + licenseInfo + "\n Found:\n" + licenseExisting);
                }
                // Capacity 12 matches the readings column count.
                HashMap readingColumns = new HashMap<>(12);
                readingColumns.put("license_id", new TableInfo.Column("license_id", "TEXT", true, 1, null, 1));
                readingColumns.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, null, 1));
                readingColumns.put("cover_image", new TableInfo.Column("cover_image", "TEXT", true, 0, null, 1));
                readingColumns.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
                readingColumns.put("licence_type", new TableInfo.Column("licence_type", "TEXT", true, 0, null, 1));
                readingColumns.put("last_reading", new TableInfo.Column("last_reading", "INTEGER", true, 0, null, 1));
                readingColumns.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0, null, 1));
                readingColumns.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
                readingColumns.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                readingColumns.put("playlist", new TableInfo.Column("playlist", "TEXT", true, 0, null, 1));
                readingColumns.put("progression", new TableInfo.Column("progression", "REAL", true, 0, null, 1));
                readingColumns.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
                HashSet readingForeignKeys = new HashSet<>(0);
                HashSet readingIndices = new HashSet<>(0);
                TableInfo readingInfo = new TableInfo("readings", readingColumns, readingForeignKeys, readingIndices);
                TableInfo readingExisting = TableInfo.read(db, "readings");
                if (!readingInfo.equals(readingExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "readings(com.telvatix.elibrary.android.room.entities.Reading).\n Expected:\n" + readingInfo + "\n Found:\n" + readingExisting);
                }
                HashMap passwordColumns = new HashMap<>(3);
                passwordColumns.put("license_id", new TableInfo.Column("license_id", "TEXT", true, 1, null, 1));
                passwordColumns.put("algorithm", new TableInfo.Column("algorithm", "TEXT", true, 0, null, 1));
                passwordColumns.put("salt", new TableInfo.Column("salt", "TEXT", true, 0, null, 1));
                HashSet passwordForeignKeys = new HashSet<>(0);
                HashSet passwordIndices = new HashSet<>(0);
                TableInfo passwordInfo = new TableInfo("passwords", passwordColumns, passwordForeignKeys, passwordIndices);
                TableInfo passwordExisting = TableInfo.read(db, "passwords");
                if (!passwordInfo.equals(passwordExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "passwords(com.telvatix.elibrary.android.room.entities.Password).\n Expected:\n" + passwordInfo + "\n Found:\n" + passwordExisting);
                }
                // Reached only when all three tables match; null means no error message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1e876cac045ffda44c9fcc92cef10d0a", "7a0a20f6545f3e6d89ac7751c9c48eec");
        Context context = configuration.context;
        String name = configuration.name;
        // The RoomOpenHelper becomes the callback of the SQLite helper, so create, upgrade and
        // open events flow into the delegate above; the database name comes from the
        // configuration.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The configured factory decides which concrete SupportSQLiteOpenHelper is returned.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Empties the three tables in one transaction (RoomDatabase requires it of every database).
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and the vacuum block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so either all three tables are emptied or, on failure, none is.
            beginTransaction();
            db.execSQL("DELETE FROM `licenses`");
            db.execSQL("DELETE FROM `readings`");
            db.execSQL("DELETE FROM `passwords`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally even on failure: checkpoints the write-ahead log fully and closes
            // the cursor at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open; otherwise it reclaims the freed space.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations; the array is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, as no auto-migration needs a spec.
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none requires a type converter.
        HashMap typeConverters = new HashMap<>();
        Class<PasswordDao> passwordDaoClass = PasswordDao.class;
        List list = Collections.EMPTY_LIST;
        typeConverters.put(passwordDaoClass, list);
        typeConverters.put(LicenseDao.class, list);
        typeConverters.put(ReadingDao.class, list);
        return typeConverters;
    }

    @Override
    public final LicenseDao getLicenseDao() {
        // Double-checked locking: the unlocked read returns an existing DAO fast, and the check
        // under the lock keeps two racing threads from creating two instances.
        if (this.readingDao != null) {
            return this.readingDao;
        }
        LicenseDaoImpl licenseDaoImpl;
        synchronized (this) {
            if (this.readingDao == null) {
                this.readingDao = new LicenseDaoImpl(this);
            }
            // Read back under the lock so the returned instance is the one stored in the field.
            licenseDaoImpl = this.readingDao;
        }
        return licenseDaoImpl;
    }

    @Override
    public final PasswordDao getReadingDao() {
        // Same pattern; this getter caches its PasswordDaoImpl in licenseDao.
        if (this.licenseDao != null) {
            return this.licenseDao;
        }
        PasswordDaoImpl passwordDaoImpl;
        synchronized (this) {
            if (this.licenseDao == null) {
                this.licenseDao = new PasswordDaoImpl(this);
            }
            passwordDaoImpl = this.licenseDao;
        }
        return passwordDaoImpl;
    }

    @Override
    public final ReadingDao getPlaybackDao() {
        // Same pattern for the ReadingDaoImpl, which is cached in passwordDao.
        if (this.passwordDao != null) {
            return this.passwordDao;
        }
        ReadingDaoImpl readingDaoImpl;
        synchronized (this) {
            if (this.passwordDao == null) {
                this.passwordDao = new ReadingDaoImpl(this);
            }
            readingDaoImpl = this.passwordDao;
        }
        return readingDaoImpl;
    }
}
