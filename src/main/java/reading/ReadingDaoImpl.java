/*
 * Keeps the readings table in step with reading records. getAll hands out a LiveData that reruns
 * its SELECT whenever the readings table is invalidated. insert, update, insertAll,
 * deleteByLicenseId and deleteAll each run one statement inside a transaction, off the main
 * thread. insert and update share write, which binds a Reading's twelve columns in COLUMNS order.
 * insertAll instead copies rows straight from the licenses table. Statements compiled per call are
 * closed afterwards, while the delete-by-licence statement is acquired from and released back to
 * one shared ReadingsDeleteStatement.
 */
package reading;


import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.license.LicenseReadingsCallable;
import app.license.ReadingDao;
import app.license.ReadingsDeleteStatement;
import app.license2.Reading;

import com.telvatix.elibrary.android.room.AppDatabase_Impl;

import java.io.IOException;
import java.util.List;

/**
 * Room implementation of ReadingDao over the readings table of AppDatabase. Writes follow the
 * order of LicenseDaoImpl: assertNotMainThread(), beginTransaction(), the statement,
 * setTransactionSuccessful(), endTransaction() in finally.
 */
public final class ReadingDaoImpl implements ReadingDao {
    /**
     * Column order matters: write binds these names at indexes 1 to 12 and insertAll's SELECT
     * lists its values in the same order, so a new column must go in all three places at the same
     * position.
     */
    private static final String COLUMNS = "`license_id`,`content_id`,`cover_image`,`file_type`,`licence_type`,`last_reading`,`expire_date`,`content_type`,`duration`,`playlist`,`progression`,`downloaded`";

    public final AppDatabase_Impl appDatabase;
    /**
     * Built once from the database and reused by every deleteByLicenseId call through acquire and
     * release.
     */
    public final ReadingsDeleteStatement deleteByLicenseStatement;

    public ReadingDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.appDatabase = appDatabase_Impl;
        this.deleteByLicenseStatement = new ReadingsDeleteStatement(appDatabase_Impl);
    }

    @Override
    public final LiveData<List<Reading>> getAll() {
        // The query has no placeholders, hence an argument count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM readings", 0);
        return this.appDatabase.getInvalidationTracker().createLiveData(new String[]{"readings"}, false, new LicenseReadingsCallable(this, query));
    }

    @Override
    public final void insert(Reading reading) {
        // A row that clashes with an existing one on a unique constraint replaces it instead of
        // failing. A null key makes write bind only the twelve column placeholders.
        write("INSERT OR REPLACE INTO `readings` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", reading, null);
    }

    @Override
    public final void update(Reading reading) {
        // The licence id is bound twice, as the new license_id (index 1) and as the WHERE key
        // (index 13). A reading whose licence has no row updates nothing and raises no error.
        write("UPDATE OR ABORT `readings` SET `license_id` = ?,`content_id` = ?,`cover_image` = ?,`file_type` = ?,`licence_type` = ?,`last_reading` = ?,`expire_date` = ?,`content_type` = ?,`duration` = ?,`playlist` = ?,`progression` = ?,`downloaded` = ? WHERE `license_id` = ?",
                reading, reading.getLicenseId());
    }

    /**
     * Copies the rows of these licences from the licenses table into readings.
     */
    @Override
    public final void insertAll(List<String> licenseIds) {
        RoomDatabase roomDatabase = this.appDatabase;
        roomDatabase.assertNotMainThread();
        // The last selected value, download_timestamp > 0, becomes the downloaded flag: a
        // timestamp of 0 stores 0 and any positive one stores 1. An id with no row in licenses
        // inserts nothing.
        SupportSQLiteStatement statement = roomDatabase.compileStatement("INSERT OR REPLACE INTO `readings` (" + COLUMNS + ") "
                + "SELECT license_id, content_id, cover_image, file_type, licence_type, last_reading, expire_date, content_type, duration, playlist, progression, download_timestamp > 0 "
                + "FROM licenses WHERE license_id == ?");
        // One transaction covers every id, so if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls all of them back.
        roomDatabase.beginTransaction();
        try {
            for (String licenseId : licenseIds) {
                // Rebinding index 1 reuses the single compiled statement for each id. An empty
                // list runs no insert and commits an empty transaction.
                statement.bindString(1, licenseId);
                statement.executeInsert();
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            closeQuietly(statement);
        }
    }

    @Override
    public final void deleteByLicenseId(String licenseId) {
        RoomDatabase roomDatabase = this.appDatabase;
        roomDatabase.assertNotMainThread();
        // Taken from the shared statement rather than compiled, and handed back by release in
        // finally once the transaction has ended, whatever the outcome.
        SupportSQLiteStatement statement = this.deleteByLicenseStatement.acquire();
        statement.bindString(1, licenseId);
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            this.deleteByLicenseStatement.release(statement);
        }
    }

    @Override
    public final void deleteAll() {
        RoomDatabase roomDatabase = this.appDatabase;
        roomDatabase.assertNotMainThread();
        // Compiled afresh on each call and closed in finally.
        SupportSQLiteStatement statement = roomDatabase.compileStatement("DELETE FROM readings");
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            closeQuietly(statement);
        }
    }

    /**
     * Binds the reading's columns in the order of COLUMNS, then the key of an UPDATE when given.
     */
    private void write(String sql, Reading reading, String key) {
        RoomDatabase roomDatabase = this.appDatabase;
        roomDatabase.assertNotMainThread();
        SupportSQLiteStatement statement = roomDatabase.compileStatement(sql);
        statement.bindString(1, reading.getLicenseId());
        statement.bindString(2, reading.getContentId());
        statement.bindString(3, reading.getCoverImage());
        statement.bindString(4, reading.getFileType());
        statement.bindString(5, reading.getLicenseType());
        statement.bindLong(6, reading.getLastReading());
        statement.bindLong(7, reading.getExpireDate());
        statement.bindString(8, reading.getContentType());
        statement.bindString(9, reading.getDuration());
        statement.bindString(10, reading.getPlaylist());
        statement.bindDouble(11, reading.getProgression());
        // Stored as 1 or 0, the same form insertAll derives from download_timestamp > 0.
        statement.bindLong(12, reading.isDownloaded() ? 1 : 0);
        // A null key is how insert asks for no WHERE clause; update passes the licence id for the
        // thirteenth placeholder.
        if (key != null) {
            statement.bindString(13, key);
        }
        roomDatabase.beginTransaction();
        try {
            // This runs the INSERT too. The affected-row count it returns is ignored.
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            closeQuietly(statement);
        }
    }

    /**
     * close may throw IOException; swallowing it keeps a failed close from replacing an exception
     * thrown inside the transaction.
     */
    private static void closeQuietly(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (IOException ignored) {
        }
    }
}
