/*
 * Supplies a reusable Room statement that deletes the readings rows for one content_id, bound by
 * the caller at index 1.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReadingsByContentStatement extends SharedSQLiteStatement {
   public DeleteReadingsByContentStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings WHERE content_id = ?";
   }
}
