package app.readings.db;

import database.Database;
import app.database.SharedSqliteStatement;

public final class DeleteReadingsWithoutFileTypeStatement extends SharedSqliteStatement {
   public DeleteReadingsWithoutFileTypeStatement(Database database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // Matches the empty string only. Rows whose file_type is NULL are kept.
      return "DELETE FROM readings WHERE file_type = \'\'";
   }
}
