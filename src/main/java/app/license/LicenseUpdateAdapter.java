/*
 * Writes a License entity over its stored row. Room runs the UPDATE from createQuery() and calls
 * bind() to fill 22 parameters: the 21 column values, then the licenseId that picks the row.
 * Because the same licenseId fills both the first SET value and the WHERE key, the key column is
 * rewritten with its own value and only the other columns change.
 */
package app.license;

import app.license2.License;

public final class LicenseUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public LicenseUpdateAdapter(androidx.room.RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation fail this statement and back out its change with an
      // error instead of skipping the row. An entity whose licenseId matches no row updates
      // nothing.
      return "UPDATE OR ABORT `licenses` SET `license_id` = ?,`author_name` = ?,`content_type` = ?,`content_id` = ?,`cover_image` = ?,`cover_image_webp` = ?,`creator_id` = ?,`expire_date` = ?,`file_type` = ?,`licence_type` = ?,`member_id` = ?,`register_date` = ?,`start_date` = ?,`title` = ?,`channel` = ?,`duration` = ?,`playlist` = ?,`client_id` = ?,`download_timestamp` = ?,`last_reading` = ?,`progression` = ? WHERE `license_id` = ?";
   }

   // binds the entity: bindNull binds NULL, bindString a string, bindLong a long and bindDouble a floating-point value
   @Override
   public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
      // A non-License entity fails this cast with ClassCastException before anything is bound.
      License value = (License) entity;
      // Parameters 1 to 21 follow the SET list in createQuery(), and parameter 22 is the WHERE key.
      if (value.licenseId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value.licenseId);
      }

      if (value.authorName == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.authorName);
      }

      if (value.contentType == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value.contentType);
      }

      if (value.contentId == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value.contentId);
      }

      if (value.coverImage == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value.coverImage);
      }

      if (value.coverImageWebp == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, value.coverImageWebp);
      }

      if (value.creatorId == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, value.creatorId);
      }

      // The long columns here and below, and progression, have no null branch, unlike the text
      // columns.
      statement.bindLong(8, value.expireDate);
      if (value.fileType == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, value.fileType);
      }

      if (value.licenseType == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, value.licenseType);
      }

      if (value.memberId == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, value.memberId);
      }

      statement.bindLong(12, value.registerDate);
      statement.bindLong(13, value.startDate);
      if (value.title == null) {
         statement.bindNull(14);
      } else {
         statement.bindString(14, value.title);
      }

      if (value.channel == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, value.channel);
      }

      if (value.duration == null) {
         statement.bindNull(16);
      } else {
         statement.bindString(16, value.duration);
      }

      if (value.playlist == null) {
         statement.bindNull(17);
      } else {
         statement.bindString(17, value.playlist);
      }

      if (value.clientId == null) {
         statement.bindNull(18);
      } else {
         statement.bindString(18, value.clientId);
      }

      statement.bindLong(19, value.downloadTimestamp);
      statement.bindLong(20, value.lastReading);
      // Bound as a double, while the list callables read it back with getFloat.
      statement.bindDouble(21, value.progression);
      // Parameter 22 repeats the licenseId for the WHERE clause. A null id binds NULL, which
      // equals no row, so nothing is updated.
      if (value.licenseId == null) {
         statement.bindNull(22);
      } else {
         statement.bindString(22, value.licenseId);
      }

   }
}
