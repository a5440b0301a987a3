/*
 * Gives Room a reusable statement with no parameters that removes every row from the licenses
 * table.
 */
package app.license;

public final class DeleteAllLicensesQuery extends androidx.room.SharedSQLiteStatement {
   public DeleteAllLicensesQuery(androidx.room.RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM licenses";
   }
}
