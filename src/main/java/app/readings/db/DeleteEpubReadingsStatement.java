/*
 * Supplies a reusable Room statement that deletes the readings rows whose file_type is epub; it
 * takes no bound parameters.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEpubReadingsStatement extends SharedSQLiteStatement {
   public DeleteEpubReadingsStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings WHERE file_type = \'epub\'";
   }
}
