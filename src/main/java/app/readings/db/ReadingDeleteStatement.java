/*
 * Deletes one reading row by primary key: Room calls createQuery for the statement text and bind
 * for each entity, which puts the record's id in the only placeholder.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.reading4.ReadingRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReadingDeleteStatement extends EntityDeletionOrUpdateAdapter {
   public ReadingDeleteStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      // Any entity other than a ReadingRecord fails this cast.
      statement.bindLong(1, ((ReadingRecord)entity).id);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `readings` WHERE `id` = ?";
   }
}
