/*
 * Implements FreeSessionsDao over the RoomDatabase passed to the constructor. Writes go through
 * one insertion adapter that maps a FreeSession's six fields into an INSERT OR REPLACE. The delete
 * reuses one shared DELETE statement. Each write runs inside a transaction that is rolled back if
 * the statement throws. The read prepares its query at call time but queries only when the
 * returned Single is subscribed, then maps the first row back into a FreeSession.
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

import app.meta.student.domain.entity.FreeSession;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class FreeSessionsDao_Impl implements FreeSessionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FreeSession> __insertionAdapterOfFreeSession;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFreeSessions;

  public FreeSessionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFreeSession = new EntityInsertionAdapter<FreeSession>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FreeSession` (`id`,`active`,`noOfFreeSessions`,`noOfRemainingSessions`,`instituteName`,`valid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeSession value) {
        // A null String getter binds SQL NULL, because bindString does not take null. Positions 1
        // to 5 follow the column order in the INSERT text above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getActive() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActive());
        }
        if (value.getNoOfFreeSessions() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoOfFreeSessions());
        }
        if (value.getNoOfRemainingSessions() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNoOfRemainingSessions());
        }
        if (value.getInstituteName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstituteName());
        }
        // valid is stored as an integer: true binds 1 and false binds 0. The read maps any nonzero
        // value back to true.
        final int _tmp;
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDeleteFreeSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FreeSession";
        return _query;
      }
    };
  }

  @Override
  public void insert(FreeSession freeSession) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreeSession.insert(freeSession);
      // If the adapter throws, this line is skipped and endTransaction in the finally block rolls
      // the insert back, leaving the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<FreeSession> freeSessionList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element of the list is written in the same transaction, so a failure on any one of
      // them also discards those already inserted. An empty list writes no rows.
      __insertionAdapterOfFreeSession.insert(freeSessionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFreeSessions() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled DELETE is borrowed here. It must be handed back by release in the
    // finally block, after endTransaction, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFreeSessions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFreeSessions.release(_stmt);
    }
  }

  @Override
  public Single<FreeSession> getFreeSessions() {
    final String _sql = "SELECT * FROM FreeSession";
    // The query takes zero bind arguments. Its pooled object is released only from finalize, so it
    // stays usable for every subscription of the Single; each subscription reads the table as it
    // is at that moment.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<FreeSession>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public FreeSession call() throws Exception {

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. A missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNoOfFreeSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfFreeSessions");
          final int _cursorIndexOfNoOfRemainingSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfRemainingSessions");
          final int _cursorIndexOfInstituteName = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteName");
          final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
          final FreeSession _result;
          // Only the first row is mapped; any further rows are left unread.
          if(_cursor.moveToFirst()) {
           _result = new FreeSession();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setActive(_cursor.getString(_cursorIndexOfActive));
            _result.setNoOfFreeSessions(_cursor.getString(_cursorIndexOfNoOfFreeSessions));
            _result.setNoOfRemainingSessions(_cursor.getString(_cursorIndexOfNoOfRemainingSessions));
            _result.setInstituteName(_cursor.getString(_cursorIndexOfInstituteName));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfValid);
            _result.setValid(_tmp != 0);
          } else {
            _result = null;
          }
          // An empty table ends the Single with EmptyResultSetException instead of emitting null,
          // so subscribers must handle that error.
          if(_result == null) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
