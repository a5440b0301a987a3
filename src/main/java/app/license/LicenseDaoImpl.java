package app.license;

import android.database.Cursor;

import C4.b_2;
import Y0.l_2;
import Y0.o_2;
import Y0.q_2;
import Y0.s_2;
import c1.f_2;
import app.license2.License;

import com.telvatix.elibrary.android.room.AppDatabase_Impl;

import java.util.ArrayList;

/**
 * DAO over the licenses table. Writes follow one order: b(), then c(), the statement, m() only if
 * nothing threw, and j() in finally. Statements taken from a shared query holder are handed back
 * in that same finally, even on failure.
 */
public final class LicenseDaoImpl implements LicenseDao {
    public final AppDatabase_Impl database;
    public final LicenseInsertAdapter insertAdapter;
    public final LicenseDeleteAdapter deleteAdapter;
    public final LicenseUpdateAdapter updateAdapter;
    public final DeleteExpiredLicensesQuery deleteExpiredQuery;
    /**
     * Holds a DeleteDuplicateSampleLicensesQuery; deletePasswordsCount is its only user.
     */
    public final DeleteDuplicateSampleLicensesQuery deletePasswordsCountQuery;
    public final DeleteAllLicensesQuery deleteAllLicensesQuery;
    /**
     * Holds a DeleteLicenseByIdQuery; deletePassword is its only user.
     */
    public final DeleteLicenseByIdQuery deletePasswordByLicenseQuery;

