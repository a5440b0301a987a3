/*
 * Runs a prepared query on database.appDatabase and maps each result row to a Reading, returning
 * them as a List. call() opens a transaction, executes the statement and resolves 12 column
 * positions by name. It then reads each row's columns into locals and passes them to the Reading
 * constructor. The cursor is closed before the transaction ends, and the statement stays held
 * until this object is finalized.
 */
package app.license;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telvatix.elibrary.android.room.AppDatabase_Impl;
import reading.ReadingDaoImpl;
import app.license2.Reading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LicenseReadingsCallable implements Callable {
  /**
   * Run as already bound; because this object releases it, the caller should not release or reuse
   * it.
   */
  public final androidx.room.RoomSQLiteQuery statement;

  /**
   * Only its appDatabase field is read, once per call().
   */
  public final ReadingDaoImpl database;

  public LicenseReadingsCallable(ReadingDaoImpl database, androidx.room.RoomSQLiteQuery statement) {
    this.database = database;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    // appDatabase is cast to a concrete database class and then used as a RoomDatabase. A value of
    // any other class would throw ClassCastException here, before the transaction begins.
    final androidx.room.RoomDatabase __db = (AppDatabase_Impl) database.appDatabase;
    __db.beginTransaction();
    // The outer finally runs endTransaction() whether the query or a row mapping throws.
    try {
      // If the query throws, the inner try is never entered, so only endTransaction() runs. The
      // null argument passes no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, statement, false, null);
      try {
        // The 12 positions are resolved once. getColumnIndexOrThrow throws if the result lacks any
        // of them, ending call() before a row is mapped.
        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
        final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
        final int _cursorIndexOfLicenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "licence_type");
        final int _cursorIndexOfLastReading = CursorUtil.getColumnIndexOrThrow(_cursor, "last_reading");
        final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
        final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
        final int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
        // With zero rows the list stays empty, never null.
        final List<Reading> _result = new ArrayList<Reading>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpLicenseId;
          // Text columns check isNull first, so a SQL NULL reaches Reading as a Java null.
          if (_cursor.isNull(_cursorIndexOfLicenseId)) {
            _tmpLicenseId = null;
          } else {
            _tmpLicenseId = _cursor.getString(_cursorIndexOfLicenseId);
          }
          final String _tmpBookId;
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
          // last_reading and expire_date are read into primitive longs with no null check; getLong
          // decides what a NULL becomes.
          final long _tmpLastReading;
          _tmpLastReading = _cursor.getLong(_cursorIndexOfLastReading);
          final long _tmpExpireDate;
          _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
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
          final float _tmpProgression;
          _tmpProgression = _cursor.getFloat(_cursorIndexOfProgression);
          final boolean _tmpDownloaded;
          final int _tmp;
          // downloaded is stored as an integer, and any nonzero value means true: 1 or 2 give
          // true, and 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          // The 12 arguments match the Reading constructor by position, in the same order as the
          // column lookups above: content_id second, progression eleventh, downloaded twelfth.
          _result.add(new Reading(_tmpLicenseId,_tmpBookId,_tmpCoverImage,_tmpFileType,_tmpLicenceType,_tmpLastReading,_tmpExpireDate,_tmpContentType,_tmpDuration,_tmpPlaylist,_tmpProgression,_tmpDownloaded));
        }
        // setTransactionSuccessful() runs only once every row is mapped. A throw skips it but still closes the cursor and
        // runs endTransaction().
        __db.setTransactionSuccessful();
        // Both finally blocks run on this return, so the list arrives only after the cursor is
        // closed and the transaction has ended.
        return _result;
      } finally {
        // The cursor is closed before the outer finally, so it never outlives endTransaction().
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void finalize() {
    // releases the query when this callable is collected
    statement.release();
  }
}
