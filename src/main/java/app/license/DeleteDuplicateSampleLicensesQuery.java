/*
 * Gives Room a reusable statement that removes 'Sample' licenses whose content_id appears in more
 * than one row. For example, a Sample row and another row for the same content count as 2, so the
 * Sample row is deleted.
 */
package app.license;

public final class DeleteDuplicateSampleLicensesQuery extends androidx.room.SharedSQLiteStatement {
   public DeleteDuplicateSampleLicensesQuery(androidx.room.RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "\n    DELETE FROM licenses \n    WHERE licence_type = 'Sample'\n    AND content_id IN (\n        SELECT content_id \n        FROM licenses \n        GROUP BY content_id \n        HAVING COUNT(*) > 1)\n    ";
   }
}
