/*
 * Rewrites an existing readings row from a ReadingRecord through Room. bind fills the 21 SET
 * values in the same order the insert statement uses, then binds id a second time for the WHERE
 * clause. With OR ABORT, a constraint violation fails the statement and backs out its changes.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.reading4.ReadingRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReadingUpdateStatement extends EntityDeletionOrUpdateAdapter {
   public ReadingUpdateStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      ReadingRecord reading = (ReadingRecord)entity;
      // id is bound both as the new value of the id column and, at index 22, as the key that picks
      // the row, so the key is written back unchanged.
      statement.bindLong(1, reading.id);
      statement.bindLong(2, reading.lastPage);
      if(reading.contentId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, reading.contentId);
      }

      statement.bindLong(4, reading.chapterIndex);
      statement.bindDouble(5, reading.chapterPosition);
      statement.bindDouble(6, reading.progression);
      if(reading.href == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, reading.href);
      }

      if(reading.direction == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, reading.direction);
      }

      statement.bindLong(9, reading.displayRtl);
      if(reading.fontName == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, reading.fontName);
      }

      statement.bindLong(11, reading.fontSize);
      statement.bindLong(12, reading.lineHeight);
      // As in the insert statement, index 13 is the text_alignment column and receives pageGap.
      statement.bindLong(13, reading.pageGap);
      statement.bindLong(14, reading.pageMargin);
      if(reading.pageMode == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, reading.pageMode);
      }

      statement.bindLong(16, reading.startReading);
      statement.bindLong(17, reading.stopReading);
      // A null fileType stores NULL, which none of the file_type filters in the delete statements
      // match.
      if(reading.fileType == null) {
         statement.bindNull(18);
      } else {
         statement.bindString(18, reading.fileType);
      }

      if(reading.theme == null) {
         statement.bindNull(19);
      } else {
         statement.bindString(19, reading.theme);
      }

      if(reading.uploadId == null) {
         statement.bindNull(20);
      } else {
         statement.bindString(20, reading.uploadId);
      }

      // Index 21 is the last SET value and must stay in step with the column list in createQuery,
      // since index 22 is the WHERE key.
      statement.bindLong(21, reading.uploaded);
      // WHERE `id` = ?
      statement.bindLong(22, reading.id);
   }

   @Override
   public String createQuery() {
      // If no row has the given id, nothing changes and no error is raised; Room reports the
      // number of changed rows, here 0.
      return "UPDATE OR ABORT `readings` SET `id` = ?,`last_page` = ?,`content_id` = ?,`chapter_index` = ?,`chapter_position` = ?,`progression` = ?,`href` = ?,`direction` = ?,`display_rtl` = ?,`font_name` = ?,`font_size` = ?,`line_height` = ?,`text_alignment` = ?,`page_margin` = ?,`page_mode` = ?,`start_reading` = ?,`stop_reading` = ?,`file_type` = ?,`theme` = ?,`upload_id` = ?,`uploaded` = ? WHERE `id` = ?";
   }
}
