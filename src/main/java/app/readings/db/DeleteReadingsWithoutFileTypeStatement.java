/*
 * Supplies a reusable Room statement that deletes readings rows whose file_type is the empty
 * string; rows with a NULL file_type do not match.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReadingsWithoutFileTypeStatement extends SharedSQLiteStatement {
   public DeleteReadingsWithoutFileTypeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings WHERE file_type = \'\'";
   }
}
