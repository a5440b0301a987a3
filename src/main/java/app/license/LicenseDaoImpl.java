/*
 * Implements the license DAO on Room. Writes take an adapter or statement holder built in the
 * constructor and run it inside a transaction. The LiveData getters bind a pooled RoomSQLiteQuery
 * and hand it to a callable, which the invalidation tracker re-runs whenever the licenses table
 * changes. The synchronous reads open a cursor inside a transaction and release their query in
 * finally. updateLastReading composes getLicenseById and updateLicense under one outer
 * transaction, so the read and the write commit or roll back together.
 */
package app.license;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.license2.License;

import com.telvatix.elibrary.android.room.AppDatabase_Impl;

import java.util.ArrayList;

/**
 * DAO over the licenses table. Writes follow one order: assertNotMainThread(), then beginTransaction(), the statement, setTransactionSuccessful() only if
 * nothing threw, and endTransaction() in finally. Statements taken from a shared query holder are handed back
 * in that same finally, even on failure.
 */
public final class LicenseDaoImpl implements LicenseDao {
    /**
     * The one database that every adapter, statement holder and transaction here uses;
     * LicenseQuery also reads it through this public field to run its query.
     */
    public final AppDatabase_Impl database;
    /**
     * Entity adapters bound to the same database; insertLicense(), deleteLicense() and
     * updateLicense() are each the only user of one of these three.
     */
    public final LicenseInsertAdapter insertAdapter;
    public final LicenseDeleteAdapter deleteAdapter;
    public final LicenseUpdateAdapter updateAdapter;
    /**
     * Each statement holder below is acquired by exactly one method; this one is used by
     * deleteExpiredLicenses(), which binds its slot 1 to the long it receives.
     */
    public final DeleteExpiredLicensesQuery deleteExpiredQuery;
    /**
     * Acquired only in deletePasswordsCount(), which returns the row count reported by this
     * holder's statement.
     */
    public final DeleteDuplicateSampleLicensesQuery deletePasswordsCountQuery;
    /**
     * Acquired only in deleteAllLicenses(), which binds nothing before running it.
     */
    public final DeleteAllLicensesQuery deleteAllLicensesQuery;
    /**
     * Acquired only in deletePassword(), which binds its argument to slot 1 of this
     * DeleteLicenseByIdQuery statement.
     */
    public final DeleteLicenseByIdQuery deletePasswordByLicenseQuery;

