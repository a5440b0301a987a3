/*
 * Computes the License list for the LiveData that LicenseDaoImpl.getRecentLicenses() builds. The
 * invalidation tracker calls call() when that LiveData needs a value and after changes to
 * licenses. Each call runs the same pooled RoomSQLiteQuery against the DAO's database inside a
 * transaction and maps rows by column name into a fresh ArrayList. The query stays bound and owned
 * by this object across calls, and only finalize() returns it to Room's pool.
 */
package app.license;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import app.license2.License;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LicenseQuery implements Callable {
    /**
     * The DAO is kept only to reach its database field at each call.
     */
    public final LicenseDaoImpl dao;
    /**
     * Already bound by the caller; call() never rebinds or releases it, so every run sees the same
     * arguments.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores both references without touching the database; no query runs until call().
     */
    public LicenseQuery(LicenseDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // setTransactionSuccessful() is reached only after every row has been read. Any throw from a column lookup or a
        // read skips setTransactionSuccessful() and goes straight to endTransaction().
        roomDatabase.beginTransaction();
        try {
            // With false, DBUtil does not copy the cursor into memory, so rows come from the open
            // cursor inside the transaction.
            Cursor queryNoExtras = DBUtil.query(roomDatabase, this.query, false, null);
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
                // The list is presized to the cursor's row count; zero rows give an empty list
                // rather than null.
                int count = queryNoExtras.getCount();
                ArrayList arrayList2 = new ArrayList(count);
                // The cursor starts before the first row, so moveToNext() visits each row once and
                // the loop ends when rows run out.
                while (queryNoExtras.moveToNext()) {
                    String string = queryNoExtras.isNull(columnIndexOrThrow) ? null : queryNoExtras.getString(columnIndexOrThrow);
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow2) ? null : queryNoExtras.getString(columnIndexOrThrow2);
                    String string3 = queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3);
                    String string4 = queryNoExtras.isNull(columnIndexOrThrow4) ? null : queryNoExtras.getString(columnIndexOrThrow4);
                    String string5 = queryNoExtras.isNull(columnIndexOrThrow5) ? null : queryNoExtras.getString(columnIndexOrThrow5);
                    String string6 = queryNoExtras.isNull(columnIndexOrThrow6) ? null : queryNoExtras.getString(columnIndexOrThrow6);
                    String string7 = queryNoExtras.isNull(columnIndexOrThrow7) ? null : queryNoExtras.getString(columnIndexOrThrow7);
                    // Numeric columns are read without an isNull check; only the text columns turn
                    // SQL NULL into Java null.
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
                    // Arguments follow the column lookup order above, 21 in all; swapping two
                    // String values would still compile and silently mix fields.
                    arrayList2.add(new License(string, string2, string3, string4, string5, string6, string7, j, string8, string9, string10, j2, j3, string11, string12, string13, string14, string15, j4, j5, f));
                }
                roomDatabase.setTransactionSuccessful();
                return arrayList2;
            } finally {
                // The cursor is closed in its own finally, so it is released even when a read
                // throws, and before endTransaction() runs.
                queryNoExtras.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    // The query is shared across re-runs of this callable, so it is only released once the callable is collected.
    public final void finalize() {
        this.query.release();
    }
}
