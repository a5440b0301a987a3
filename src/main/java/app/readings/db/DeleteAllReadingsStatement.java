package app.readings.db;

import database.Database;
import app.database.SharedSqliteStatement;

public final class DeleteAllReadingsStatement extends SharedSqliteStatement {
   public DeleteAllReadingsStatement(Database database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // There is no WHERE clause, so every reading row is removed.
      return "DELETE FROM readings";
   }
}
