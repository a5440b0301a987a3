package app.readings.db;

import database.Database;
import app.database.SharedSqliteStatement;

public final class DeleteReadingsByContentStatement extends SharedSqliteStatement {
   public DeleteReadingsByContentStatement(Database database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // Needs one content id bound. Rows whose content_id is NULL never match.
      return "DELETE FROM readings WHERE content_id = ?";
   }
}
