/*
 * Implements SessionDao over a RoomDatabase and stores each Session as one row of seven columns.
 * Dates pass through DateConverter as Long timestamps, the valid flag is stored as 1 or 0, and
 * getSessions reverses both conversions when it rebuilds objects from the cursor. Inserts replace
 * rows with conflicting keys. deleteSessions empties the table through a reused statement, and
 * each write runs in its own transaction.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.Session;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessions;

  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes below: 1 id, 2 streamType, 3 startedAt, 4
        // endedAt, 5 providerName, 6 sessionLength, 7 valid.
        return "INSERT OR REPLACE INTO `Session` (`id`,`streamType`,`startedAt`,`endedAt`,`providerName`,`sessionLength`,`valid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStreamType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStreamType());
        }
        // startedAt is converted by DateConverter.toTimestamp, and a null result is stored as NULL
        // rather than as zero; endedAt is handled the same way at index 4.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getStartedAt());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getEndedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        // sessionLength is a String, so it is stored as text with no numeric conversion.
        if (value.getSessionLength() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionLength());
        }
        final int _tmp_2;
        // SQLite has no separate boolean storage, so true is bound as 1 and false as 0.
        _tmp_2 = value.isValid() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
      }
    };
    // A single compiled DELETE statement is reused by every deleteSessions call.
    this.__preparedStmtOfDeleteSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Session";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSession.insert(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSession.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSessions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessions.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the affected-row count returned here is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally after the transaction ends, so it is returned even
      // when the delete throws.
      __preparedStmtOfDeleteSessions.release(_stmt);
    }
  }

  @Override
  public Single<List<Session>> getSessions() {
    // There is no ORDER BY, so sessions come back in whatever order SQLite produces them.
    final String _sql = "SELECT * FROM Session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Session>>() {
      @Override
      public List<Session> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfSessionLength = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLength");
          final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Session _item;
            _item = new Session();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            _item.setStreamType(_tmpStreamType);
            final Long _tmp;
            // The isNull check passes a NULL column to DateConverter.toDate as null instead of
            // passing whatever getLong returns for NULL.
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Date _tmpStartedAt;
            _tmpStartedAt = DateConverter.toDate(_tmp);
            _item.setStartedAt(_tmpStartedAt);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndedAt);
            }
            final Date _tmpEndedAt;
            _tmpEndedAt = DateConverter.toDate(_tmp_1);
            _item.setEndedAt(_tmpEndedAt);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            _item.setProviderName(_tmpProviderName);
            final String _tmpSessionLength;
            _tmpSessionLength = _cursor.getString(_cursorIndexOfSessionLength);
            _item.setSessionLength(_tmpSessionLength);
            final boolean _tmpValid;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfValid);
            // Any non-zero value reads as true: a stored 1 gives true and 0 gives false.
            _tmpValid = _tmp_2 != 0;
            _item.setValid(_tmpValid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column read throws; the query object itself is released
          // only in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
