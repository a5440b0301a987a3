/*
 * Supplies a reusable Room statement that deletes readings rows with a positive uploaded value,
 * keeping rows where it is 0, negative or NULL.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUploadedReadingsStatement extends SharedSQLiteStatement {
   public DeleteUploadedReadingsStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM readings WHERE uploaded > 0";
   }
}
