/*
 * Inserts a ReadingRecord as one row of readings through Room. createQuery gives the INSERT text
 * with 21 placeholders, and bind fills them from the record's fields in the order of the column
 * list. Because of OR IGNORE, a row that breaks a constraint, such as a duplicate id, is skipped
 * instead of raising an error.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.reading4.ReadingRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReadingInsertStatement extends EntityInsertionAdapter {
   public ReadingInsertStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // nullif(?, 0) stores NULL in place of an id of 0, so a fresh record with id 0 does not
      // insert the literal key 0; any other id, say 7, is written as given.
      return "INSERT OR IGNORE INTO `readings` (`id`,`last_page`,`content_id`,`chapter_index`,`chapter_position`,`progression`,`href`,`direction`,`display_rtl`,`font_name`,`font_size`,`line_height`,`text_alignment`,`page_margin`,`page_mode`,`start_reading`,`stop_reading`,`file_type`,`theme`,`upload_id`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      ReadingRecord reading = (ReadingRecord)entity;
      statement.bindLong(1, reading.id);
      statement.bindLong(2, reading.lastPage);
      // Each nullable text field is stored as SQL NULL when absent instead of being passed to
      // bindString.
      if(reading.contentId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, reading.contentId);
      }

      statement.bindLong(4, reading.chapterIndex);
      // chapterPosition and progression are the only values bound with bindDouble; all other
      // numbers go through bindLong.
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

      // displayRtl is stored as a number through bindLong.
      statement.bindLong(9, reading.displayRtl);
      if(reading.fontName == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, reading.fontName);
      }

      statement.bindLong(11, reading.fontSize);
      statement.bindLong(12, reading.lineHeight);
      // Binding indexes follow the column list order in createQuery: index 13 is text_alignment
      // and receives pageGap.
      statement.bindLong(13, reading.pageGap);
      statement.bindLong(14, reading.pageMargin);
      if(reading.pageMode == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, reading.pageMode);
      }

      statement.bindLong(16, reading.startReading);
      statement.bindLong(17, reading.stopReading);
      // fileType fills file_type, which the epub, pdf and empty-string delete statements match on;
      // a null here matches none of them.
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

      // uploaded is the column that the uploaded > 0 delete statement tests.
      statement.bindLong(21, reading.uploaded);
   }
}
