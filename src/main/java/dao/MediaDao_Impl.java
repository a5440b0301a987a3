/*
 * Implements MediaDao over Room's low-level helpers. The constructor builds one insertion adapter
 * whose SQL and bind order must match. insert runs that adapter inside a transaction, and
 * getLastPosition runs a pooled query and reads a single column.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.listening.ListeningSession;

/**
 * Room-style implementation of MediaDao over the listening_sessions table.
 */
public final class MediaDao_Impl implements MediaDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<ListeningSession> insertAdapter;

    public MediaDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ListeningSession>(database) {
            @Override
            protected String createQuery() {
                // With INSERT OR REPLACE, a row that collides with an existing key replaces the
                // old row instead of failing. The eight placeholders map one to one to the binds
                // below.
                return "INSERT OR REPLACE INTO `listening_sessions` (`start_listening`,`stop_listening`,`license_id`,`content_id`,`episode_id`,`position`,`upload_id`,`uploaded`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ListeningSession session) {
                // Indices are 1-based and follow the INSERT's column order. Reordering either side
                // stores values in the wrong columns without an error.
                statement.bindLong(1, session.getStartListening());
                statement.bindLong(2, session.getStopListening());
                statement.bindString(3, session.getLicenseId());
                statement.bindString(4, session.getContentId());
                statement.bindString(5, session.getEpisodeId());
                statement.bindLong(6, session.getPosition());
                statement.bindString(7, session.getUploadId());
                statement.bindLong(8, session.getUploaded());
            }
        };
    }

    @Override
    public void insert(ListeningSession session) {
        // Room rejects this blocking call inside a suspending transaction. The begin,
        // setTransactionSuccessful and end sequence commits only if insert returns normally; if it
        // throws, endTransaction rolls the write back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(session);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Long getLastPosition(String episodeId) {
        // Selects the position of the episode's session with the latest stop_listening. The second
        // argument, 1, is the number of bind arguments the query takes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT position FROM listening_sessions WHERE episode_id = ? ORDER BY stop_listening DESC LIMIT 1", 1);
        query.bindString(1, episodeId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // No row, or a NULL position, returns null, which is distinct from a stored position
            // of 0.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return null;
        } finally {
            // Closing the cursor and releasing the pooled query in finally runs both steps even if
            // reading throws.
            cursor.close();
            query.release();
        }
    }
}
