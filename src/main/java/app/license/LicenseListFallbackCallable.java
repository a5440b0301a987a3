/*
 * Executes a prepared Room query on the DAO's database inside a transaction and maps every cursor
 * row to a License, handing back a newly built list from each call(). The transaction begins
 * before the cursor opens and ends after it closes, so the whole read sees one state of the
 * tables. The query stays owned by this object across calls and goes back to Room only in
 * finalize(), so call() can be repeated with the same arguments. Column indexes are resolved by
 * name once per call and then used for every row.
 */
package app.license;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.license2.License;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LicenseListFallbackCallable implements Callable<List<License>> {
   /**
    * Statement whose arguments were bound before this callable was built. It stays usable until
    * finalize() releases it.
    */
   public final androidx.room.RoomSQLiteQuery query;

   /**
    * Supplies only its database field, the RoomDatabase that runs the query.
    */
   public final LicenseDaoImpl dao;

   public LicenseListFallbackCallable(LicenseDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   /**
    * Hands the query back to Room only when this object is finalized, so nothing else should
    * release it while call() may still run.
    */
   @Override
   public final void finalize() {
      // releases the query
      this.query.release();
   }

   /**
    * Opens a new cursor and fills a new list on each invocation, so earlier results are never
    * shared or changed.
    */
   @Override
   public final List<License> call() throws Exception {
      androidx.room.RoomDatabase _db = this.dao.database;
      // begins the transaction
      _db.beginTransaction();

      List<License> result;
      try {
         // runs the query on the database
         Cursor _cursor = DBUtil.query(_db, this.query, false, null);

         try {
            // getColumnIndexOrThrow throws when a column is missing from the result. A query
            // lacking any of these 21 names therefore fails before mapping, and the transaction
            // ends unmarked.
            int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
            int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
            int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
            int _cursorIndexOfCoverImageWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_webp");
            int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "licence_type");
            int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            int _cursorIndexOfRegisterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "register_date");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
            int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            int _cursorIndexOfDownloadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "download_timestamp");
            int _cursorIndexOfLastReading = CursorUtil.getColumnIndexOrThrow(_cursor, "last_reading");
            int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
            // The initial capacity equals the row count, for example 5 rows give capacity 5, so
            // the list never resizes while filling.
            ArrayList<License> _result = new ArrayList<>(_cursor.getCount());

            // The cursor begins before the first row. With zero rows the loop body never runs and
            // an empty list is returned.
            while(_cursor.moveToNext()) {
               String _tmpLicenseId;
               // isNull is tested before getString so that a SQL NULL text value reaches the
               // License as a Java null.
               if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                  _tmpLicenseId = null;
               } else {
                  _tmpLicenseId = _cursor.getString(_cursorIndexOfLicenseId);
               }

               String _tmpAuthorName;
               if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
               } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
               }

               String _tmpContentType;
               if (_cursor.isNull(_cursorIndexOfContentType)) {
                  _tmpContentType = null;
               } else {
                  _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
               }

               String _tmpContentId;
               if (_cursor.isNull(_cursorIndexOfContentId)) {
                  _tmpContentId = null;
               } else {
                  _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
               }

               String _tmpCoverImage;
               if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                  _tmpCoverImage = null;
               } else {
                  _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
               }

               String _tmpCoverImageWebp;
               if (_cursor.isNull(_cursorIndexOfCoverImageWebp)) {
                  _tmpCoverImageWebp = null;
               } else {
                  _tmpCoverImageWebp = _cursor.getString(_cursorIndexOfCoverImageWebp);
               }

               String _tmpCreatorId;
               if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                  _tmpCreatorId = null;
               } else {
                  _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
               }

               // No isNull check guards the long and float columns, so a NULL is passed on as the
               // value the cursor's getter gives for it.
               long _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
               String _tmpFileType;
               if (_cursor.isNull(_cursorIndexOfFileType)) {
                  _tmpFileType = null;
               } else {
                  _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
               }

               String _tmpLicenceType;
               if (_cursor.isNull(_cursorIndexOfLicenseType)) {
                  _tmpLicenceType = null;
               } else {
                  _tmpLicenceType = _cursor.getString(_cursorIndexOfLicenseType);
               }

               String _tmpMemberId;
               if (_cursor.isNull(_cursorIndexOfMemberId)) {
                  _tmpMemberId = null;
               } else {
                  _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
               }

               long _tmpRegisterDate = _cursor.getLong(_cursorIndexOfRegisterDate);
               long _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
               String _tmpTitle;
               if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
               } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
               }

               String _tmpChannel;
               if (_cursor.isNull(_cursorIndexOfChannel)) {
                  _tmpChannel = null;
               } else {
                  _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
               }

               String _tmpDuration;
               if (_cursor.isNull(_cursorIndexOfDuration)) {
                  _tmpDuration = null;
               } else {
                  _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
               }

               String _tmpPlaylist;
               if (_cursor.isNull(_cursorIndexOfPlaylist)) {
                  _tmpPlaylist = null;
               } else {
                  _tmpPlaylist = _cursor.getString(_cursorIndexOfPlaylist);
               }

               String _tmpClientId;
               if (_cursor.isNull(_cursorIndexOfClientId)) {
                  _tmpClientId = null;
               } else {
                  _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
               }

               long _tmpDownloadTimestamp = _cursor.getLong(_cursorIndexOfDownloadTimestamp);
               long _tmpLastReading = _cursor.getLong(_cursorIndexOfLastReading);
               // Read with getFloat, so a value stored with more precision comes back rounded to
               // float.
               float _tmpProgression = _cursor.getFloat(_cursorIndexOfProgression);
               // The argument order matches the insert statement's column order. Two strings
               // swapped here would still compile and silently fill the wrong fields.
               License _item = new License(_tmpLicenseId, _tmpAuthorName, _tmpContentType, _tmpContentId, _tmpCoverImage, _tmpCoverImageWebp, _tmpCreatorId, _tmpExpireDate, _tmpFileType, _tmpLicenceType, _tmpMemberId, _tmpRegisterDate, _tmpStartDate, _tmpTitle, _tmpChannel, _tmpDuration, _tmpPlaylist, _tmpClientId, _tmpDownloadTimestamp, _tmpLastReading, _tmpProgression);
               _result.add(_item);
            }

            // marks the transaction as successful
            _db.setTransactionSuccessful();
            // Set only once every row is mapped. An exception from a getter or the constructor
            // skips this and escapes call() after cleanup.
            result = _result;
         } finally {
            // The cursor closes before the outer finally ends the transaction, keeping that order
            // on both success and failure.
            _cursor.close();
         }
      } finally {
         // ends the transaction
         _db.endTransaction();
      }

      // Only the success path returns, so an empty result gives an empty list rather than null.
      return result;
   }
}
