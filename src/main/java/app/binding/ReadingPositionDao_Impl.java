/*
 * Implements PlaylistStore over a Room database that holds reading positions in the readings
 * table. It inserts records, lists one content's records newest first, marks uploads, runs a
 * shared delete statement and exposes a live list of all rows. Each write asserts it is off the
 * main thread and runs in a transaction ended in finally, so an exception rolls it back. The three
 * Object fields are cast back to their database and statement types on each use. That lets the
 * same class also act as a plain holder of three views through its other constructor, and a DAO
 * method called on such a holder fails those casts.
 */
package app.binding;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.ebookreader.database.ReadingPositionDatabase_Impl;

import java.util.ArrayList;

import app.reading4.ReadingRecord;
import app.readings.db.DeleteAllReadingsStatement;
import app.readings.db.DeleteEpubReadingsStatement;
import app.readings.db.DeletePdfReadingsStatement;
import app.readings.db.DeleteReadingsByContentStatement;
import app.readings.db.DeleteReadingsWithoutFileTypeStatement;
import app.readings.db.DeleteUploadedReadingsStatement;
import app.readings.db.PlaylistStore;
import app.readings.db.ReadingDeleteStatement;
import app.readings.db.ReadingInsertStatement;
import app.readings.db.ReadingPositionQueryCallable;
import app.readings.db.ReadingUpdateStatement;

public final class ReadingPositionDao_Impl implements PlaylistStore {
    /**
     * __db holds the Room database when the object is built from it, or the root layout when it is
     * built as a view holder.
     */
    public final Object __db;
    /**
     * insertAdapter holds the insert statement or the first text view, and deleteUploadedStatement
     * holds the shared delete statement or the second text view, depending on the constructor.
     */
    public final Object insertAdapter;
    public final Object deleteUploadedStatement;

    // This class also serves as a view holder; the fields then hold a layout and two text views.
    public ReadingPositionDao_Impl(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.__db = linearLayout;
        this.insertAdapter = textView;
        this.deleteUploadedStatement = textView2;
    }

    /**
     * Keeps the database, the insert statement and the delete-uploaded statement; the write
     * methods below rely on these three objects.
     */
    public ReadingPositionDao_Impl(ReadingPositionDatabase_Impl readingPositionDatabase) {
        this.__db = readingPositionDatabase;
        this.insertAdapter = new ReadingInsertStatement(readingPositionDatabase);
        new ReadingDeleteStatement(readingPositionDatabase);
        new ReadingUpdateStatement(readingPositionDatabase);
        new DeleteReadingsByContentStatement(readingPositionDatabase);
        new DeleteEpubReadingsStatement(readingPositionDatabase);
        new DeletePdfReadingsStatement(readingPositionDatabase);
        new DeleteReadingsWithoutFileTypeStatement(readingPositionDatabase);
        this.deleteUploadedStatement = new DeleteUploadedReadingsStatement(readingPositionDatabase);
        new DeleteAllReadingsStatement(readingPositionDatabase);
    }

    @Override
    public final void clear() {
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it goes back for reuse even when the update throws.
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) this.__db;
        roomDatabase.assertNotMainThread();
        SharedSQLiteStatement sharedStatement = (DeleteUploadedReadingsStatement) this.deleteUploadedStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            // Runs whatever SQL DeleteUploadedReadingsStatement defines; the row count it returns
            // is ignored.
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final void insert(ReadingRecord readingRecord) {
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) this.__db;
        roomDatabase.assertNotMainThread();
        // A failing insert skips setTransactionSuccessful, so endTransaction rolls it back.
        roomDatabase.beginTransaction();
        try {
            ((ReadingInsertStatement) this.insertAdapter).insert(readingRecord);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final ArrayList query(String str) {
        // The query is acquired with one bind slot for content_id; rows come out ordered by
        // stop_reading, largest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM readings WHERE content_id = ? ORDER BY stop_reading DESC", 1);
        // A null id binds SQL NULL, and because NULL = NULL is never true in SQL, that call
        // returns an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) this.__db;
        roomDatabase.assertNotMainThread();
        // The whole cursor is read inside one transaction, and setTransactionSuccessful is reached
        // only after every row has been mapped.
        roomDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
            try {
                // Column positions are resolved by name once, before the loop; a renamed or
                // dropped column throws IllegalArgumentException here rather than reading the
                // wrong data.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_page");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content_id");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "chapter_index");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "chapter_position");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "progression");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "href");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "direction");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "display_rtl");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "font_size");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "line_height");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "text_alignment");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "page_margin");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "page_mode");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "start_reading");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "stop_reading");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "file_type");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "theme");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "upload_id");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "uploaded");
                // The list is sized to the cursor's row count, so an empty result yields an empty
                // list, never null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // Text columns become null when they hold SQL NULL, tested with isNull first.
                    // Numeric columns are read directly: start_reading, stop_reading and uploaded
                    // as long, and chapter_position and progression as float.
                    arrayList.add(new ReadingRecord(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getFloat(columnIndexOrThrow5), query.getFloat(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.getLong(columnIndexOrThrow16), query.getLong(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20), query.getLong(columnIndexOrThrow21)));
                }
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor and the query object are freed in this inner finally, before
                // endTransaction runs in the outer one.
                query.close();
                acquire.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void saveAll(String[] strArr, long j) {
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) this.__db;
        roomDatabase.assertNotMainThread();
        // Builds one placeholder per upload id. Example: three ids give UPDATE readings SET
        // uploaded = ? WHERE upload_id IN(?,?,?); a comma is added only while i is below length,
        // so there is no trailing comma.
        StringBuilder newStringBuilder = new StringBuilder("UPDATE readings SET uploaded = ? WHERE upload_id IN(");
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            newStringBuilder.append("?");
            i++;
            if (i < length) {
                newStringBuilder.append(",");
            }
        }
        newStringBuilder.append(")");
        String sb = newStringBuilder.toString();
                roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.assertNotMainThread();
        // The SQL is compiled directly on the writable database because its text depends on the
        // array length, so it cannot be one fixed shared statement.
        SupportSQLiteStatement compileStatement = roomDatabase.getOpenHelper().getWritableDatabase().compileStatement(sb);
        // Slot 1 takes the uploaded value j, and the ids fill slots 2 onward in array order. With
        // ids a and b, a is slot 2 and b is slot 3; a null id binds NULL, which matches no row.
        compileStatement.bindLong(1, j);
        int i2 = 2;
        for (String str : strArr) {
            if (str == null) {
                compileStatement.bindNull(i2);
            } else {
                compileStatement.bindString(i2, str);
            }
            i2++;
        }
        roomDatabase.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final LiveData observeAll() {
        // The query has no parameters, so it has zero bind slots, and it lists every row of
        // readings with the newest stop_reading first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM readings ORDER BY stop_reading DESC", 0);
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) this.__db;
        // The LiveData watches the readings table and reruns ReadingPositionQueryCallable after
        // each change to it; false means the query is not wrapped in a transaction.
        return roomDatabase.getInvalidationTracker().createLiveData(new String[]{"readings"}, false, new ReadingPositionQueryCallable(this, acquire));
    }
}