    /**
     * Builds every adapter and statement holder once against the given database. Room's holders
     * compile their SQL on the first acquire() and reuse the compiled statement while no other
     * caller holds it.
     */
    public LicenseDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new LicenseInsertAdapter(appDatabase_Impl);
        this.deleteAdapter = new LicenseDeleteAdapter(appDatabase_Impl);
        this.updateAdapter = new LicenseUpdateAdapter(appDatabase_Impl);
        this.deleteExpiredQuery = new DeleteExpiredLicensesQuery(appDatabase_Impl);
        this.deletePasswordsCountQuery = new DeleteDuplicateSampleLicensesQuery(appDatabase_Impl);
        this.deleteAllLicensesQuery = new DeleteAllLicensesQuery(appDatabase_Impl);
        this.deletePasswordByLicenseQuery = new DeleteLicenseByIdQuery(appDatabase_Impl);
    }

    @Override // app.license.LicenseDao
    public final void deleteAllLicenses() {
        RoomDatabase roomDatabase = this.database;
        // assertNotMainThread() comes before acquire(), so a main-thread call throws while no
        // statement is held and nothing needs handing back.
        roomDatabase.assertNotMainThread();
        DeleteAllLicensesQuery deleteAllLicensesQuery = this.deleteAllLicensesQuery;
        SupportSQLiteStatement acquire = deleteAllLicensesQuery.acquire();
        // beginTransaction() sits outside the try, so the finally only ends a transaction that was
        // actually opened.
        roomDatabase.beginTransaction();
        try {
            // executeUpdateDelete() comes before setTransactionSuccessful(), so a failed delete skips setTransactionSuccessful(). endTransaction() and the hand-back of acquire
            // still run.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteAllLicensesQuery.release(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final void deletePassword(String str) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        DeleteLicenseByIdQuery deleteLicenseByIdQuery = this.deletePasswordByLicenseQuery;
        SupportSQLiteStatement acquire = deleteLicenseByIdQuery.acquire();
        // A null id takes the bindNull(1) branch, so bindString is only ever given a non-null string.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        roomDatabase.beginTransaction();
        try {
            // The statement is handed back to its holder after endTransaction(), whether or not executeUpdateDelete() threw.
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteLicenseByIdQuery.release(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final void insertLicense(License license) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // An exception from insert() skips setTransactionSuccessful(); endTransaction() still runs.
            this.insertAdapter.insert(license);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // app.license.LicenseDao
    public final void updateLastReading(long j, String str) {
        RoomDatabase roomDatabase = this.database;
        // The outer beginTransaction() and endTransaction() bracket both the read and the update. getLicenseById and
        // updateLicense each open their own nested beginTransaction()/setTransactionSuccessful()/endTransaction() inside it.
        roomDatabase.beginTransaction();
        try {
            // A null id throws here, inside the try, so endTransaction() closes the outer
            // transaction without setTransactionSuccessful().
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
            License licenseById = getLicenseById(str);
            // An unknown id leaves the table unchanged, yet setTransactionSuccessful() is still reached.
            if (licenseById != null) {
                licenseById.lastReading = j;
                // Android nests transactions, so nothing from updateLicense() reaches the database
                // until the outer endTransaction() below; a failure in either inner call marks the
                // whole transaction for rollback.
                updateLicense(licenseById);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // app.license.LicenseDao
    public final LiveData getVideoLicenses(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'video' ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        // No assertNotMainThread() is needed here: the query runs later on the tracker's
        // background executor, not during this call. The callable receives this DAO so it can
        // reach database.
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new LicenseListCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void deleteLicense(License license) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.deleteAdapter.handle(license);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // app.license.LicenseDao
    public final LiveData getLicenses(long j, String str) {
        // The strict > keeps a row whose expire_date equals j out of this list, while
        // getExpiredLicenseIds(j) uses <= and returns that row, so the two queries split the table
        // at j.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new LicenseListSnapshotCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final LiveData getNewspaperLicenses(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'newspaper' ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new BookListFetcher(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final int deletePasswordsCount() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        DeleteDuplicateSampleLicensesQuery deleteDuplicateSampleLicensesQuery = this.deletePasswordsCountQuery;
        SupportSQLiteStatement acquire = deleteDuplicateSampleLicensesQuery.acquire();
        roomDatabase.beginTransaction();
        try {
            // Returns the number of rows executeUpdateDelete() reports as deleted. setTransactionSuccessful() runs before the value is
            // returned.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            deleteDuplicateSampleLicensesQuery.release(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final LiveData getRecentLicenses() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE last_reading > 0 AND download_timestamp > 0 ORDER BY last_reading DESC LIMIT 5 ", 0);
        RoomDatabase roomDatabase = this.database;
        // LicenseQuery keeps this pooled query across re-runs and releases it only from its
        // finalize().
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new LicenseQuery(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final ArrayList getSampleLicenses(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE content_id == ? AND licence_type == 'Sample'", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Passing false means the cursor is not copied into memory, so rows are read from the
            // live cursor while the transaction is open.
            Cursor queryNoExtras = DBUtil.query(roomDatabase, acquire, false, null);
            try {
                // Column positions are resolved by name once, before the loop; a missing column
                // throws here before any row is read, and both finally blocks still close the
                // cursor and end the transaction.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "license_id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "author_name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "content_type");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "content_id");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "cover_image");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "cover_image_webp");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "creator_id");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "expire_date");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "file_type");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "licence_type");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "member_id");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "register_date");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "start_date");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "title");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "channel");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "duration");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "playlist");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "client_id");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "download_timestamp");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "last_reading");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "progression");
                int count = queryNoExtras.getCount();
                // Capacity matches the row count so the list never grows while filling; zero rows
                // give an empty list, never null.
                ArrayList arrayList = new ArrayList(count);
                while (queryNoExtras.moveToNext()) {
                    String string = queryNoExtras.isNull(columnIndexOrThrow) ? null : queryNoExtras.getString(columnIndexOrThrow);
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow2) ? null : queryNoExtras.getString(columnIndexOrThrow2);
                    String string3 = queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3);
                    String string4 = queryNoExtras.isNull(columnIndexOrThrow4) ? null : queryNoExtras.getString(columnIndexOrThrow4);
                    String string5 = queryNoExtras.isNull(columnIndexOrThrow5) ? null : queryNoExtras.getString(columnIndexOrThrow5);
                    String string6 = queryNoExtras.isNull(columnIndexOrThrow6) ? null : queryNoExtras.getString(columnIndexOrThrow6);
                    String string7 = queryNoExtras.isNull(columnIndexOrThrow7) ? null : queryNoExtras.getString(columnIndexOrThrow7);
                    // The five long columns and progression, read as a float, are read with no
                    // isNull check, unlike the text columns, which map SQL NULL to Java null.
                    long j = queryNoExtras.getLong(columnIndexOrThrow8);
                    String string8 = queryNoExtras.isNull(columnIndexOrThrow9) ? null : queryNoExtras.getString(columnIndexOrThrow9);
                    String string9 = queryNoExtras.isNull(columnIndexOrThrow10) ? null : queryNoExtras.getString(columnIndexOrThrow10);
                    String string10 = queryNoExtras.isNull(columnIndexOrThrow11) ? null : queryNoExtras.getString(columnIndexOrThrow11);
                    long j2 = queryNoExtras.getLong(columnIndexOrThrow12);
                    long j3 = queryNoExtras.getLong(columnIndexOrThrow13);
                    String string11 = queryNoExtras.isNull(columnIndexOrThrow14) ? null : queryNoExtras.getString(columnIndexOrThrow14);
                    String string12 = queryNoExtras.isNull(columnIndexOrThrow15) ? null : queryNoExtras.getString(columnIndexOrThrow15);
                    String string13 = queryNoExtras.isNull(columnIndexOrThrow16) ? null : queryNoExtras.getString(columnIndexOrThrow16);
                    String string14 = queryNoExtras.isNull(columnIndexOrThrow17) ? null : queryNoExtras.getString(columnIndexOrThrow17);
                    String string15 = queryNoExtras.isNull(columnIndexOrThrow18) ? null : queryNoExtras.getString(columnIndexOrThrow18);
                    long j4 = queryNoExtras.getLong(columnIndexOrThrow19);
                    long j5 = queryNoExtras.getLong(columnIndexOrThrow20);
                    float f = queryNoExtras.getFloat(columnIndexOrThrow21);
                    // The 21 values go to the constructor in the order the columns were looked up;
                    // since most are Strings, reordering either list would still compile and
                    // silently mix fields.
                    License license = new License(string, string2, string3, string4, string5, string6, string7, j, string8, string9, string10, j2, j3, string11, string12, string13, string14, string15, j4, j5, f);
                    arrayList.add(license);
                }
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                queryNoExtras.close();
                // The pooled query is released only after the cursor made from it is closed; this
                // method owns it outright because no LiveData keeps it.
                acquire.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // app.license.LicenseDao
    public final LiveData getMagazineLicenses(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'magazine' ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new BookListReader(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final LiveData getEbookLicenses(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'ebook' ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new BookListLoader(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void updateLicense(License license) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if the update adapter returns normally.
            this.updateAdapter.handle(license);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // app.license.LicenseDao
    public final ArrayList getExpiredLicenseIds(long j) {
        ArrayList arrayList;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT license_id FROM licenses WHERE expire_date <= ?", 1);
        acquire.bindLong(1, j);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            Cursor queryNoExtras = DBUtil.query(roomDatabase, acquire, false, null);
            try {
                int count = queryNoExtras.getCount();
                arrayList = new ArrayList(count);
                while (queryNoExtras.moveToNext()) {
                    // Only license_id is selected, so its column is index 0 and no name lookup is
                    // needed.
                    arrayList.add(queryNoExtras.isNull(0) ? null : queryNoExtras.getString(0));
                }
                roomDatabase.setTransactionSuccessful();
            } finally {
                queryNoExtras.close();
                acquire.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
        // The list is returned after both finally blocks, so the cursor is closed, the query
        // released and the transaction ended before the caller sees it.
        return arrayList;
    }

    @Override // app.license.LicenseDao
    public final LiveData getPodcastLicenses(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'podcast' ORDER BY register_date DESC", 2);
        acquire.bindLong(1, j);
        acquire.bindString(2, str);
        RoomDatabase roomDatabase = this.database;
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"licenses"}, new LicenseListFallbackCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void deleteExpiredLicenses(long j) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        DeleteExpiredLicensesQuery deleteExpiredLicensesQuery = this.deleteExpiredQuery;
        SupportSQLiteStatement acquire = deleteExpiredLicensesQuery.acquire();
        // j is bound to slot 1 before beginTransaction() runs.
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteExpiredLicensesQuery.release(acquire);
        }
    }

    /**
     * Returns the matching License or null. A null id is bound as NULL, and == NULL never holds in
     * SQL, so that also gives null. updateLastReading() calls this inside its own transaction, so
     * here the transaction is nested.
     */
    public final License getLicenseById(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM licenses WHERE license_id == ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            Cursor queryNoExtras = DBUtil.query(roomDatabase, acquire, false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "license_id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "author_name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "content_type");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "content_id");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "cover_image");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "cover_image_webp");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "creator_id");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "expire_date");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "file_type");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "licence_type");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "member_id");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "register_date");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "start_date");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "title");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "channel");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "duration");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "playlist");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "client_id");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "download_timestamp");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "last_reading");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "progression");
                License license = null;
                // moveToFirst() reads only the first row: if several rows share the id the rest
                // are ignored, and an empty cursor leaves license null.
                if (queryNoExtras.moveToFirst()) {
                    String string4 = queryNoExtras.isNull(columnIndexOrThrow) ? null : queryNoExtras.getString(columnIndexOrThrow);
                    String string5 = queryNoExtras.isNull(columnIndexOrThrow2) ? null : queryNoExtras.getString(columnIndexOrThrow2);
                    String string6 = queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3);
                    String string7 = queryNoExtras.isNull(columnIndexOrThrow4) ? null : queryNoExtras.getString(columnIndexOrThrow4);
                    String string8 = queryNoExtras.isNull(columnIndexOrThrow5) ? null : queryNoExtras.getString(columnIndexOrThrow5);
                    String string9 = queryNoExtras.isNull(columnIndexOrThrow6) ? null : queryNoExtras.getString(columnIndexOrThrow6);
                    String string10 = queryNoExtras.isNull(columnIndexOrThrow7) ? null : queryNoExtras.getString(columnIndexOrThrow7);
                    long j = queryNoExtras.getLong(columnIndexOrThrow8);
                    String string11 = queryNoExtras.isNull(columnIndexOrThrow9) ? null : queryNoExtras.getString(columnIndexOrThrow9);
                    String string12 = queryNoExtras.isNull(columnIndexOrThrow10) ? null : queryNoExtras.getString(columnIndexOrThrow10);
                    String string13 = queryNoExtras.isNull(columnIndexOrThrow11) ? null : queryNoExtras.getString(columnIndexOrThrow11);
                    long j2 = queryNoExtras.getLong(columnIndexOrThrow12);
                    long j3 = queryNoExtras.getLong(columnIndexOrThrow13);
                    String string14 = queryNoExtras.isNull(columnIndexOrThrow14) ? null : queryNoExtras.getString(columnIndexOrThrow14);
                    String string15 = queryNoExtras.isNull(columnIndexOrThrow15) ? null : queryNoExtras.getString(columnIndexOrThrow15);
                    String string16 = queryNoExtras.isNull(columnIndexOrThrow16) ? null : queryNoExtras.getString(columnIndexOrThrow16);
                    String string17 = queryNoExtras.isNull(columnIndexOrThrow17) ? null : queryNoExtras.getString(columnIndexOrThrow17);
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow18) ? null : queryNoExtras.getString(columnIndexOrThrow18);
                    long j4 = queryNoExtras.getLong(columnIndexOrThrow19);
                    long j5 = queryNoExtras.getLong(columnIndexOrThrow20);
                    float f = queryNoExtras.getFloat(columnIndexOrThrow21);
                    license = new License(string4, string5, string6, string7, string8, string9, string10, j, string11, string12, string13, j2, j3, string14, string15, string16, string17, string2, j4, j5, f);
                }
                // setTransactionSuccessful() runs for a null result too, so a miss is not a
                // failure and does not roll back an enclosing transaction.
                roomDatabase.setTransactionSuccessful();
                return license;
            } finally {
                queryNoExtras.close();
                acquire.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
