/*
 * Gives Room the statement and binding it uses to delete a License entity, by matching the
 * entity's licenseId against the license_id column.
 */
package app.license;

import app.license2.License;

public final class LicenseDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public LicenseDeleteAdapter(androidx.room.RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `licenses` WHERE `license_id` = ?";
   }

   // binds the license id: bindNull binds NULL, bindString a string
   @Override
   public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
      License value = (License) entity;
      // A null licenseId binds NULL, and license_id = NULL is never true in SQL, so no row is
      // deleted for that entity.
      if (value.licenseId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value.licenseId);
      }

   }
}
