/*
 * Supplies a reusable Room statement that deletes the readings rows whose file_type is pdf; it
 * takes no bound parameters.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePdfReadingsStatement extends SharedSQLiteStatement {
   public DeletePdfReadingsStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings WHERE file_type = \'pdf\'";
   }
}
