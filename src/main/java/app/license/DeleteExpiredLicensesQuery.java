/*
 * Gives Room a reusable statement that deletes each license whose expire_date is at or before the
 * single bound value.
 */
package app.license;

public final class DeleteExpiredLicensesQuery extends androidx.room.SharedSQLiteStatement {
   public DeleteExpiredLicensesQuery(androidx.room.RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM licenses WHERE expire_date <= ?";
   }
}
