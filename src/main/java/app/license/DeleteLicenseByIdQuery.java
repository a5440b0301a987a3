/*
 * Gives Room a reusable statement that deletes the license rows whose license_id equals the one
 * bound parameter.
 */
package app.license;

public final class DeleteLicenseByIdQuery extends androidx.room.SharedSQLiteStatement {
   public DeleteLicenseByIdQuery(androidx.room.RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM licenses WHERE license_id == ?";
   }
}
