package app.readings.db;

import database.Database;
import database.EntityDeleteOrUpdateStatement;
import app.reading4.ReadingRecord;
import sqlite.SqliteStatement;

public final class ReadingDeleteStatement extends EntityDeleteOrUpdateStatement {
   public ReadingDeleteStatement(Database database) {
      super(database);
   }

   @Override
   public void bind(SqliteStatement statement, Object entity) {
      // The id fills the only placeholder. An id with no matching row leaves the table unchanged.
      statement.bindLong(1, ((ReadingRecord)entity).id);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `readings` WHERE `id` = ?";
   }
}
