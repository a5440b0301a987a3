package app.license;

import app.license2.License;

/**
 * Writes a License as one row of the licenses table. INSERT OR IGNORE skips a row that breaks a
 * constraint, such as a duplicate key, without raising an error, so an existing row is never
 * overwritten.
 */
public final class LicenseInsertAdapter extends Y0.e_2 {
   public LicenseInsertAdapter(Y0.l_2 database) {
      super(database);
   }

   @Override
   public final String b() {
      return "INSERT OR IGNORE INTO `licenses` (`license_id`,`author_name`,`content_type`,`content_id`,`cover_image`,`cover_image_webp`,`creator_id`,`expire_date`,`file_type`,`licence_type`,`member_id`,`register_date`,`start_date`,`title`,`channel`,`duration`,`playlist`,`client_id`,`download_timestamp`,`last_reading`,`progression`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   // binds the entity: h0 binds NULL, q a string, H a long and y a floating-point value
   @Override
   public final void d(c1.f_2 statement, Object entity) {
      // An entity that is not a License fails here with ClassCastException.
      License value = (License) entity;
      // Parameter numbers 1 to 21 follow the column list in b(). Keep the two in step when a
      // column is added or moved.
      if (value.licenseId == null) {
         statement.h0(1);
      } else {
         statement.q(1, value.licenseId);
      }

      if (value.authorName == null) {
         statement.h0(2);
      } else {
         statement.q(2, value.authorName);
      }

      if (value.contentType == null) {
         statement.h0(3);
      } else {
         statement.q(3, value.contentType);
      }

      if (value.contentId == null) {
         statement.h0(4);
      } else {
         statement.q(4, value.contentId);
      }

      if (value.coverImage == null) {
         statement.h0(5);
      } else {
         statement.q(5, value.coverImage);
      }

      if (value.coverImageWebp == null) {
         statement.h0(6);
      } else {
         statement.q(6, value.coverImageWebp);
      }

      if (value.creatorId == null) {
         statement.h0(7);
      } else {
         statement.q(7, value.creatorId);
      }

      // Long and float fields are always bound as values, never as NULL.
      statement.H(8, value.expireDate);
      if (value.fileType == null) {
         statement.h0(9);
      } else {
         statement.q(9, value.fileType);
      }

      if (value.licenseType == null) {
         statement.h0(10);
      } else {
         statement.q(10, value.licenseType);
      }

      if (value.memberId == null) {
         statement.h0(11);
      } else {
         statement.q(11, value.memberId);
      }

      statement.H(12, value.registerDate);
      statement.H(13, value.startDate);
      if (value.title == null) {
         statement.h0(14);
      } else {
         statement.q(14, value.title);
      }

      if (value.channel == null) {
         statement.h0(15);
      } else {
         statement.q(15, value.channel);
      }

      if (value.duration == null) {
         statement.h0(16);
      } else {
         statement.q(16, value.duration);
      }

      if (value.playlist == null) {
         statement.h0(17);
      } else {
         statement.q(17, value.playlist);
      }

      if (value.clientId == null) {
         statement.h0(18);
      } else {
         statement.q(18, value.clientId);
      }

      statement.H(19, value.downloadTimestamp);
      statement.H(20, value.lastReading);
      statement.y(21, value.progression);
   }
}
