/*
 * Maps the rows of a held Room query into ReadingRecord objects, running it against the
 * ReadingPositionDao_Impl's database. The query runs inside a transaction, each of the twenty-one
 * column indexes is resolved by name once, and every row becomes one record in a list sized to the
 * row count. The commit happens only after all rows are read, and the cursor and transaction are
 * closed in finally blocks even on error. The query is released only when this object is
 * finalized, so it can run again with the same arguments.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.binding.ReadingPositionDao_Impl;
import app.reading4.ReadingRecord;
import com.melnetec.ebookreader.database.ReadingPositionDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadingPositionQueryCallable implements Callable<List<ReadingRecord>> {

    public final /* synthetic */ ReadingPositionDao_Impl holder;

    public final /* synthetic */ RoomSQLiteQuery query;

    public ReadingPositionQueryCallable(ReadingPositionDao_Impl readingPositionDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.holder = readingPositionDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<ReadingRecord> call() throws Exception {
        ReadingPositionDao_Impl readingPositionDao_Impl = this.holder;
        // The DAO's __db field is cast to ReadingPositionDatabase_Impl, so a DAO over any other
        // database type fails here with a ClassCastException.
        RoomDatabase roomDatabase = (ReadingPositionDatabase_Impl) readingPositionDao_Impl.__db;
        roomDatabase.beginTransaction();
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        try {
            Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
            try {
                // The result must contain all twenty-one columns; getColumnIndexOrThrow throws on
                // the first one missing, before any row is read.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "last_page");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "content_id");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "chapter_index");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "chapter_position");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "progression");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "href");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "direction");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "display_rtl");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "font_name");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "font_size");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "line_height");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "text_alignment");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "page_margin");

                // These indexes cover page_mode, the reading start and stop times, file_type,
                // theme, upload_id and uploaded.
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "page_mode");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "start_reading");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "stop_reading");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "file_type");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "theme");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "upload_id");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "uploaded");
                // An empty result gives an empty list, not null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // Arguments follow the column order: content_id, href, direction, font_name,
                    // page_mode, file_type, theme and upload_id are null-checked text;
                    // chapter_position and progression are read as floats; start_reading,
                    // stop_reading and uploaded as longs; and the remaining columns, from id to
                    // page_margin, as ints.
                    arrayList.add(new ReadingRecord(query.getInt(columnIndex), query.getInt(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getInt(columnIndex4), query.getFloat(columnIndex5), query.getFloat(columnIndex6), query.isNull(columnIndex7) ? null : query.getString(columnIndex7), query.isNull(columnIndex8) ? null : query.getString(columnIndex8), query.getInt(columnIndex9), query.isNull(columnIndex10) ? null : query.getString(columnIndex10), query.getInt(columnIndex11), query.getInt(columnIndex12), query.getInt(columnIndex13), query.getInt(columnIndex14), query.isNull(columnIndex15) ? null : query.getString(columnIndex15), query.getLong(columnIndex16), query.getLong(columnIndex17), query.isNull(columnIndex18) ? null : query.getString(columnIndex18), query.isNull(columnIndex19) ? null : query.getString(columnIndex19), query.isNull(columnIndex20) ? null : query.getString(columnIndex20), query.getLong(columnIndex21)));
                }
                // Reached only when every row has been read; an exception earlier leaves it unset,
                // so endTransaction rolls back.
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final void finalize() {
        // Returns the query to Room's pool; as the only release, it keeps the query usable for as
        // long as this callable may run.
        this.query.release();
    }
}
