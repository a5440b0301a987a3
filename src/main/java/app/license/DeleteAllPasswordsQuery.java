/*
 * Gives Room's shared statement holder an unparameterized SQL string that deletes every row of the
 * passwords table.
 */
package app.license;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllPasswordsQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM passwords";
    }

    public DeleteAllPasswordsQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
