package app.readings.db;

import database.Database;
import app.database.SharedSqliteStatement;

public final class DeletePdfReadingsStatement extends SharedSqliteStatement {
   public DeletePdfReadingsStatement(Database database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // Matches only the exact text 'pdf'. Rows with a NULL file_type stay.
      return "DELETE FROM readings WHERE file_type = \'pdf\'";
   }
}
