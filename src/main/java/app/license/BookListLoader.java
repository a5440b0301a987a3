/*
 * Maps every row of a prepared query's result to a License and returns the list, reading from the
 * database held by provider. call() brackets the work in a transaction, runs the statement and
 * finds the index of each of 21 named columns once. It then advances the cursor one row at a time,
 * reading each column into a local and handing the locals to the License constructor. The cursor
 * is closed before the transaction ends, and the statement is held until this object is finalized.
 */
package app.license;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.license2.License;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookListLoader implements Callable {
  /**
   * Run as already bound; no argument is bound in this class. Because this object releases the
   * query, a caller should not release or reuse it after passing it in.
   */
  public final androidx.room.RoomSQLiteQuery statement;

  /**
   * Supplies the database; its database field is read at the start of each call().
   */
  public final LicenseDaoImpl provider;

  /**
   * No null checks are made; a null provider only fails once call() dereferences it.
   */
  public BookListLoader(LicenseDaoImpl provider, androidx.room.RoomSQLiteQuery statement) {
    this.provider = provider;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    final androidx.room.RoomDatabase __db = provider.database;
    __db.beginTransaction();
    // The outer finally runs endTransaction() whether the query, a column lookup or a row mapping throws.
    try {
      // A throw from the query leaves _cursor unassigned and skips the inner try, so
      // endTransaction() alone runs. The null argument supplies no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, statement, false, null);
      try {
        // Looked up by name a single time ahead of the loop. getColumnIndexOrThrow throws when a
        // column is missing from the result, so call() fails before mapping anything.
        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
        final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
        final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
        final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
        final int _cursorIndexOfCoverImageWebp = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_webp");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
        final int _cursorIndexOfLicenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "licence_type");
        final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
        final int _cursorIndexOfRegisterDate = CursorUtil.getColumnIndexOrThrow(_cursor, "register_date");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
        final int _cursorIndexOfDownloadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "download_timestamp");
        final int _cursorIndexOfLastReading = CursorUtil.getColumnIndexOrThrow(_cursor, "last_reading");
        final int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
        // Capacity comes from getCount(); an empty result gives an empty list rather than null.
        final List<License> _result = new ArrayList<License>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext() both advances and reports
        // whether a row exists; each row is mapped exactly once in query order.
        while (_cursor.moveToNext()) {
          final String _tmpLicenseId;
          // Text columns test isNull before getString, so a SQL NULL reaches License as a Java
          // null.
          if (_cursor.isNull(_cursorIndexOfLicenseId)) {
            _tmpLicenseId = null;
          } else {
            _tmpLicenseId = _cursor.getString(_cursorIndexOfLicenseId);
          }
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthorName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final String _tmpBookId;
          // content_id is read into _tmpBookId, the fourth argument to the License constructor.
          if (_cursor.isNull(_cursorIndexOfContentId)) {
            _tmpBookId = null;
          } else {
            _tmpBookId = _cursor.getString(_cursorIndexOfContentId);
          }
          final String _tmpCoverImage;
          if (_cursor.isNull(_cursorIndexOfCoverImage)) {
            _tmpCoverImage = null;
          } else {
            _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
          }
          final String _tmpCoverImageWebp;
          if (_cursor.isNull(_cursorIndexOfCoverImageWebp)) {
            _tmpCoverImageWebp = null;
          } else {
            _tmpCoverImageWebp = _cursor.getString(_cursorIndexOfCoverImageWebp);
          }
          final String _tmpCreatorId;
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _tmpCreatorId = null;
          } else {
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
          }
          // Date columns land in primitive longs with no isNull test, so a NULL cannot appear as
          // null; the value is what getLong returns for it.
          final long _tmpExpireDate;
          _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
          final String _tmpFileType;
          if (_cursor.isNull(_cursorIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
          }
          final String _tmpLicenceType;
          if (_cursor.isNull(_cursorIndexOfLicenceType)) {
            _tmpLicenceType = null;
          } else {
            _tmpLicenceType = _cursor.getString(_cursorIndexOfLicenceType);
          }
          final String _tmpMemberId;
          if (_cursor.isNull(_cursorIndexOfMemberId)) {
            _tmpMemberId = null;
          } else {
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
          }
          final long _tmpRegisterDate;
          _tmpRegisterDate = _cursor.getLong(_cursorIndexOfRegisterDate);
          final long _tmpStartDate;
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpChannel;
          if (_cursor.isNull(_cursorIndexOfChannel)) {
            _tmpChannel = null;
          } else {
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          }
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          final String _tmpPlaylist;
          if (_cursor.isNull(_cursorIndexOfPlaylist)) {
            _tmpPlaylist = null;
          } else {
            _tmpPlaylist = _cursor.getString(_cursorIndexOfPlaylist);
          }
          final String _tmpClientId;
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          final long _tmpDownloadTimestamp;
          _tmpDownloadTimestamp = _cursor.getLong(_cursorIndexOfDownloadTimestamp);
          final long _tmpLastReading;
          _tmpLastReading = _cursor.getLong(_cursorIndexOfLastReading);
          // progression is read the same way, into a primitive float.
          final float _tmpProgression;
          _tmpProgression = _cursor.getFloat(_cursorIndexOfProgression);
          // The 21 arguments are positional and must match the License constructor; for example,
          // expire_date goes eighth and progression last. Two String arguments swapped by mistake
          // would compile and silently misplace values.
          _result.add(new License(_tmpLicenseId,_tmpAuthor,_tmpContentType,_tmpBookId,_tmpCoverImage,_tmpCoverImageWebp,_tmpCreatorId,_tmpExpireDate,_tmpFileType,_tmpLicenceType,_tmpMemberId,_tmpRegisterDate,_tmpStartDate,_tmpTitle,_tmpChannel,_tmpDuration,_tmpPlaylist,_tmpClientId,_tmpDownloadTimestamp,_tmpLastReading,_tmpProgression));
        }
        // setTransactionSuccessful() runs only once every row is mapped. Any throw skips it but still closes the cursor
        // and runs endTransaction().
        __db.setTransactionSuccessful();
        // Both finally blocks run on this return, so the caller sees the list only after the
        // cursor is closed and the transaction has ended.
        return _result;
      } finally {
        // The cursor is closed before the outer finally, so it never outlives endTransaction().
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Release is tied to the collector finalizing this object, so the query stays held while this
   * callable remains reachable and its release time is not fixed.
   */
  @Override
  public void finalize() {
    // releases the query when this callable is collected
    statement.release();
  }
}
