/*
 * Saves Practice rows and looks one up by provider through Room, implementing PracticeDao. Both
 * insert overloads write synchronously inside a transaction through one insertion adapter built in
 * the constructor. getPractice returns a Single whose query runs on subscription. It fails with
 * EmptyResultSetException when no practice has the given provider.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.Practice;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class PracticeDao_Impl implements PracticeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Practice> __insertionAdapterOfPractice;

  public PracticeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPractice = new EntityInsertionAdapter<Practice>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, bound in column order by bind below; a row colliding on a key or
        // unique column replaces the stored one.
        return "INSERT OR REPLACE INTO `Practice` (`id`,`name`,`paymentOptions`,`latitude`,`longitude`,`address`,`providerId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Practice value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPaymentOptions() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentOptions());
        }
        // Latitude and longitude are primitive doubles, so unlike the text columns they need no
        // null branch and are always bound.
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        // providerId is the column getPractice filters on; a practice saved with a null providerId
        // can never be found by it.
        if (value.getProviderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProviderId());
        }
      }
    };
  }

  @Override
  public void insert(final Practice... practice) {
    __db.assertNotSuspendingTransaction();
    // The transaction groups all rows of the call; if the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the rows back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPractice.insert(practice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Practice> practiceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as the varargs overload; an empty list commits nothing.
      __insertionAdapterOfPractice.insert(practiceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Practice> getPractice(final String providerId) {
    // LIMIT 1 keeps one practice when several share a providerId; with no ORDER BY, the SQL does
    // not fix which one.
    final String _sql = "SELECT * FROM Practice WHERE Practice.providerId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null providerId binds NULL, which matches no row, so the Single then fails with
    // EmptyResultSetException.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    return RxRoom.createSingle(new Callable<Practice>() {
      @Override
      public Practice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPaymentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentOptions");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final Practice _result;
          // Each column is copied onto a new Practice through its setter; when no row matches, the
          // result stays null for the check below.
          if(_cursor.moveToFirst()) {
            _result = new Practice();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpPaymentOptions;
            _tmpPaymentOptions = _cursor.getString(_cursorIndexOfPaymentOptions);
            _result.setPaymentOptions(_tmpPaymentOptions);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
          } else {
            _result = null;
          }
          // A Single cannot carry null, so the empty case is raised as an error naming the SQL.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released once the callable is collected, so each new subscription
        // re-runs the query with the argument bound at call time.
        _statement.release();
      }
    });
  }
}
