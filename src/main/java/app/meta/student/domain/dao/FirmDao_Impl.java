/*
 * Stores and reads Firm rows with Room. Inserts bind four columns into a prepared INSERT OR
 * REPLACE inside one transaction per call. getFirm returns a Single that reads at most one row on
 * each subscription and fails when none exists.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.Firm;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class FirmDao_Impl implements FirmDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Firm> __insertionAdapterOfFirm;

  public FirmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirm = new EntityInsertionAdapter<Firm>(__db) {
      @Override
      public String createQuery() {
        // A firm whose key clashes with a stored row replaces it, so saving a fresher copy
        // overwrites the old one.
        return "INSERT OR REPLACE INTO `Firm` (`id`,`logoSrc`,`name`,`details`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Firm value) {
        // Absent fields are bound as SQL NULL, because bindString rejects null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLogoSrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogoSrc());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
      }
    };
  }

  @Override
  public void insert(Firm... firms) {
    // One transaction per call; an exception from any row skips setTransactionSuccessful and rolls
    // back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirm.insert(firms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Firm> firms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirm.insert(firms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Firm> getFirm(final String firmId) {
    // LIMIT 1 means that if several rows matched, only the first one SQLite returns is mapped.
    final String _sql = "SELECT * FROM Firm WHERE Firm.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null firmId binds NULL, which matches no row, so the Single ends in an error.
    if (firmId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firmId);
    }
    return RxRoom.createSingle(new Callable<Firm>() {
      @Override
      public Firm call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSrc");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final Firm _result;
          // moveToFirst is false when no row matched, which leaves the result null.
          if(_cursor.moveToFirst()) {
            _result = new Firm();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLogoSrc;
            _tmpLogoSrc = _cursor.getString(_cursorIndexOfLogoSrc);
            _result.setLogoSrc(_tmpLogoSrc);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _result.setDetails(_tmpDetails);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is turned into an
          // EmptyResultSetException. The subscriber receives it as onError with the SQL text in
          // its message.
          if((_result == null)) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is held until the Callable is collected, so a resubscription runs the same
        // bound query again.
        _statement.release();
      }
    });
  }
}