    /**
     * Every adapter and query holder is built on the one database object passed in here.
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
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        DeleteAllLicensesQuery deleteAllLicensesQuery = this.deleteAllLicensesQuery;
        f_2 acquire = deleteAllLicensesQuery.a();
        roomDatabase.c();
        try {
            // s() comes before m(), so a failed delete skips m(). j() and the hand-back of acquire
            // still run.
            acquire.s();
            roomDatabase.m();
        } finally {
            roomDatabase.j();
            deleteAllLicensesQuery.c(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final void deletePassword(String str) {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        DeleteLicenseByIdQuery deleteLicenseByIdQuery = this.deletePasswordByLicenseQuery;
        f_2 acquire = deleteLicenseByIdQuery.a();
        // A null id takes the h0(1) branch, so q is only ever given a non-null string.
        if (str == null) {
            acquire.h0(1);
        } else {
            acquire.q(1, str);
        }
        roomDatabase.c();
        try {
            // The statement is handed back to its holder after j(), whether or not s() threw.
            acquire.s();
            roomDatabase.m();
        } finally {
            roomDatabase.j();
            deleteLicenseByIdQuery.c(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final void insertLicense(License license) {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            // An exception from e() skips m(); j() still runs.
            this.insertAdapter.e(license);
            roomDatabase.m();
        } finally {
            roomDatabase.j();
        }
    }

    @Override // app.license.LicenseDao
    public final void updateLastReading(long j, String str) {
        l_2 roomDatabase = this.database;
        // The outer c() and j() bracket both the read and the update. getLicenseById and
        // updateLicense each open their own nested c()/m()/j() inside it.
        roomDatabase.c();
        try {
            qa.l_2.f(str, "id");
            License licenseById = getLicenseById(str);
            // An unknown id leaves the table unchanged, yet m() is still reached.
            if (licenseById != null) {
                // Only lastReading changes. Every other column is written back exactly as it was
                // read.
                licenseById.lastReading = j;
                updateLicense(licenseById);
            }
            roomDatabase.m();
        } finally {
            roomDatabase.j();
        }
    }

    @Override // app.license.LicenseDao
    public final s_2 getVideoLicenses(long j, String str) {
        // The cut-off is strict: with j = 1000, a row whose expire_date is 1000 is excluded, while
        // 1001 is listed. str is bound with no null branch here. The query passes to the callable
        // and is not released in this method.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'video' ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new LicenseListCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void deleteLicense(License license) {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.deleteAdapter.e(license);
            roomDatabase.m();
        } finally {
            roomDatabase.j();
        }
    }

    @Override // app.license.LicenseDao
    public final s_2 getLicenses(long j, String str) {
        // The same filter as the typed lists, but with no content_type condition. Newest
        // register_date comes first.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new LicenseListSnapshotCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final s_2 getNewspaperLicenses(long j, String str) {
        // Only rows whose content_type is exactly 'newspaper' are returned. SQLite's default
        // comparison is case-sensitive, so 'Newspaper' would not match.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'newspaper' ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new BookListFetcher(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final int deletePasswordsCount() {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        DeleteDuplicateSampleLicensesQuery deleteDuplicateSampleLicensesQuery = this.deletePasswordsCountQuery;
        f_2 acquire = deleteDuplicateSampleLicensesQuery.a();
        roomDatabase.c();
        try {
            // Returns the number of rows s() reports as deleted. m() runs before the value is
            // returned.
            int executeUpdateDelete = acquire.s();
            roomDatabase.m();
            return executeUpdateDelete;
        } finally {
            roomDatabase.j();
            deleteDuplicateSampleLicensesQuery.c(acquire);
        }
    }

    @Override // app.license.LicenseDao
    public final s_2 getRecentLicenses() {
        // No arguments. Both last_reading and download_timestamp must be above 0, so a row with 0
        // in either never appears. At most 5 rows, most recently read first.
        q_2 acquire = q_2.c(0, "SELECT * FROM licenses WHERE last_reading > 0 AND download_timestamp > 0 ORDER BY last_reading DESC LIMIT 5 ");
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new LicenseQuery(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final ArrayList getSampleLicenses(String str) {
        // Runs immediately rather than through a callable. A null content id binds SQL NULL, and
        // `== NULL` is never true in SQL, so it returns an empty list.
        q_2 acquire = q_2.c(1, "SELECT * FROM licenses WHERE content_id == ? AND licence_type == 'Sample'");
        if (str == null) {
            acquire.h0(1);
        } else {
            acquire.q(1, str);
        }
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            Cursor queryNoExtras = o_2.c(roomDatabase, acquire);
            try {
                int columnIndexOrThrow = b_2.b(queryNoExtras, "license_id");
                int columnIndexOrThrow2 = b_2.b(queryNoExtras, "author_name");
                int columnIndexOrThrow3 = b_2.b(queryNoExtras, "content_type");
                int columnIndexOrThrow4 = b_2.b(queryNoExtras, "content_id");
                int columnIndexOrThrow5 = b_2.b(queryNoExtras, "cover_image");
                int columnIndexOrThrow6 = b_2.b(queryNoExtras, "cover_image_webp");
                int columnIndexOrThrow7 = b_2.b(queryNoExtras, "creator_id");
                int columnIndexOrThrow8 = b_2.b(queryNoExtras, "expire_date");
                int columnIndexOrThrow9 = b_2.b(queryNoExtras, "file_type");
                int columnIndexOrThrow10 = b_2.b(queryNoExtras, "licence_type");
                int columnIndexOrThrow11 = b_2.b(queryNoExtras, "member_id");
                int columnIndexOrThrow12 = b_2.b(queryNoExtras, "register_date");
                int columnIndexOrThrow13 = b_2.b(queryNoExtras, "start_date");
                int columnIndexOrThrow14 = b_2.b(queryNoExtras, "title");
                int columnIndexOrThrow15 = b_2.b(queryNoExtras, "channel");
                int columnIndexOrThrow16 = b_2.b(queryNoExtras, "duration");
                int columnIndexOrThrow17 = b_2.b(queryNoExtras, "playlist");
                int columnIndexOrThrow18 = b_2.b(queryNoExtras, "client_id");
                int columnIndexOrThrow19 = b_2.b(queryNoExtras, "download_timestamp");
                int columnIndexOrThrow20 = b_2.b(queryNoExtras, "last_reading");
                int columnIndexOrThrow21 = b_2.b(queryNoExtras, "progression");
                int count = queryNoExtras.getCount();
                ArrayList arrayList = new ArrayList(count);
                while (queryNoExtras.moveToNext()) {
                    // Same column-to-constructor mapping as in LicenseQuery; the two must stay in
                    // step with License.
                    String string = queryNoExtras.isNull(columnIndexOrThrow) ? null : queryNoExtras.getString(columnIndexOrThrow);
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow2) ? null : queryNoExtras.getString(columnIndexOrThrow2);
                    String string3 = queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3);
                    String string4 = queryNoExtras.isNull(columnIndexOrThrow4) ? null : queryNoExtras.getString(columnIndexOrThrow4);
                    String string5 = queryNoExtras.isNull(columnIndexOrThrow5) ? null : queryNoExtras.getString(columnIndexOrThrow5);
                    String string6 = queryNoExtras.isNull(columnIndexOrThrow6) ? null : queryNoExtras.getString(columnIndexOrThrow6);
                    String string7 = queryNoExtras.isNull(columnIndexOrThrow7) ? null : queryNoExtras.getString(columnIndexOrThrow7);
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
                    License license = new License(string, string2, string3, string4, string5, string6, string7, j, string8, string9, string10, j2, j3, string11, string12, string13, string14, string15, j4, j5, f);
                    arrayList.add(license);
                }
                roomDatabase.m();
                return arrayList;
            } finally {
                queryNoExtras.close();
                // This query object is used only here, so it is released as soon as the cursor
                // closes.
                acquire.v();
            }
        } finally {
            roomDatabase.j();
        }
    }

    @Override // app.license.LicenseDao
    public final s_2 getMagazineLicenses(long j, String str) {
        // Only 'magazine' rows that have not expired at j and belong to client str. Newest
        // register_date first.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'magazine' ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new BookListReader(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final s_2 getEbookLicenses(long j, String str) {
        // Only 'ebook' rows that have not expired at j and belong to client str. Newest
        // register_date first.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'ebook' ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new BookListLoader(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void updateLicense(License license) {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            // m() is reached only if the update adapter returns normally.
            this.updateAdapter.e(license);
            roomDatabase.m();
        } finally {
            roomDatabase.j();
        }
    }

    @Override // app.license.LicenseDao
    public final ArrayList getExpiredLicenseIds(long j) {
        ArrayList arrayList;
        // This is the exact complement of the `expire_date > ?` lists. With j = 1000, a row whose
        // expire_date is 1000 is counted here and left out of those lists.
        q_2 acquire = q_2.c(1, "SELECT license_id FROM licenses WHERE expire_date <= ?");
        acquire.H(1, j);
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            Cursor queryNoExtras = o_2.c(roomDatabase, acquire);
            try {
                int count = queryNoExtras.getCount();
                arrayList = new ArrayList(count);
                while (queryNoExtras.moveToNext()) {
                    // Index 0 is license_id, the only selected column. A null id is kept in the
                    // list as null.
                    arrayList.add(queryNoExtras.isNull(0) ? null : queryNoExtras.getString(0));
                }
                roomDatabase.m();
            } finally {
                queryNoExtras.close();
                acquire.v();
            }
        } finally {
            roomDatabase.j();
        }
        // arrayList is assigned only inside the try, so this return is reached only when the query
        // succeeded.
        return arrayList;
    }

    @Override // app.license.LicenseDao
    public final s_2 getPodcastLicenses(long j, String str) {
        // Only 'podcast' rows that have not expired at j and belong to client str. Newest
        // register_date first.
        q_2 acquire = q_2.c(2, "SELECT * FROM licenses WHERE expire_date > ? AND client_id == ? AND content_type == 'podcast' ORDER BY register_date DESC");
        acquire.H(1, j);
        acquire.q(2, str);
        l_2 roomDatabase = this.database;
        return roomDatabase.e.a(new String[]{"licenses"}, new LicenseListFallbackCallable(this, acquire));
    }

    @Override // app.license.LicenseDao
    public final void deleteExpiredLicenses(long j) {
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        DeleteExpiredLicensesQuery deleteExpiredLicensesQuery = this.deleteExpiredQuery;
        f_2 acquire = deleteExpiredLicensesQuery.a();
        // j is bound to slot 1 before c() runs.
        acquire.H(1, j);
        roomDatabase.c();
        try {
            acquire.s();
            roomDatabase.m();
        } finally {
            roomDatabase.j();
            deleteExpiredLicensesQuery.c(acquire);
        }
    }

    /**
     * Returns the first row whose license_id equals str, or null when there is none. A null str
     * binds SQL NULL, which matches no row.
     */
    public final License getLicenseById(String str) {
        q_2 acquire = q_2.c(1, "SELECT * FROM licenses WHERE license_id == ?");
        if (str == null) {
            acquire.h0(1);
        } else {
            acquire.q(1, str);
        }
        l_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            Cursor queryNoExtras = o_2.c(roomDatabase, acquire);
            try {
                int columnIndexOrThrow = b_2.b(queryNoExtras, "license_id");
                int columnIndexOrThrow2 = b_2.b(queryNoExtras, "author_name");
                int columnIndexOrThrow3 = b_2.b(queryNoExtras, "content_type");
                int columnIndexOrThrow4 = b_2.b(queryNoExtras, "content_id");
                int columnIndexOrThrow5 = b_2.b(queryNoExtras, "cover_image");
                int columnIndexOrThrow6 = b_2.b(queryNoExtras, "cover_image_webp");
                int columnIndexOrThrow7 = b_2.b(queryNoExtras, "creator_id");
                int columnIndexOrThrow8 = b_2.b(queryNoExtras, "expire_date");
                int columnIndexOrThrow9 = b_2.b(queryNoExtras, "file_type");
                int columnIndexOrThrow10 = b_2.b(queryNoExtras, "licence_type");
                int columnIndexOrThrow11 = b_2.b(queryNoExtras, "member_id");
                int columnIndexOrThrow12 = b_2.b(queryNoExtras, "register_date");
                int columnIndexOrThrow13 = b_2.b(queryNoExtras, "start_date");
                int columnIndexOrThrow14 = b_2.b(queryNoExtras, "title");
                int columnIndexOrThrow15 = b_2.b(queryNoExtras, "channel");
                int columnIndexOrThrow16 = b_2.b(queryNoExtras, "duration");
                int columnIndexOrThrow17 = b_2.b(queryNoExtras, "playlist");
                int columnIndexOrThrow18 = b_2.b(queryNoExtras, "client_id");
                int columnIndexOrThrow19 = b_2.b(queryNoExtras, "download_timestamp");
                int columnIndexOrThrow20 = b_2.b(queryNoExtras, "last_reading");
                int columnIndexOrThrow21 = b_2.b(queryNoExtras, "progression");
                License license = null;
                // Only the first row is read. Any further matches are ignored.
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
                    // string2 holds client_id. It goes to the same constructor slot that string15
                    // fills in the list readers.
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow18) ? null : queryNoExtras.getString(columnIndexOrThrow18);
                    long j4 = queryNoExtras.getLong(columnIndexOrThrow19);
                    long j5 = queryNoExtras.getLong(columnIndexOrThrow20);
                    float f = queryNoExtras.getFloat(columnIndexOrThrow21);
                    license = new License(string4, string5, string6, string7, string8, string9, string10, j, string11, string12, string13, j2, j3, string14, string15, string16, string17, string2, j4, j5, f);
                }
                roomDatabase.m();
                return license;
            } finally {
                queryNoExtras.close();
                acquire.v();
            }
        } finally {
            roomDatabase.j();
        }
    }
}
