package app.readings.db;

import database.Database;
import app.database.SharedSqliteStatement;

public final class DeleteUploadedReadingsStatement extends SharedSqliteStatement {
   public DeleteUploadedReadingsStatement(Database database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // Rows whose uploaded value is zero or below are kept.
      return "DELETE FROM readings WHERE uploaded > 0";
   }
}
