package app.license;

import android.database.Cursor;

import C4.b_2;
import Y0.l_2;
import Y0.o_2;
import Y0.q_2;
import app.license2.License;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row of its bound query into a list of License objects. The query is kept after each
 * call, not released, so the same callable can run again. getRecentLicenses uses it for its LIMIT
 * 5 query.
 */
public final class LicenseQuery implements Callable {
    public final LicenseDaoImpl dao;
    public final q_2 query;

    public LicenseQuery(LicenseDaoImpl dao, q_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        l_2 roomDatabase = this.dao.database;
        // m() is reached only after every row has been read. Any throw from a column lookup or a
        // read skips m() and goes straight to j().
        roomDatabase.c();
        try {
            Cursor queryNoExtras = o_2.c(roomDatabase, this.query);
            try {
                // Columns are looked up by name, not by their position in SELECT *. A column
                // missing from the result fails here, before any row is read.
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
                // The list is sized from getCount. An empty result gives an empty list, never
                // null.
                ArrayList arrayList2 = new ArrayList(count);
                while (queryNoExtras.moveToNext()) {
                    // Text columns map SQL NULL to a Java null.
                    String string = queryNoExtras.isNull(columnIndexOrThrow) ? null : queryNoExtras.getString(columnIndexOrThrow);
                    String string2 = queryNoExtras.isNull(columnIndexOrThrow2) ? null : queryNoExtras.getString(columnIndexOrThrow2);
                    String string3 = queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3);
                    String string4 = queryNoExtras.isNull(columnIndexOrThrow4) ? null : queryNoExtras.getString(columnIndexOrThrow4);
                    String string5 = queryNoExtras.isNull(columnIndexOrThrow5) ? null : queryNoExtras.getString(columnIndexOrThrow5);
                    String string6 = queryNoExtras.isNull(columnIndexOrThrow6) ? null : queryNoExtras.getString(columnIndexOrThrow6);
                    String string7 = queryNoExtras.isNull(columnIndexOrThrow7) ? null : queryNoExtras.getString(columnIndexOrThrow7);
                    // Long and float columns are read with no null check, unlike the text columns.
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
                    // The argument order must match the License constructor exactly. Several
                    // neighbours share a type, so a swap would still compile.
                    arrayList2.add(new License(string, string2, string3, string4, string5, string6, string7, j, string8, string9, string10, j2, j3, string11, string12, string13, string14, string15, j4, j5, f));
                }
                roomDatabase.m();
                return arrayList2;
            } finally {
                // The cursor is closed in its own finally, so it is released even when a read
                // throws, and before j() runs.
                queryNoExtras.close();
            }
        } finally {
            roomDatabase.j();
        }
    }

    // The query is shared across re-runs of this callable, so it is only released once the callable is collected.
    public final void finalize() {
        this.query.v();
    }
}
