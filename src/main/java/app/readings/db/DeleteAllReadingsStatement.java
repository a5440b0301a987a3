/*
 * Holds a reusable Room statement that deletes every row of the readings table, with no parameters
 * to bind.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllReadingsStatement extends SharedSQLiteStatement {
   public DeleteAllReadingsStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings";
   }
}
