/*
 * Each method first asserts it is off the main thread. getPassword reads through a pooled
 * RoomSQLiteQuery that it releases in finally. insert, deleteByLicenseId and deleteAll go through
 * statement helpers built once in the constructor. deleteExpired compiles a fresh statement on
 * each call, because its subquery reads the licences table.
 */
package app.license;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.license2.Password;

import com.telvatix.elibrary.android.room.AppDatabase_Impl;

/**
 * Room implementation of PasswordDao over the passwords table. Writes follow the order of
 * LicenseDaoImpl: assertNotMainThread(), beginTransaction(), the statement,
 * setTransactionSuccessful(), endTransaction() in finally.
 */
public final class PasswordDaoImpl implements PasswordDao {
    public final AppDatabase_Impl database;
    public final PasswordInsertAdapter insertAdapter;
    public final DeletePasswordByLicenseQuery deleteByLicenseQuery;
    public final DeleteAllPasswordsQuery deleteAllQuery;

    /**
     * All helpers share this one database, so their statements run inside the transactions this
     * class opens on it.
     */
    public PasswordDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new PasswordInsertAdapter(appDatabase_Impl);
        this.deleteByLicenseQuery = new DeletePasswordByLicenseQuery(appDatabase_Impl);
        this.deleteAllQuery = new DeleteAllPasswordsQuery(appDatabase_Impl);
    }

    @Override
    public final void insert(Password password) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(password);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final Password getPassword(String licenseId) {
        // Binding slot count 1 matches the single placeholder; the query object returns to Room's
        // pool in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM passwords WHERE license_id == ?", 1);
        query.bindString(1, licenseId);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // A missing column throws here, inside try, so the cursor and query are still
            // released.
            int licenseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "license_id");
            int algorithmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "algorithm");
            int saltIndex = CursorUtil.getColumnIndexOrThrow(cursor, "salt");
            // No matching row gives null; with several rows only the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Password is built in the order licence id, algorithm, salt.
            return new Password(cursor.getString(licenseIdIndex), cursor.getString(algorithmIndex), cursor.getString(saltIndex));
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteByLicenseId(String licenseId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        // Acquired before the transaction and released after endTransaction, so the statement goes
        // back to its helper even when the delete throws.
        SupportSQLiteStatement statement = this.deleteByLicenseQuery.acquire();
        statement.bindString(1, licenseId);
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            this.deleteByLicenseQuery.release(statement);
        }
    }

    /**
     * Removes the passwords of the licences that expired at or before now.
     */
    @Override
    public final void deleteExpired(long now) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        // A licence counts as expired when expire_date is at most now: with now 1000, expire_date
        // 1000 is removed, 1001 is kept.
        SupportSQLiteStatement statement = roomDatabase.compileStatement(
                "DELETE FROM passwords WHERE license_id IN (SELECT license_id FROM licenses WHERE expire_date <= ?)");
        statement.bindLong(1, now);
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        // Binds nothing; every row of the passwords table is removed.
        SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            this.deleteAllQuery.release(statement);
        }
    }
}
